/*
 * Full-screen dialog that reveals a question's dialogue lines one at a time in a chat list and
 * plays each line's audio before adding the next. addNextDialogue appends a row and schedules
 * playDialogAt, which binds that row's views and starts playback. The AudioPlayer callbacks
 * onPlaybackComplete and onError reset the row and schedule addNextDialogue again, so the chain
 * runs until every line is shown and the continue text appears. currentPosition is the shared
 * state: -1 means nothing is playing, and another row is appended only then.
 */
package app.conversation.learn

import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import app.chat.loadImage
import app.chat.setOnClickCoroutine
import app.chat.ui.ChatAdapter2
import app.core.chat.holder.DialogueViewHolder
import app.events.PositionHolder
import app.events.QuestionEvent
import app.logging.Logger
import app.speech.AudioPlayer

import com.talveren.app.domain.entities.course.Dialogue
import com.talveren.app.domain.entities.course.Question
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.DotsProgress

import dagger.android.support.DaggerAppCompatDialogFragment
import javax.inject.Inject

import kotlinx.android.synthetic.main.dialog_conversations_learn.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConversationLearnDialog : DaggerAppCompatDialogFragment(), AudioPlayer.AudioPlayerListener {
    @Inject
    lateinit var audioPlayer: AudioPlayer
    /**
     * Created in onViewCreated with an empty list; addNextDialogue appends rows to its items one
     * by one.
     */
    private var adapter: ChatAdapter2? = null
    /**
     * These row views belong to the row now playing; playDialogAt binds them and resetDialogueView
     * clears them, so later updates do not reach an older row.
     */
    private var progressBar: ProgressBar? = null
    private var group: Group? = null
    private var dotsProgress: DotsProgress? = null
    private var audioBackground: View? = null
    /**
     * Drives the bound row's progress bar while audio plays; resetDialogueView cancels it.
     */
    private var progressTimer: CountDownTimer? = null
    /**
     * Read only in onViewCreated, so it must be assigned before the view is created.
     */
    var backgroundImageUrl: String? = null
    var backgroundColor: String? = null

    private lateinit var layoutView: View
    /**
     * Must be set before the view is created, or onViewCreated dismisses the dialog; it is also
     * posted in a QuestionEvent on dismissal.
     */
    var question: Question? = null
    /**
     * Full list of lines to reveal; the adapter holds the part shown so far, always starting from
     * the first line.
     */
    private var dialogues: List<Dialogue> = listOf()
    /**
     * Adapter index of the row whose audio is loading or playing, or -1 when idle.
     */
    private var currentPosition = -1
    /**
     * Schedules the pauses between rows: 200 ms before a new row plays, 500 ms after one finishes.
     */
    private val handler = Handler()

    /**
     * Starts the audio of the row at position; if that row is already active, the player is only
     * stopped. A row with no holder, a holder that is not a DialogueViewHolder, or blank audio
     * counts as finished at once, so the sequence continues.
     */
    private fun playDialogAt(position: Int) {
        Logger.log("PlayDialog at $position")
        // When the fragment is not resumed nothing happens and nothing is scheduled, so the
        // automatic chain stops here.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return
        }

        if (currentPosition == position) {
            audioPlayer.stop()
            return
        }
        if (currentPosition != -1) {
            // Releases the previous row's views and stops its audio before the new row is bound.
            resetDialogueView()
        }
        currentPosition = position
        // Returns null when the row is not laid out yet; then nothing plays and the sequence moves on.
        val holder =
            layoutView.recyclerView.findViewHolderForAdapterPosition(position)
        if (holder is DialogueViewHolder) {
            dotsProgress = holder.getDotsProgress()
            group = holder.getGroup()
            audioBackground = holder.getCardView()
            progressBar = holder.getProgressBar()
            // A null or blank audio value leaves the block without returning, so the row is
            // skipped through onPlaybackComplete.
            holder.dialogue.audio?.let { audio ->
                if (audio.isNullOrBlank()) {
                    return@let
                }
                audioPlayer.play(
                    audio,
                    context?.filesDir.toString(),
                    play = false
                )
                // The player's completion or error callback continues the chain from here.
                return
            }
        }
        onPlaybackComplete()
    }

    /**
     * Clears the finished row and appends the next one after 500 ms; the reset puts
     * currentPosition back to -1, which addNextDialogue needs.
     */
    override fun onPlaybackComplete() {
        resetDialogueView()
        handler.postDelayed({
            addNextDialogue()
        }, 500)
    }

    /**
     * Shows the loading dots on the bound row until onPrepared hides them.
     */
    override fun onLoadingStarted() {
        setDotsProgressVisible(true)
    }

    /**
     * Appends the next line when idle and unrevealed lines remain. Its row index equals the
     * current item count: with 2 rows shown, dialogues[2] becomes row 2 and plays 200 ms later.
     */
    private fun addNextDialogue() {
        Logger.log("Add Next")
        // Before onViewCreated creates the adapter, this does nothing.
        val dialogueList = adapter?.items ?: return
        if (currentPosition == -1 && dialogues.size > dialogueList.size) {
            val next = dialogueList.size
            dialogues.getOrNull(next)
                ?.let {
                    adapter?.let { adapter ->
                        adapter.items.add(it)
                        adapter.notifyItemInserted(adapter.itemCount - 1)
                        val count = adapter?.items?.size ?: 0
                        if (count != 0) {
                            layoutView.recyclerView.smoothScrollToPosition(count + 0)
                        }
                        handler.postDelayed({
                            playDialogAt(next)
                        }, 200)
                    }
                }
            return
        }
        // Reached once every dialogue is in the list.
        layoutView.textContinue.isVisible = true
        // Falls back to a fixed English label when the fragment is not attached.
        layoutView.textContinue.text =
            if (isAdded) context?.getString(R.string.text_continue) else "Continue"
    }

    /**
     * Returns to idle: stops audio, cancels the timer, hides the bar and drops the row references.
     * The dots are hidden first, while the references are still bound.
     */
    private fun resetDialogueView() {
        Logger.log("ResetDialogueView Current position : $currentPosition")
        setDotsProgressVisible(false)
        audioPlayer.stop()
        currentPosition = -1
        progressTimer?.cancel()
        progressTimer = null
        progressBar?.isInvisible = true
        dotsProgress = null
        group = null
        audioBackground = null
        progressBar = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the full-screen dialog theme, which must be set before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        layoutView = inflater.inflate(R.layout.dialog_conversations_learn, container, false)
        return layoutView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Posts the question on every dismissal, so subscribers learn the dialog has closed.
        question?.also { EventBus.getDefault().post(QuestionEvent(question = it)) }
    }

    override fun onError() {
        // An audio error is handled like a finished line: the row is reset and the sequence moves
        // on after 500 ms.
        resetDialogueView()
        handler.postDelayed({
            addNextDialogue()
        }, 500)
        Logger.log("Audio Error")
    }

    override fun onPause() {
        // Pairs with registration in onResume, so row taps are handled only while resumed.
        EventBus.getDefault().unregister(this)
        audioPlayer.stop()
        super.onPause()
    }

    /**
     * Row taps arrive as PositionHolder events on the main thread and start or stop that row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayAudio(event: PositionHolder) {
        playDialogAt(event.position)
    }

    /**
     * Switches the row from loading dots to a progress bar that updates about 100 times over the
     * clip. A 5000 ms clip ticks every 50 ms, and at 2500 ms it shows 50 percent.
     */
    override fun onPrepared(mp: MediaPlayer?) {
        // A missing player is handled as an error, so the sequence still advances.
        mp ?: return onError()
        setDotsProgressVisible(false)
        progressBar?.isVisible = true
        val duration = mp.duration.toLong()
        val interval = (duration / 100.0).toLong()
        progressBar?.max = 100
        Logger.log("Audio is playing - duration%s", audioPlayer.mediaPlayer?.duration)
        progressTimer = object : CountDownTimer(duration, interval) {
            override fun onFinish() {
                // Fills the bar at the end, since the last tick can land short of 100.
                progressBar?.progress = progressBar?.max ?: 100
                progressTimer = null
            }

            override fun onTick(millisUntilFinished: Long) {
                // Ticks while the player is paused or stopped leave the bar unchanged.
                if (mp.isPlaying) {
                    val percent = (100.0 * mp.currentPosition) / duration
                    progressBar?.progress = percent.toInt()
                }
            }
        }
        progressTimer?.start()
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // Sizes the window to the whole screen each time the dialog starts.
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
    }

    override fun onStop() {
        // Stops audio when the dialog is hidden, in addition to the stop in onPause.
        audioPlayer.stop()
        super.onStop()
    }

    /**
     * Sets up the background, buttons and list, hands the player every non-null audio path in
     * order, then starts the sequence with the first line.
     */
    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        // Without a question there is nothing to show, so the dialog closes at once.
        val question = question ?: return dismissAllowingStateLoss()
        backgroundColor?.also { color ->
            try {
                val colorInt = Color.parseColor(color)
                layoutView.layoutRootLearnDialog.setBackgroundColor(colorInt)
            } catch (ex: Exception) {
                Logger.log("Color do not parse")
            }
        }
        backgroundImageUrl?.also { imageUrl ->
            layoutView.imageLearnBackground.loadImage(imageUrl)
        }
        requireView().findViewById<TextView>(R.id.textContinue)
            .setOnClickCoroutine {
                EventBus.getDefault().post(QuestionEvent(question = question))
            }
        requireView().findViewById<TextView>(R.id.textContinue)
            .setOnClickCoroutine { dismissAllowingStateLoss() }
        requireView().findViewById<ImageView>(R.id.imageCloseLearnCard)
            .setOnClickCoroutine { dismissAllowingStateLoss() }
        // A null dialogues list keeps the empty default, so addNextDialogue shows the continue
        // text at once.
        question.dialogues?.also {
            dialogues = it
        }
        layoutView.recyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Keeps up to 60 off-screen rows cached as views.
        layoutView.recyclerView.setItemViewCacheSize(60)
        adapter = ChatAdapter2(mutableListOf())
        layoutView.recyclerView.adapter = adapter
        val urlList = mutableListOf<String>()
        // Lines without audio add nothing, so this list can be shorter than dialogues, and its
        // indices need not match row positions.
        dialogues.forEach { chatItem -> urlList.addAll(listOfNotNull(chatItem.audio)) }
        audioPlayer.playList(ArrayList(urlList))
        // Set before the first row is added, so the playback callbacks reach this dialog.
        audioPlayer.listener = this
        addNextDialogue()
    }

    /**
     * Switches a row between its loading state (animated dots, hidden content, green background)
     * and its normal state (white background).
     */
    private fun setDotsProgressVisible(visible: Boolean) {
        if (visible) {
            dotsProgress?.startDotAnimation()
            dotsProgress?.visibility = View.VISIBLE
            group?.visibility = View.INVISIBLE
            audioBackground?.apply {
                background = ContextCompat.getDrawable(context, R.drawable.audio_progress_green)
            }
        } else {
            // The rest of the view is only restored while a dots indicator is bound
            dotsProgress?.let { dots ->
                dots.clearAnimation()
                dots.visibility = View.GONE
                group?.visibility = View.VISIBLE
                audioBackground?.apply {
                    background =
                        ContextCompat.getDrawable(context, R.drawable.audio_drawable_white)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
