/*
 * Shows one question full screen: its text, colors and an optional image come from the question's
 * content list, and a next button closes the dialog. The caller must set question before the view
 * is created, because onViewCreated binds nothing without it. When the dialog closes, the question
 * is posted on the default EventBus as a QuestionEvent. If it was never set, a short toast appears
 * instead.
 */
package app.conversation.learn

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.events.QuestionEvent
import com.talveren.app.domain.entities.course.Question
import com.talveren.app.premium.R
import app.chat.loadImage
import app.chat.onClickLaunch
import org.greenrobot.eventbus.EventBus

class GlcQuestionDialog: DialogFragment() {

    lateinit var question: Question
    lateinit var layoutView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before DialogFragment builds its dialog, so that the
        // full-screen theme takes effect.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        layoutView = inflater.inflate(R.layout.item_chat_glc, container, false)
        return layoutView
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Dismissal is the only place where QuestionEvent listeners learn that the question is
        // finished.
        if(this::question.isInitialized) {
            val questionEvent = QuestionEvent(question)
            EventBus.getDefault().post(questionEvent)
        } else {
            context?.let {
                val toast = Toast.makeText(it, "Internet disconnected", Toast.LENGTH_SHORT)
                toast.show()
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()


        // Runs on every start, once the dialog's window exists, and stretches the window to fill
        // the screen; nothing happens when there is no dialog.
        dialog?.window?.run {
            setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onStop() {
        super.onStop()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if(this::question.isInitialized) {
            // Every item writes to the same TextView and background, so with several items the
            // last one's text and colors win.
            for(content in question.content) {
                requireView().findViewById<TextView>(R.id.text).run {
                    text = content.text

                    try {

                        // The text color is set before the background, so a failed background
                        // parse still keeps the new text color. For example, textColor "#FF0000"
                        // with backgroundColor "bleu" gives red text and leaves the background
                        // unchanged.
                        setTextColor(Color.parseColor(content.textColor))
                        requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutGlc).run { setBackgroundColor(Color.parseColor(content.backgroundColor)) }
                    } catch (ex: Exception) {
                        // Invalid color string: keep the current colors
                    }
                }

                content.image?.let { image ->
                    requireView().findViewById<ImageView>(R.id.imageViewGlc).run {
                        loadImage(image, 0, R.drawable.ic_error_image)
                    }
                }
            }

            requireView().findViewById<Button>(R.id.glcNext).setOnClickListener(
                ContinueClickListener(
                    this
                )
            )

            // Click handler run as a coroutine
            requireView().findViewById<Button>(R.id.glcNext).onClickLaunch(
                action = { dismissSelf(this@GlcQuestionDialog) }
            )

        }
    }
}
