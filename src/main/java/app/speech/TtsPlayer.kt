/*
 * Follows the same flow as LegacyTtsPlayer, without choosing a language. speak lazily creates a
 * TtsEngine, and onInit attaches this object as the progress listener, replays pendingText through
 * speakWithRate and creates the shared ttsEvent. The completion callbacks stamp done or error
 * status on that event and post it on EventBus.
 */
package app.speech

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import app.events.TtsEvent
import org.greenrobot.eventbus.EventBus

class TtsPlayer(context: Context) : UtteranceProgressListener(), TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {

    @JvmField
    var context = context

    @JvmField
    var pendingText = ""

    lateinit var ttsEvent: TtsEvent

    @JvmField
    var doneStatus = 1

    @JvmField
    var errorStatus = 0

    @JvmField
    var engine: TtsEngine? = null

    fun speak(inputText: String) {
        if (engine == null) {
            engine = TtsEngine(context, this)
        }
        // Kept so that onInit can speak the text once the engine has finished initialising.
        pendingText = inputText
        engine!!.speakWithRate(inputText)
    }

    fun stop() {
        engine?.stop()
    }

    override fun onStart(utteranceId: String?) {}
    override fun onDone(utteranceId: String?) {
        ttsEvent.status = doneStatus
        EventBus.getDefault().post(ttsEvent)
    }

    override fun onError(utteranceId: String?) {
        ttsEvent.status = errorStatus
        EventBus.getDefault().post(ttsEvent)
    }

    override fun onUtteranceCompleted(utteranceId: String?) {
        ttsEvent.status = doneStatus
        EventBus.getDefault().post(ttsEvent)
    }

    override fun onInit(status: Int) {
        engine?.setOnUtteranceProgressListener(this)
        engine?.speakWithRate(pendingText)
        ttsEvent = TtsEvent(0)
    }

    /**
     * False before the first speak call, while no engine exists; otherwise the engine's own
     * isSpeaking value.
     */
    val isSpeaking: Boolean
        get() {
            engine?.let {
                return it.isSpeaking
            }
            return false
        }

}
