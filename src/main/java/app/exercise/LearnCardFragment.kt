/*
 * Reveals a conversation's dialogues one at a time in a chat list, plays each one, and then offers
 * a continue action. onViewCreated styles the card, builds the audio playlist, registers this
 * fragment as the player's listener and calls addNextDialogue. That method appends the next row
 * and plays it after 200 ms through playDialogue. The player's callbacks drive the row's loading
 * and progress views; completion or error resets the state and reveals the next row 500 ms later.
 * playDialogue sets currentPosition and the captured row views, resetDialogueView clears them, and
 * new rows are added only while nothing is playing.
 */
package app.exercise

import android.graphics.Color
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
import app.chat.loadImage
import app.ui.core.list.viewholder.DialogueViewHolder
import app.eventbus.index.ViewIds
import app.events.PositionHolder
import app.events.QuestionEvent
import app.logging.Logger
import app.mtf.feedback.adapter.ChatAdapter
import app.showToast
import app.speech.AudioPlayer
import app.speech.AudioPlayerListener
import com.talveren.app.domain.entities.course.Dialogue
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.DotsProgress
import com.talveren.app.presentation.common.views.VectorCompatTextView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

class LearnCardFragment : QuestionFragment(), AudioPlayerListener {

    @Inject
    lateinit var audioPlayer: AudioPlayer

    /**
     * Moves the playing row's progress bar forward while audio plays; it is null whenever no clip
     * is running.
     */
    private var countDownTimer: CountDownTimer? = null
    private lateinit var layoutView: View
    /**
     * Stays null until onViewCreated, and addNextDialogue does nothing while it is null.
     */
    private var adapter: ChatAdapter? = null
    /**
     * Holds the question's full dialogue list, while the adapter holds only the rows revealed so
     * far. The adapter's size is therefore the index of the next dialogue to reveal.
     */
    private var dialogues = listOf<Dialogue>()
    /**
     * Adapter position of the row now playing, or -1 when idle. addNextDialogue reveals a new row
     * only when this is -1.
     */
    private var currentPosition = -1
    /**
     * Schedules the delayed steps between rows: 200 ms before a play, and 500 ms after a
     * completion or an error.
     */
    private var handler = Handler()
    /**
     * Read only in onViewCreated, so setImageUrl and setBackgroundColor must be called before the
     * view is created to have any effect.
     */
    private var imageUrl: String? = null
    private var backgroundColor: String? = null
    /**
     * These four fields hold views of the playing row, taken from its view holder by playDialogue
     * and set to null by resetDialogueView.
     */
    private var idleGroup: Group? = null
    private var loadingDots: DotsProgress? = null
    private var backgroundView: View? = null
    private var progressBar: ProgressBar? = null

    fun setBackgroundColor(color: String?) {
        this.backgroundColor = color
    }

    fun setImageUrl(url: String?) {
        this.imageUrl = url
    }

    /**
     * Waits 500 ms after resetting before the next row appears, so the next clip does not start
     * right away.
     */
    override fun onAudioCompleted() {
        resetDialogueView()
        handler.postDelayed({
            addNextDialogue()
        }, 500)
    }

    override fun onAudioLoading() {
        setLoading(true)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        layoutView = inflater.inflate(R.layout.fragment_conversation_learn_card, container, false)
        return layoutView
    }

    /**
     * Example: with 3 dialogues and 1 row shown, it adds dialogues[1] at position 1, scrolls
     * toward 2 and plays position 1 after 200 ms.
     */
    fun addNextDialogue() {
        Logger.log("Add Next")
        val adapter = adapter ?: return
        val itemCount = adapter.chatItems.size
        if (currentPosition == -1 && dialogues.size > itemCount) {
            val dialogueToPlay = dialogues.getOrNull(itemCount)
            if (dialogueToPlay != null) {
                adapter.chatItems.add(dialogueToPlay)
                adapter.notifyItemInserted(adapter.itemCount - 1)
                val positionToPlay = adapter.chatItems.size
                if (positionToPlay != 0) {
                    layoutView.findViewById<RecyclerView>(ViewIds.recyclerView)
                        .smoothScrollToPosition(positionToPlay)
                }
                handler.postDelayed({
                    playDialogue(itemCount)
                }, 200)
            }
        } else {
            // Reached both when every dialogue is shown and when a row is still playing
            // (currentPosition is not -1).
            val textContinue = layoutView.findViewById<TextView>(ViewIds.textContinue)
            textContinue.visibility = View.VISIBLE
            // Uses a literal when the fragment is detached, because the context may be null then.
            textContinue.text = if (isAdded) context?.getString(R.string.text_continue) else "Continue"
        }
    }

    fun resetDialogueView() {
        Logger.log("ResetDialogueView Current position : $currentPosition")
        // Must run before loadingDots and the other views are set to null, because setLoading
        // restores the idle views only through these references.
        setLoading(false)
        audioPlayer.stop()
        currentPosition = -1
        // Cancelling stops the timer from writing to the progress bar of a row that is no longer
        // playing.
        countDownTimer?.cancel()
        countDownTimer = null
        progressBar?.visibility = View.INVISIBLE
        loadingDots = null
        idleGroup = null
        backgroundView = null
        progressBar = null
    }

    /**
     * An error is handled like a completion, so a failing clip moves on to the next dialogue
     * instead of stopping the sequence.
     */
    override fun onError() {
        resetDialogueView()
        handler.postDelayed({
            addNextDialogue()
        }, 500)
        Logger.log("Audio Error")
    }

