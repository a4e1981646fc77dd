/*
 * Plays a scripted conversation one line at a time. Each dialogue from the question is appended to
 * the list and its audio is played through the injected AudioPlayer. When playback completes,
 * fails or is skipped, the next line is appended after a short delay. addNextDialogue and
 * playDialogue drive each other through the handler, and currentPosition (-1 when idle) blocks
 * appending while a line plays. The views of the playing row are cached in fields so the
 * AudioPlayer callbacks can toggle its loading dots and progress bar. Row taps arrive as
 * PositionHolder events, which are received only between onResume and onPause.
 */
package app.exercise

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.core.list.viewholder.DialogueViewHolder
import app.events.PositionHolder
import app.events.QuestionEvent
import app.mtf.feedback.adapter.ConversationVocabularyAdapter
import app.showToast
import app.chat.loadImage
import app.learning.core.util.setOnSafeClickListener
import app.speech.AudioPlayer
import com.talveren.app.domain.entities.course.Dialogue
import com.talveren.app.presentation.common.DotsProgress
import com.talveren.app.presentation.common.views.VectorCompatTextView
import com.talveren.app.premium.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import javax.inject.Inject

class DialogueFragment : QuestionFragment(), AudioPlayer.AudioPlayerListener {

    @Inject
    lateinit var audioPlayer: AudioPlayer

    /**
     * Starts empty and grows by one dialogue per successful addNextDialogue call, so its item
     * count is the index of the next dialogue to show.
     */
    private var adapter: ConversationVocabularyAdapter? = null
    private var backgroundColor: String? = null
    private var backgroundImageUrl: String? = null
    private var dotsProgress: DotsProgress? = null
    private var learnGroup: Group? = null
    private var buttonView: View? = null
    private lateinit var layoutView: View
    private var progressBar: ProgressBar? = null
    /**
     * The full script, taken from question.items in onViewCreated; rows are appended from it in
     * order.
     */
    private var dialogues: List<Dialogue> = emptyList()
    /**
     * Adapter index of the line being played, or -1 when idle; addNextDialogue only appends while
     * this is -1.
     */
    private var currentPosition = -1
    /**
     * Handler() binds to the looper of the thread that constructs the fragment, so every delayed
     * step posted here runs on that thread.
     */
    private val handler = Handler()
    private var countDownTimer: CountDownTimer? = null

    /**
     * Read only in onViewCreated, so it has to be called before the view is created to take
     * effect.
     */
    fun setBackgroundColor(backgroundColor: String?) {
        this.backgroundColor = backgroundColor
    }

    /**
     * Like the colour, this is only applied in onViewCreated.
     */
    fun setBackgroundImageUrl(backgroundImageUrl: String?) {
        this.backgroundImageUrl = backgroundImageUrl
    }

