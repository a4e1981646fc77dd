/*
 * Shows a grammar content card for the question supplied by the QuestionFragment base. Each
 * content item writes its text, colours and image into the same views, so the last item in the
 * list decides what is finally shown. An image starts loading through loadImage, and an
 * ImageLoadedEvent arriving on the main thread hides the loader. The next button posts the
 * question through NextButtonClickListener. EventBus registration lasts from attach to detach.
 */
package app.exercise

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.chat.loadImage
import app.eventbus.index.ViewIds
import app.events.ImageLoadedEvent
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class GlcFragment : QuestionFragment() {

    /**
     * Set in onCreateView. Any access before then, including an ImageLoadedEvent that arrives
     * early, throws because the lateinit property is still uninitialised.
     */
    lateinit var layoutView: View

    override fun onAttach(context: Context) {
        super.onAttach(context)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        layoutView = inflater.inflate(R.layout.fragment_glc, container, false)
        return layoutView
    }

    override fun onDetach() {
        EventBus.getDefault().unregister(this)
        super.onDetach()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImageLoadedEvent(event: ImageLoadedEvent) {
        // This hides the loader on any ImageLoadedEvent, whichever image finished.
        layoutView.findViewById<ProgressBar>(ViewIds.loader).visibility =
            View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val question = question
        question?.let {
            Timber.d("GetGrammarLearnQuesionsForLesson: Questions : $it")
            // Every pass overwrites the same text, background and image views. With two content
            // items, only the second item's values remain visible.
            for (content in it.content.withIndex()) {
                layoutView.findViewById<TextView>(ViewIds.text).text =
                    content.value.text?.trim()
                // Custom colours are tried only when a background colour is given. The text colour
                // is parsed first, so a bad text colour also skips the background colour.
                if (!content.value.backgroundColor.isNullOrEmpty()) {
                    var text: Int
                    try {
                        text = Color.parseColor(content.value.textColor)
                        layoutView.findViewById<TextView>(ViewIds.text).setTextColor(text)
                        text = Color.parseColor(content.value.backgroundColor)
                        layoutView.findViewById<ConstraintLayout>(ViewIds.constraintLayoutGlc)
                            .setBackgroundColor(text)
                    } catch (e: Exception) {
                        // Malformed colour values leave the current colours in place.
                    }
                } else {
                    // With no background colour given, the default light blue resource replaces
                    // any colour left by an earlier content item.
                    layoutView.findViewById<ConstraintLayout>(ViewIds.constraintLayoutGlc)
                        .setBackgroundResource(R.color.colorBlueLightBG)
                }
                // A null or empty image hides the view. This also clears an image that an earlier
                // content item made visible.
                if (content.value.image.isNullOrEmpty()) {
                    layoutView.findViewById<ImageView>(ViewIds.imageViewGlc).visibility =
                        View.GONE
                } else {
                    layoutView.findViewById<ImageView>(ViewIds.imageViewGlc).let { imageView ->
                        imageView.visibility = View.VISIBLE
                        content.value.image?.let { image ->
                            imageView.loadImage(
                                image,
                                0,
                                R.drawable.ic_error_image
                            )
                        }
                    }
                }
            }
            // The listener keeps the whole question and posts it when the button is clicked.
            layoutView.findViewById<VectorCompatButton>(ViewIds.glcNext)
                .setOnClickListener(
                    NextButtonClickListener(
                        it
                    )
                )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