    override fun onPause() {
        // Paired with register in onResume, so row taps from ChatAdapter are handled only while
        // the fragment is resumed.
        EventBus.getDefault().unregister(this)
        audioPlayer.stop()
        super.onPause()
    }

    /**
     * A tapped row (ChatAdapter posts its position) plays that row's dialogue.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayAudio(event: PositionHolder) {
        // Tapping the row that is already playing stops it, as playDialogue handles that case.
        playDialogue(event.position)
    }

    override fun onPrepared(mediaPlayer: MediaPlayer?) {
        // A missing player is treated as a playback error, which moves on to the next dialogue.
        if (mediaPlayer == null) {
            onError()
            return
        }
        setLoading(false)
        progressBar?.visibility = View.VISIBLE
        val duration = mediaPlayer.duration.toLong()
        // Splits the clip into about 100 ticks. Example: a 5000 ms clip ticks every 50 ms.
        val stepSize = duration / 100
        progressBar?.max = 100
        Logger.log("Audio is playing - duration%s", audioPlayer.player?.duration)
        countDownTimer = object : CountDownTimer(duration, stepSize) {
            override fun onFinish() {
                // Fills the bar completely at the end, because the last tick can fall short of
                // 100.
                progressBar?.progress = progressBar?.max ?: 0
                countDownTimer = null
            }

            override fun onTick(millisUntilFinished: Long) {
                // Progress comes from the player's real position, not from the time left on the
                // timer. Example: at 2500 ms of 5000 ms, 100 * 2500 / 5000 gives 50.
                progressBar?.progress =
                    ((100 * mediaPlayer.currentPosition) / duration.toDouble()).toInt()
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
        try {
            // Color.parseColor throws on a string it cannot parse; that error is caught and
            // logged, and the background stays unchanged.
            backgroundColor?.let {
                val layoutRootLearnCard =
                    layoutView.findViewById<ConstraintLayout>(ViewIds.layoutRootLearnCard)
                layoutRootLearnCard.setBackgroundColor(Color.parseColor(it))
            }
        } catch (exception: Exception) {
            Logger.log("Color do not parse")
        }
        layoutView.findViewById<VectorCompatTextView>(ViewIds.txvQuestionType).text =
            question?.instruction
        imageUrl?.let {
            layoutView.findViewById<ImageView>(ViewIds.imageLearnBackground)
                .loadImage(url = it)
        }
        val textContinue: TextView = layoutView.findViewById(ViewIds.textContinue)
        // The tap hides the text and posts a QuestionEvent. Nothing is posted when question is
        // null.
        textContinue.setOnClickListener {
            textContinue.visibility = View.GONE
            question?.let { question ->
                EventBus.getDefault().post(QuestionEvent(question))
            }
        }
        // If the question or its dialogues are null, the list stays empty. The first
        // addNextDialogue call then finds 0 > 0 false and shows the continue text at once.
        question?.dialogues?.let { dialogues = it }
        val recyclerView = layoutView.findViewById<RecyclerView>(ViewIds.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Starts with no rows, and addNextDialogue adds them one at a time.
        adapter = ChatAdapter(emptyList<Dialogue>().toMutableList())
        recyclerView.adapter = adapter
        val audioPlaylist = ArrayList<String>()
        // Dialogues without audio are left out of the playlist, so playlist indexes can differ
        // from row positions.
        dialogues.forEach { dialogue -> dialogue.audio?.let { audioPlaylist.add(it) } }
        audioPlayer.setPlaylist(ArrayList(audioPlaylist))
        audioPlayer.listener = this
        // Runs after the playlist and listener are set, because it schedules the first play 200 ms
        // later.
        addNextDialogue()
    }

    /**
     * Acts only on the row views that playDialogue captured. After resetDialogueView clears them,
     * neither branch changes anything.
     */
    fun setLoading(loading: Boolean) {
        if (loading) {
            loadingDots?.apply {
                startDotAnimation()
                visibility = View.VISIBLE
            }
            idleGroup?.visibility = View.INVISIBLE
            backgroundView?.let {
                it.background = ContextCompat.getDrawable(it.context, R.drawable.audio_progress_green)
            }
        } else {
            // The idle views are only restored while the loading dots are still attached
            loadingDots?.apply {
                clearAnimation()
                visibility = View.GONE
                idleGroup?.visibility = View.VISIBLE
                backgroundView?.let {
                    it.background = ContextCompat.getDrawable(it.context, R.drawable.audio_drawable_white)
                }
            }

        }
    }

    /**
     * Works only while the fragment is resumed. Selecting the same position again just stops the
     * audio. A different row first resets the current one, then its views are captured for the
     * loading and progress callbacks.
     */
    fun playDialogue(position: Int) {
        Logger.log("PlayDialog at " + position)
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        if (currentPosition == position) {
            audioPlayer.stop()
            return
        }
        if (currentPosition != -1) resetDialogueView()
        currentPosition = position
        val recyclerView = layoutView.findViewById<RecyclerView>(ViewIds.recyclerView)
        // Returns null for a row that is not laid out, which leads to the toast instead of
        // playback.
        val holder = recyclerView.findViewHolderForAdapterPosition(position)
        if (holder is DialogueViewHolder) {
            loadingDots = holder.dotsProgress
            idleGroup = holder.group
            backgroundView = holder.contentView
            progressBar = holder.progressBar
            val audio = holder.dialogue.audio
            if (!audio.isNullOrBlank()) {
                audioPlayer.play(audio, context?.filesDir.toString(), false)
            } else {
                showToast()
            }
        } else {
            showToast()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
