/*
 * Shows one multiple-choice question and plays its audio. onViewCreated reads the first content
 * item of the inherited question and uses which of text, audio and image are non-empty to choose
 * visible views and adjust layout constraints. It then binds the options to an adapter, wires the
 * next and audio buttons, and starts playback. The fragment is registered on the default EventBus
 * only between onResume and onPause. While registered, image-loaded events hide the loader,
 * IntHolder events drive the audio icon and dots progress, and ShowNextButtonEvent reveals the
 * next button.
 */
package app.exercise

import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.chat.loadImage
import app.eventbus.index.ViewIds
import app.events.ImageLoadedEvent
import app.events.IntHolder
import app.events.ShowNextButtonEvent
import app.logging.Logger
import app.mtf.feedback.adapter.McqOptionAdapter
import app.speech.AudioPlayer
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.domain.entities.course.QuestionContent
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.DotsProgress
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.presentation.common.views.VectorCompatTextView
import com.talveren.app.presentation.lesson.LessonActivity
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class McqFragment : QuestionFragment() {
    /**
     * Captured when the fragment instance is constructed, not when the question is shown.
     */
    var startTimeMillis = System.currentTimeMillis()
    /**
     * IntHolder values that onPlayAudio reacts to; any other value leaves the views untouched.
     */
    private val audioErrorState = 12
    private val audioPlayingState = 15
    private val audioPlayedState = 18
    private val audioLoadingState = 19
    /**
     * Assigned in onCreateView; onViewCreated and every event handler read it, so none may run
     * before inflation.
     */
    lateinit var layoutView: View

    /**
     * Must be injected before onViewCreated, which may call playAudio, and before onPause, which
     * stops it.
     */
    @Inject
    lateinit var audioPlayer: AudioPlayer
    /**
     * Holds the inflated view's context; playAudio passes its filesDir as a string to the player.
     */
    var viewContext: Context? = null
    var mediaPlayer = MediaPlayer()
    /**
     * Does nothing while the fragment is detached (context is null); otherwise hands the content's
     * audio to the shared player.
     */
    fun playAudio(content: QuestionContent) {
        if (context != null) {
            val audio = content.audio
            audioPlayer.play(audio, viewContext?.filesDir.toString(), true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        layoutView = inflater.inflate(R.layout.mcq_fragment, container, false)
        viewContext = layoutView.context
        return layoutView
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImageLoadedEvent(event: ImageLoadedEvent) {
        // Hides the spinner that onViewCreated shows whenever the question has an image.
        layoutView.findViewById<ProgressBar>(ViewIds.loader).visibility = View.GONE
    }

    override fun onPause() {
        audioPlayer.stop()
        // Pairs with the register call in onResume, so events arrive only while resumed and the
        // next onResume does not register a second time.
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayAudio(event: IntHolder) {
        // For example, 15 swaps the icon to pause and hides the dots, 18 and 12 restore the play
        // icon, and 19 clears the icon and shows the dots.
        val isPlaying = event.value
        if (isPlaying == audioPlayingState) {
            Logger.log("Audio is playing")
            layoutView.findViewById<FloatingActionButton>(ViewIds.buttonAudio)
                .setImageResource(R.drawable.ic_pause_white)
            layoutView.findViewById<DotsProgress>(ViewIds.progress).clearAnimation()
            layoutView.findViewById<DotsProgress>(ViewIds.progress).visibility = View.INVISIBLE
        } else if (isPlaying == audioPlayedState) {
            Logger.log("Audio played")
            layoutView.findViewById<FloatingActionButton>(ViewIds.buttonAudio)
                .setImageResource(R.drawable.ic_play)
            layoutView.findViewById<DotsProgress>(ViewIds.progress).clearAnimation()
            layoutView.findViewById<DotsProgress>(ViewIds.progress).visibility = View.INVISIBLE
        } else if (isPlaying == audioErrorState) {
            layoutView.findViewById<FloatingActionButton>(ViewIds.buttonAudio)
                .setImageResource(R.drawable.ic_play)
            layoutView.findViewById<DotsProgress>(ViewIds.progress).clearAnimation()
            layoutView.findViewById<DotsProgress>(ViewIds.progress).visibility = View.INVISIBLE
            Logger.log("Audio Error")
        } else if (isPlaying == audioLoadingState) {
            // Resource 0 removes the icon so only the dots progress shows during loading.
            layoutView.findViewById<FloatingActionButton>(ViewIds.buttonAudio).setImageResource(0)
            layoutView.findViewById<DotsProgress>(ViewIds.progress).visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no question the layout keeps its inflated defaults and no listeners are set.
        val question = question ?: return
        // Only the first content entry is used, and the cast throws if it is not a
        // QuestionContent.
        val content = question.content[0] as QuestionContent
        val image = content.image
        if (image != null) {
            val imageView = layoutView.findViewById<ImageView>(ViewIds.imageView)
            // Placeholder 0 means nothing is shown while loading; failures show the error
            // drawable.
            imageView.loadImage(
                model = image
                , placeholder = 0
                , error = R.drawable.ic_error_image
            )
        }
        val options = question.options
        layoutView.findViewById<VectorCompatTextView>(ViewIds.headerTitle).text =
            question.instruction?.trim()

        // With text, audio and image all present, every piece is shown and the inflated
        // constraints are kept.
        if (!TextUtils.isEmpty(content.text) && !TextUtils.isEmpty(content.audio) && !TextUtils.isEmpty(
                content.image
            )
        ) {
            layoutView.findViewById<TextView>(ViewIds.text).text = content.text
            layoutView.findViewById<FloatingActionButton>(ViewIds.buttonAudio).show()
            layoutView.findViewById<TextView>(ViewIds.text).visibility = View.VISIBLE
            layoutView.findViewById<Group>(ViewIds.groupImageProgress).visibility = View.VISIBLE
            layoutView.findViewById<ProgressBar>(ViewIds.loader).visibility = View.VISIBLE
        } else {
            // The audio button appears only when both text and audio are present; audio without
            // text hides the button and the dots.
            if (!TextUtils.isEmpty(content.text) && !TextUtils.isEmpty(content.audio)) {
                layoutView.findViewById<FloatingActionButton>(ViewIds.buttonAudio).show()
            } else {
                layoutView.findViewById<DotsProgress>(ViewIds.progress).clearAnimation()
                layoutView.findViewById<DotsProgress>(ViewIds.progress).visibility = View.GONE
                layoutView.findViewById<FloatingActionButton>(ViewIds.buttonAudio).hide()
            }
            // Text shows here only when there is no audio, so text with audio but no image is
            // hidden behind the button.
            if (!TextUtils.isEmpty(content.text) && content.audio.isNullOrEmpty()) {
                layoutView.findViewById<TextView>(ViewIds.text).visibility = View.VISIBLE
                layoutView.findViewById<TextView>(ViewIds.text).text = content.text
            } else {
                layoutView.findViewById<TextView>(ViewIds.text).visibility = View.GONE
            }
            // With an image, text visibility depends on the text alone, so text plus image without
            // audio shows both.
            if (!TextUtils.isEmpty(content.image)) {
                layoutView.findViewById<Group>(ViewIds.groupImageProgress).visibility = View.VISIBLE
                layoutView.findViewById<ProgressBar>(ViewIds.loader).visibility = View.VISIBLE
                if (content.text.isNullOrEmpty()) {
                    layoutView.findViewById<TextView>(ViewIds.text).visibility = View.GONE
                } else {
                    layoutView.findViewById<TextView>(ViewIds.text).visibility = View.VISIBLE
                    layoutView.findViewById<TextView>(ViewIds.text).text = content.text
                }
                // Place the text below the image
                var set = ConstraintSet()
                set.clone(layoutView.findViewById<ConstraintLayout>(ViewIds.constraintLayout))
                set.connect(
                    R.id.text, ConstraintSet.TOP, R.id.imageViewParent, ConstraintSet.BOTTOM
                )
                set.applyTo(layoutView.findViewById(ViewIds.constraintLayout))
            } else {
                // Without an image, the image group and loader are hidden, and the audio button is
                // pinned 20 px below the header.
                layoutView.findViewById<Group>(ViewIds.groupImageProgress).visibility =
                    View.GONE
                layoutView.findViewById<ProgressBar>(ViewIds.loader).visibility = View.GONE
                var set = ConstraintSet()
                set.clone(layoutView.findViewById<ConstraintLayout>(ViewIds.constraintLayout))
                set.connect(
                    R.id.buttonAudio, ConstraintSet.TOP, R.id.headerTitle, ConstraintSet.BOTTOM, 20
                )
                // Dropping the bottom constraint stops the button from being centred between
                // header and parent bottom.
                set.clear(R.id.buttonAudio, ConstraintSet.BOTTOM)
                set.applyTo(layoutView.findViewById(ViewIds.constraintLayout))
            }
        }
        // The same adapter instance is handed to the next button's listener below.
        val adapter =
            McqOptionAdapter(
                options
            )
        layoutView.findViewById<RecyclerView>(ViewIds.optionsMCQ).adapter = adapter
        layoutView.findViewById<VectorCompatButton>(ViewIds.next)
            .setOnClickListener(OptionClickListener2(this, adapter, question))
        // The toggle and autoplay are set up only when the branches above left the audio button
        // visible.
        if (layoutView.findViewById<FloatingActionButton>(ViewIds.buttonAudio) != null) {
            if (layoutView.findViewById<ImageButton>(ViewIds.buttonAudio).visibility == View.VISIBLE) {
                layoutView.findViewById<FloatingActionButton>(ViewIds.buttonAudio)
                    .setOnClickListener(AudioToggleClickListener(this, question))
                // Playback starts immediately. Its state events arrive only after onResume
                // registers this fragment.
                playAudio(
                    question.content[0] as QuestionContent
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showNextButton(event: ShowNextButtonEvent) {
        // The next button stays hidden until an event says it may be shown.
        layoutView.findViewById<Button>(ViewIds.next).visibility = View.VISIBLE
        val activity = activity
        if (activity is LessonActivity) {
            // Access the moduleType property only if the casting is successful
            val moduleType = activity.moduleType
            // In conversation lessons the button also gets the purple gradient background; other
            // module types keep the inflated one.
            if (moduleType == ModuleType.CONVERSATION) {
                layoutView.findViewById<VectorCompatButton>(ViewIds.next)
                    .setBackgroundResource(R.drawable.gradient_purple_diagonal)
            }
        }
    }

    /**
     * Nothing to release here; audio and the EventBus subscription are already handled in onPause.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
