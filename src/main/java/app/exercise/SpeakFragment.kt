/*
 * Runs a speaking exercise: onViewCreated copies the base question into question2, fills the
 * header and prompt from its first content item, wires the speak area and skip label, and after
 * 200 ms hands playback to AudioPlayRunnable. Permission callbacks either build a free-form speech
 * recognizer intent or handle a denial, and onActivityResult passes the recognizer's match list to
 * SpeechResultRunnable after another 200 ms delay. Playback state arrives as IntHolder events on
 * the EventBus, registered only between onResume and onPause, and drives the play icon, pulse
 * animation and progress dots. question2 is the shared state the later callbacks check before
 * acting.
 */
package app.exercise

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.talveren.app.domain.entities.course.Question
import com.talveren.app.domain.entities.course.QuestionContent
import com.talveren.app.domain.entities.course.QuestionOption
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.DotsProgress
import com.talveren.app.presentation.common.views.VectorCompatTextView
import app.events.IntHolder
import app.events.QuestionEvent
import app.speech.AudioPlayer
import app.resources.setClickAction
import app.resources.toLanguageTag
import app.ui.dialog.PermissionSettingDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject
import timber.log.Timber

class SpeakFragment() : QuestionFragment() {
    lateinit var layoutView: View
    /**
     * Private field set in onCreateView from the inflated view; it is null until then, and the
     * companion's playContentAudio reads its filesDir.
     */
    private var context : Context? = null
    var question2 : Question? = null
    /**
     * Matched in onActivityResult so that only results from the recognizer launched in
     * onPermissionsGranted are handled.
     */
    val SPEECH_REQUEST_CODE = 1
    private val PERMISSION_REQUEST_CODE = 151
    private val RECORD_AUDIO_PERMISSION = Manifest.permission.RECORD_AUDIO;
    var matches: ArrayList<String>? = null
    var options: MutableList<QuestionOption> = emptyList<QuestionOption>().toMutableList()
    /**
     * Set when the instance is constructed, so elapsedMillis counts from construction, not from
     * when the view is shown.
     */
    var startTime: Long = System.currentTimeMillis()

    // Playback states carried by IntHolder events
    private val STATE_ERROR = 12
    /**
     * Compared against IntHolder.value in onPlayAudio; a value matching none of these four leaves
     * the views unchanged.
     */
    private val STATE_PLAYING = 15
    private val STATE_PLAYED = 18
    private val STATE_BUFFERING = 19

    companion object {

      /**
       * Uses requireContext, so it throws if the fragment is not attached.
       */
      fun hasRecordPermission(fragment: SpeakFragment): Boolean {
          return ContextCompat.checkSelfPermission(fragment.requireContext(), fragment.RECORD_AUDIO_PERMISSION) == PackageManager.PERMISSION_GRANTED
      }

      /**
       * Checks Fragment.getContext() for attachment, but builds the directory string from the
       * private context field.
       */
      fun playContentAudio(fragment: SpeakFragment, content: QuestionContent) {
          if (fragment.getContext() != null) {
              fragment.audioPlayer.play(
                  content.audio,
                  fragment.context?.filesDir.toString(),
                  true
              )
          }
      }
    }

    /**
     * On a denial, waits 200 ms, stops audio if the play button is showing, then posts a
     * QuestionEvent carrying question2; otherwise it opens the permission settings dialog instead.
     */
    override fun requestPermissionsWithRationale(permissions: Array<out String>, requestCode: Int, wasDenied: Boolean) {
        if (wasDenied){
            Timber.d("Hello permission Denied")
            if (question2 != null) {
                Handler(Looper.getMainLooper()).postDelayed(Runnable {
                    // The button is looked up as a FloatingActionButton and then as an
                    // ImageButton; the second cast holds because FloatingActionButton extends
                    // ImageButton.
                    if(layoutView.findViewById<FloatingActionButton>(R.id.buttonAudio) != null){
                        val playButton = layoutView.findViewById<ImageButton>(R.id.buttonAudio)
                        if (playButton.visibility == View.VISIBLE)
                            audioPlayer.stop()

                    }
                    EventBus.getDefault().post(QuestionEvent(question2!!))
                }, 200)

            }
        }else{
            PermissionSettingDialog(requireContext()).show()
        }
    }

    fun elapsedMillis(): Int {
        // Wall-clock difference truncated to Int; for example a startTime 4,500 ms earlier yields
        // 4500.
        val duration = (System.currentTimeMillis() - startTime).toInt()
        Timber.d("DurationInMilis $duration")
        return duration
    }

