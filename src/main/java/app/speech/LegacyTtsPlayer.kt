/*
 * Speaks text in a chosen locale through a lazily created TextToSpeech subclass and reports the
 * end of each utterance over the default EventBus. The engine is built on the first
 * speakInLanguage call. Its asynchronous onInit registers this object as the progress listener,
 * speaks pendingText and creates ttsEvent, which onDone, onError and onUtteranceCompleted all
 * read. Each callback writes doneStatus or errorStatus into that one shared event and posts it.
 */
package app.speech

import android.content.Context
import android.os.Build
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import app.events.TtsEvent
import java.util.HashMap
import java.util.Locale
import org.greenrobot.eventbus.EventBus

/** Speaks text in a given language and posts a [TtsEvent] when an utterance ends. */
class LegacyTtsPlayer(context: Context) : UtteranceProgressListener(), TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {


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
    var engine: LegacyTtsEngine? = null

    fun speakInLanguage(inputText: String, lang: String?) {
        if (engine == null) {
            engine = LegacyTtsEngine(context, this)
        }
        // lang must not be null, because the Locale constructor throws NullPointerException for a
        // null language.
        engine?.setLanguage(Locale(lang))
        pendingText = inputText
        engine!!.speakText(inputText)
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



    @Suppress("DEPRECATION")
    override fun onUtteranceCompleted(utteranceId: String?) {
        ttsEvent.status = doneStatus
        EventBus.getDefault().post(ttsEvent)
    }

    override fun onInit(status: Int) {
        engine?.setOnUtteranceProgressListener(this)
        engine?.speakText(pendingText)
        // The init status is not checked, and ttsEvent is created only after the pending text has
        // been queued.
        ttsEvent = TtsEvent(0)
    }


    class LegacyTtsEngine(context: Context?, listener: TextToSpeech.OnInitListener?) : TextToSpeech(context, listener) {

        @Suppress("DEPRECATION")
        fun speakText(input: String) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // QUEUE_FLUSH drops anything still queued. Both branches tag the utterance
                // "rhythm": the four-argument overload is used from API 21, and a params map
                // before that.
                speak(input, QUEUE_FLUSH, null, "rhythm")
            } else {
                val params = HashMap<String, String>()
                params[TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID] = "rhythm"
                speak(input, QUEUE_FLUSH, params)
            }
        }
    }

}
