/*
 * Shows a question's dialogue lines one at a time in a full-screen dialog, playing each line's
 * audio before the next one appears. addNextDialogue appends the next line to an adapter that
 * starts empty and schedules playDialog, which takes the row's progress views and starts the
 * injected audio player. The player's listener callbacks drive the loading dots and a timer-driven
 * progress bar, and on completion or error they reset the row and append the next line. The
 * position field links these steps: -1 means no line is active, and only then is a new line
 * appended. Row taps arrive as PositionHolder events while the dialog is resumed, and dismissing
 * the dialog posts a QuestionEvent.
 */
package app.conversation.learn

import android.content.DialogInterface
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import com.talveren.app.domain.entities.course.Dialogue
import com.talveren.app.domain.entities.course.Question
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.DotsProgress

import app.chat.ui.DialogueAdapter
import app.events.PositionHolder
import app.events.QuestionEvent
import app.dialogue.BaseDialogueViewHolder
import app.speech.AudioPlayer
import app.chat.loadImage
import app.chat.onClickLaunch

import dagger.android.support.DaggerDialogFragment
import javax.inject.Inject

import kotlinx.android.synthetic.main.dialog_conversations_learn.*
import kotlinx.android.synthetic.main.dialog_conversations_learn.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class LearnDialogFragment : DaggerDialogFragment(), AudioPlayer.AudioPlayerListener {
    /**
     * Root view inflated in onCreateView and used for all later view lookups, so any member that
     * touches it must run after onCreateView.
     */
    private lateinit var layoutView: View

    @Inject
    lateinit var audioPlayer: AudioPlayer

    /**
     * Holds only the lines revealed so far; it starts empty in onViewCreated and grows by one per
     * addNextDialogue call.
     */
    private var adapter: DialogueAdapter? = null
    /**
     * These four views belong to the row now playing: playDialog fills them from its view holder
     * and resetDialogueView clears them.
     */
    private var progressBar: ProgressBar? = null
    private var group: Group? = null
    private var dotsProgress: DotsProgress? = null
    private var audioBackground: View? = null
    private var progressTimer: CountDownTimer? = null

    private var backgroundImageUrl: String? = null
    private var backgroundColor: String? = null
    private var question: Question? = null
    /**
     * Full list of lines taken from the question's items; its size is compared with the adapter's
     * list to pick the next index.
     */
    private var dialogues: List<Dialogue> = listOf()
    /**
     * Adapter index of the line whose audio is active, or -1 when none is; addNextDialogue appends
     * only at -1.
     */
    private var position: Int = -1
    /**
     * Runs the 200 ms and 500 ms delays between lines on the main thread.
     */
    private val handler = Handler()

    fun setBackgroundImageUrl(url: String?) {
        backgroundImageUrl = url
    }

    fun setBackgroundColor(color: String?) {
        backgroundColor = color
    }

    fun setQuestion(q: Question?) {
        question = q
    }

    /**
     * Tapping the row that is already active only stops the player. A different row first resets
     * the old row's views and state, then takes over the new row's views and plays its audio from
     * the app files directory. If the row has no bound BaseDialogueViewHolder, position is still
     * set but nothing plays.
     */
    private fun playDialog(index: Int) {
        Timber.d("PlayDialog at $index")
        // Audio is only played while the dialog is in the foreground
        if(!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
            return
        if (position == index)
            audioPlayer.stop()
        else {
            if (position != -1) {
                resetDialogueView()
            }
            position = index

            layoutView.recyclerView.findViewHolderForAdapterPosition(index)?.run {
                if (this is BaseDialogueViewHolder) {
                    dotsProgress = this.moreProgress
                    this@LearnDialogFragment.group = this.group
                    audioBackground = this.bottomLayout
                    progressBar = this.audioProgress

                    this.dialogue.audio?.let {
                        if (it.isNotBlank())
                            audioPlayer.play(it, context?.filesDir.toString(), false)
                    }
                }
            }
        }
    }

    // Shows and plays the next dialogue line, or the continue button once all lines are shown
    private fun addNextDialogue() {
        Timber.d("Add Next")
        val adapter = adapter ?: return
        val dialogues = adapter.dialogues
        // Appends only when no line is active and source lines remain. For example, with 3 source
        // lines and 2 shown, index 2 is added, the list scrolls down and the line plays 200 ms
        // later. Any other call, including one made while a line is active, shows the continue
        // text.
        if (position == -1 && this.dialogues.size > dialogues.size) {
            val index = dialogues.size
            this.dialogues.getOrNull(index)?.let {
                dialogues.add(it)
                adapter.notifyItemInserted(adapter.itemCount - 1)

                if (adapter.dialogues.size != 0)
                    layoutView.recyclerView.smoothScrollToPosition(adapter.dialogues.size)
                handler.postDelayed({
                    playDialog(index)
                }, 200)
            }
        } else {
            layoutView.textContinue.visibility = View.VISIBLE
            // Uses a literal fallback when the fragment is detached, because context is then
            // unavailable.
            layoutView.textContinue.text = if (isAdded) context?.getString(R.string.text_continue) else "Continue"
        }
    }

    /**
     * Returns every per-row field to idle and stops the player and timer, so the next playDialog
     * or addNextDialogue starts clean.
     */
    private fun resetDialogueView() {
        Timber.d("ResetDialogueView Current position : " + position)
        setAudioLoading(false)
        audioPlayer.stop()
        position = -1
        progressTimer?.cancel()
        progressTimer = null
        progressBar?.visibility = View.INVISIBLE
        dotsProgress = null
        group = null
        audioBackground = null
        progressBar = null
    }

    /**
     * Chains playback: each finished line leads, after 500 ms, to the next line being appended and
     * played.
     */
    override fun onCompletion() {
        resetDialogueView()
        handler.postDelayed({ addNextDialogue() }, 500)
    }

    override fun onLoading() {
        setAudioLoading(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        layoutView = inflater.inflate(R.layout.dialog_conversations_learn, container, false)
        return layoutView
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Posted on every dismissal, including the close button, so listeners get the question
        // however the dialog ends.
        question?.let { EventBus.getDefault().post(QuestionEvent(it)) }
    }

    /**
     * Handled like completion so that a failed line does not stall the sequence.
     */
    override fun onError() {
        resetDialogueView()
        handler.postDelayed({ addNextDialogue() }, 500)
        Timber.d("Audio Error")
    }

    override fun onPause() {
        // Paired with registration in onResume, so PositionHolder taps are handled only while the
        // dialog is in the foreground.
        EventBus.getDefault().unregister(this)
        audioPlayer.stop()
        super.onPause()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayAudio(event: PositionHolder) {
        playDialog(event.position)
    }

    /**
     * A null player is routed to onError so the sequence still moves on.
     */
    override fun onPrepared(mediaPlayer: MediaPlayer?) {
        if (mediaPlayer == null) {
            onError()
            return
        }

        setAudioLoading(false)
        progressBar?.visibility = View.VISIBLE
        val duration: Long = mediaPlayer.duration.toLong()
        // The timer ticks about 100 times per clip. For example, a 5000 ms clip ticks every 50 ms,
        // and at 2500 ms played the bar shows 2500*100/5000 = 50 of max 100.
        val refreshInterval: Long = (duration / 100).toLong()
        progressBar?.max = 100
        Timber.d("Audio is playing - duration%s", audioPlayer.mediaPlayer?.duration)
        progressTimer = object : CountDownTimer(duration, refreshInterval) {
            override fun onFinish() {
                // Forces the bar full, since the last tick can land before the clip ends.
                progressBar?.progress = progressBar?.max ?: 100
                progressTimer = null
            }

            override fun onTick(remainingTime: Long) {
                // Ticks that arrive while the player is paused or stopped leave the bar unchanged.
                if (mediaPlayer.isPlaying) {
                    val progress: Double = (mediaPlayer.currentPosition * 100).toDouble() / duration
                    progressBar?.progress = progress.toInt()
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
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onStop() {
        audioPlayer.stop()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts as a skip button; addNextDialogue switches it to continue once every line is
        // shown.
        textContinue.text = getString(R.string.skip)

        val q = question

        // Without a question there is nothing to show, so the dialog closes at once.
        if (q == null) {
            dismissAllowingStateLoss()
            return
        }

        backgroundColor?.also { c ->
            try {
                layoutView.layoutRootLearnDialog.setBackgroundColor(Color.parseColor(c))
            } catch (e: Exception) {
                Timber.d("Color do not parse")
            }
        }

        backgroundImageUrl?.also {
            layoutView.imageLearnBackground.loadImage(it)
        }

        textContinue.onClickLaunch {
            EventBus.getDefault().post(QuestionEvent(q))
        }

        textContinue.onClickLaunch {
            dismissAllowingStateLoss()
        }

        imageCloseLearnCard.onClickLaunch { dismissAllowingStateLoss() }

        q.items?.let {
            dialogues = it
        }

        layoutView.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Keeps up to 60 offscreen rows cached so they return without rebinding.
        layoutView.recyclerView.setItemViewCacheSize(60)

        adapter = DialogueAdapter(arrayListOf())
        layoutView.recyclerView.adapter = adapter
        // The playlist holds only lines with non-null audio, so its indexes can differ from
        // adapter positions when some lines have none.
        audioPlayer.setPlaylist(ArrayList(dialogues.flatMap { listOfNotNull(it.audio) }))
        // The listener is set before the first append so the callbacks from that line's playback
        // reach this fragment.
        audioPlayer.listener = this@LearnDialogFragment
        addNextDialogue()
    }

    /**
     * Loading shows the animated dots on a green background and hides the row's group. Not loading
     * removes the dots and restores the group and the white background. Both work only through the
     * fields of the currently active row.
     */
    private fun setAudioLoading(loading: Boolean) {
        if (loading) {
            dotsProgress?.run {
                startDotAnimation()
                visibility = View.VISIBLE
            }
            group?.visibility = View.INVISIBLE

            audioBackground?.run { background = ContextCompat.getDrawable(context, R.drawable.audio_progress_green) }
        } else {
            dotsProgress?.run {
                clearAnimation()
                visibility = View.GONE
                group?.visibility = View.VISIBLE

                audioBackground?.run { background = ContextCompat.getDrawable(context, R.drawable.audio_drawable_white) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