    override fun onActivityResult(requestCode : Int , resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, other request codes and null data are all ignored; matches is stored
        // even when question2 is null, but the result is only dispatched when both are non-null.
        if (requestCode == SPEECH_REQUEST_CODE) {
            if (resultCode == RESULT_OK){
                if (data != null) {
                    matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                    Timber.d("Hello Matches: $matches")

                    matches?.let{ matches->
                        question2?.let{ question2 ->
                            Timber.d("Questions $question2")
                            // The 200 ms delay matches the other posted runnables; the runnable
                            // gets this fragment and the non-null match list.
                            Handler(Looper.getMainLooper()).postDelayed(SpeechResultRunnable(this,matches), 200)

                        }
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        layoutView = inflater.inflate(R.layout.fragment_speak, container, false)
        context = layoutView.getContext()
        return layoutView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the base class question into a local so the null check and the copy into question2
        // see one value.
        var question = question
        question?.also { question ->
            question2 = question
            question2?.also { q2 ->
                layoutView.findViewById<VectorCompatTextView>(R.id.headerTitle).text = q2.instruction
                var textDisplay = layoutView.findViewById<TextView>(R.id.textDisplay)
                // Only the first content item is shown; an empty content list throws here.
                textDisplay.text  = q2.content[0].text
                layoutView.findViewById<LinearLayout>(R.id.speak).setClickAction(handler = { recognizeSpeech(it, this@SpeakFragment) })
                layoutView.findViewById<TextView>(R.id.skipQuestion).setOnClickListener(AudioButtonClickListener(this))

                // Deferred 200 ms so the prompt audio starts after the view is laid out and on the
                // main looper.
                Handler(Looper.getMainLooper()).postDelayed(AudioPlayRunnable(this), 200)
                }
            }
    }

    @Inject
    lateinit var audioPlayer: AudioPlayer

    /**
     * PLAYING shows the pause icon, starts an endlessly repeating pulse and hides the dots; PLAYED
     * and ERROR restore the play icon and stop the pulse; BUFFERING clears the icon with resource
     * 0 and shows the dots.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayAudio(event: IntHolder) {

        if (event.value == STATE_PLAYING){
            Timber.d("Audio is playing")
            layoutView.findViewById<FloatingActionButton>(R.id.buttonAudio).setImageResource(R.drawable.ic_pause_white)
            val anim = AnimationUtils.loadAnimation(getContext(), R.anim.pulse)
            anim.setRepeatCount(Animation.INFINITE)
            // requireView throws if no view exists; events arrive only while registered between
            // onResume and onPause, when the view is present.
            requireView().findViewById<ImageView>(R.id.imagePulse).startAnimation(anim)
            layoutView.findViewById<DotsProgress>(R.id.progress).clearAnimation()
            layoutView.findViewById<DotsProgress>(R.id.progress).visibility = View.INVISIBLE
        }else if (event.value == STATE_PLAYED){
            Timber.d("Audio played")
            layoutView.findViewById<FloatingActionButton>(R.id.buttonAudio).setImageResource(R.drawable.ic_play)
            requireView().findViewById<ImageView>(R.id.imagePulse).clearAnimation()
            layoutView.findViewById<DotsProgress>(R.id.progress).clearAnimation()
            layoutView.findViewById<DotsProgress>(R.id.progress).visibility = View.INVISIBLE
        }else if (event.value == STATE_ERROR){
            layoutView.findViewById<FloatingActionButton>(R.id.buttonAudio).setImageResource(R.drawable.ic_play)
            requireView().findViewById<ImageView>(R.id.imagePulse).clearAnimation()
            layoutView.findViewById<DotsProgress>(R.id.progress).clearAnimation()
            layoutView.findViewById<DotsProgress>(R.id.progress).visibility = View.INVISIBLE
            Timber.d("Audio Error")
        }else if (event.value == STATE_BUFFERING){
            layoutView.findViewById<FloatingActionButton>(R.id.buttonAudio).setImageResource(0)
            layoutView.findViewById<DotsProgress>(R.id.progress).visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister in onPause so the fragment is registered at most once;
        // EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        // Audio stops before unsubscribing, so any state event posted by the stop may not reach
        // this fragment.
        audioPlayer.stop()
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDetach() {
        super.onDetach()
    }

    fun requestRecordPermission() {
        // Goes through the base class helper, which later calls onPermissionsGranted or
        // requestPermissionsWithRationale.
        requestPermissionsAndRemember(arrayOf(RECORD_AUDIO_PERMISSION), PERMISSION_REQUEST_CODE)
    }

    /**
     * Does nothing if question2 is null, for example when no question was set before the view was
     * created.
     */
    override fun onPermissionsGranted(permissions: Array<out String>, requestCode: Int) {
        question2?.also { question2 ->
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            // The language comes from the first content item's target language; with none, the
            // extra is put as null.
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, question2.content[0].targetLanguage?.toLanguageTag())
            intent.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, question2.content[0].targetLanguage?.toLanguageTag())
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Need to speak")
            // A custom extra outside RecognizerIntent carrying the prompt text.
            intent.putExtra("text", question2.content[0].text)
            try {
                // Stops the prompt audio before the recognizer opens so playback does not overlap
                // the user's speech.
                if(layoutView.findViewById<FloatingActionButton>(R.id.buttonAudio) != null) {
                    var playButton = layoutView.findViewById<ImageButton>(R.id.buttonAudio)
                    if (playButton.visibility == View.VISIBLE)
                        playButton?.let {
                            audioPlayer.stop()
                        }
                }
                // Throws ActivityNotFoundException when no recognizer activity exists; that case
                // is only logged and the exercise stays on screen.
                startActivityForResult(intent, SPEECH_REQUEST_CODE)
            }catch (e: ActivityNotFoundException) {
                // Speech recognition is not available on this device
                Timber.d("Sorry your device not supported")
            }
        }

    }

}