    private fun addNextDialogue() {
        Timber.d("Add Next")
        adapter ?: return
        val uniqueDialogue = adapter!!.conversationVocabularyItems ?: return
        // Returns when a line is still playing or every dialogue is already shown, and in both
        // cases relabels the skip button with the continue text. For example, with 3 dialogues and
        // 3 rows shown, nothing is appended.
        if (currentPosition != -1 || dialogues.size <= uniqueDialogue.size) {
            val textContinue: TextView = layoutView.findViewById(R.id.textSkip)
            textContinue.text = context?.getString(R.string.text_continue)
            return
        }
        // The shown count is the next dialogue's index: with 2 rows shown, dialogues[2] is
        // appended and then played at position 2.
        val nextPosition = uniqueDialogue.size
        val nextDialogue = dialogues.getOrNull(nextPosition)
        if (nextDialogue != null && adapter!= null) {
            adapter!!.conversationVocabularyItems.add(nextDialogue)
            adapter!!.notifyItemInserted(adapter!!.itemCount-1)
            val adapterIndex = adapter!!.conversationVocabularyItems?.size
            adapterIndex?.takeIf { it != 0 }?.let { it1 ->
                layoutView.findViewById<RecyclerView>(R.id.recyclerView)
                    .smoothScrollToPosition(0 + it1)
            }
            // The delay gives the RecyclerView time to lay out the inserted row before
            // playDialogue looks up its view holder.
            handler.postDelayed({ playDialogue(nextPosition) }, 200)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        layoutView = inflater.inflate(R.layout.fragment_cvc, container, false)
        return layoutView
    }

    /**
     * An error is handled like a completion: the line is reset and the next one is appended after
     * ADD_DIALOGUE_DELAY, so a failed clip does not halt the conversation.
     */
    override fun onError() {
        resetPlayback()
        handler.postDelayed({ addNextDialogue() }, ADD_DIALOGUE_DELAY)
        Timber.d("Audio Error")
    }

    /**
     * This pairs with the registration in onResume, so row taps are not handled while paused;
     * audio is stopped as well.
     */
    override fun onPause() {
        EventBus.getDefault().unregister(this)
        audioPlayer.stop()
        super.onPause()
    }

    /**
     * Delivered on the main thread; tapping the row that is playing stops it, and tapping any
     * other row plays that row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayAudio(positionHolder: PositionHolder) {
        playDialogue(positionHolder.position)
    }

    override fun onPrepared(mediaPlayer: MediaPlayer?) {
        if (mediaPlayer == null) {
            onError()
            return
        }
        // Ends the loading dots on the cached row and reveals its progress bar.
        setLoading(false)
        progressBar?.visibility = View.VISIBLE
        val duration = mediaPlayer.duration.toLong()
        // Ticks every hundredth of the clip and keeps progress as a percentage. A 5000 ms clip
        // ticks every 50 ms, and at 2500 ms played the bar shows 2500 * 100 / 5000.0 = 50.
        val progressTime = (duration.toDouble() / 100.0).toLong()
        progressBar?.max = 100
        countDownTimer = object :
            CountDownTimer(duration, progressTime) {
            override fun onFinish() {
                // Fills the bar at the end, because the last tick can land before 100.
                progressBar?.let { it.progress = it.max }
                countDownTimer = null
            }

            override fun onTick(millisUntilFinished: Long) {
                progressBar?.progress = (mediaPlayer.currentPosition * 100 / duration.toDouble()).toInt()
            }
        }
        countDownTimer?.start()
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        audioPlayer.stop()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Color.parseColor throws IllegalArgumentException for a malformed string; the catch keeps
        // the layout's default background instead.
        try {
            backgroundColor?.let {
                layoutView.findViewById<ConstraintLayout>(R.id.layoutRootLearnCard)
                    .setBackgroundColor(Color.parseColor(backgroundColor))
            }
        } catch (exception: Exception) {
            Timber.d("Color do not parse")
        }
        backgroundImageUrl?.let {
            layoutView.findViewById<ImageView>(R.id.imageLearnBackground).loadImage(it)
        }
        layoutView.findViewById<VectorCompatTextView>(R.id.txvQuestionType).text = question?.instruction
        // Posts a QuestionEvent for the current question whether or not every line has been shown.
        layoutView.findViewById<TextView>(R.id.textSkip).setOnSafeClickListener {
            question?.let { EventBus.getDefault().post(QuestionEvent(it)) }
        }
        question?.items?.let {
            dialogues = it
        }
        layoutView.findViewById<RecyclerView>(R.id.recyclerView).let {
            it.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = ConversationVocabularyAdapter(listOf<Dialogue>().toMutableList())
            layoutView.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

            //To create playlist
            val files: MutableList<String> = ArrayList()
            // Dialogues without audio add no entry, so playlist indices differ from adapter
            // positions once any audio is null.
            for (dialogue in dialogues) {
                files.addAll(listOfNotNull(dialogue.audio))
            }
            val fileList = ArrayList(files)
            audioPlayer.setPlaylist(fileList)
            audioPlayer.listener = this
            // Starts the chain by appending and scheduling the first dialogue.
            addNextDialogue()
        }
    }

    /**
     * Each finished line schedules the next append, which keeps the conversation moving until
     * every dialogue is shown.
     */
    override fun onPlaybackComplete() {
        resetPlayback()
        handler.postDelayed({ addNextDialogue() }, ADD_DIALOGUE_DELAY)
    }

    override fun onLoading() {
        setLoading(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * setLoading(false) runs before the cached views are cleared because it needs dotsProgress to
     * restore the row.
     */
    private fun resetPlayback() {
        Timber.d("ResetDialogueView Current position : $currentPosition")
        setLoading(false)
        audioPlayer.stop()
        currentPosition = -1
        countDownTimer?.cancel()
        countDownTimer = null
        progressBar?.visibility = View.INVISIBLE
        // After the cached views are dropped, later AudioPlayer callbacks can no longer change a
        // row that is not current.
        dotsProgress = null
        learnGroup = null
        buttonView = null
        progressBar = null
    }

    private fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            val dotsProgress = dotsProgress
            val learnGroup = learnGroup
            val button = buttonView
            dotsProgress?.startDotAnimation()
            dotsProgress?.visibility = View.VISIBLE
            learnGroup?.visibility = View.INVISIBLE
            val buttonBackground: Drawable? = button?.let {
                ContextCompat.getDrawable(it.context, R.drawable.audio_progress_green)
            }
            button?.background = buttonBackground
        } else {
            val dotsProgress = dotsProgress
            val learnGroup = learnGroup
            val button = buttonView
            // With no cached row there is nothing to restore, so the group and button stay as they
            // are.
            if (dotsProgress == null) {
                return
            }
            dotsProgress.clearAnimation()
            dotsProgress.visibility = View.GONE
            learnGroup?.visibility = View.VISIBLE
            button?.let {
                it.background = ContextCompat.getDrawable(it.context, R.drawable.audio_drawable_white)
            }
        }
    }

    private fun playDialogue(position: Int) {
        Timber.d("PlayDialog at $position")
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) { // Only play while the fragment is resumed
            return;
        }
        // The same position again stops the audio
        if (currentPosition == position) {
            audioPlayer.stop()
            return
        }

        if (currentPosition != -1) { // Reset the previously playing dialogue, if any
            resetPlayback()
        }
        // Update the current position and start playing the audio for the dialogue at it
        currentPosition = position
        // Returns null when the row is off screen or not yet laid out. The toast then replaces
        // playback, and currentPosition is cleared so the conversation continues.
        val viewHolder = layoutView.findViewById<RecyclerView>(R.id.recyclerView)
            .findViewHolderForAdapterPosition(position)
        if (viewHolder !is DialogueViewHolder) {
            skipDialogue()
            return
        }
        // These views are cached so that onLoading, onPrepared and resetPlayback can update this
        // row.
        dotsProgress = viewHolder.dotsProgress
        learnGroup = viewHolder.group
        buttonView = viewHolder.contentView
        progressBar = viewHolder.progressBar

        // Get the audio URL for the dialogue and start playing it
        viewHolder.dialogue.audio?.let {
            // Blank or missing audio is treated as a skip: a toast is shown and the next line is
            // appended after the delay.
            if (it.isNotBlank()) {
                audioPlayer.play(it, context?.filesDir.toString(),false)
            } else {
                skipDialogue()
            }
        } ?: skipDialogue()
    }

    /**
     * Common fallback when a line cannot be played. Clearing currentPosition lets addNextDialogue
     * move past the line.
     */
    private fun skipDialogue() {
        showToast()
        currentPosition = -1
        handler.postDelayed({ addNextDialogue() }, ADD_DIALOGUE_DELAY)
    }

    companion object {
        /**
         * Pause in milliseconds between a line ending, failing or being skipped and the next line
         * being appended.
         */
        private const val ADD_DIALOGUE_DELAY: Long = 500
    }
}
