/*
 * Extends TextToSpeech with a flushing speak helper that works across API levels, and a variant
 * that applies the stored slow-pace preference.
 */
package app.speech

import android.content.Context
import android.os.Build
import android.speech.tts.TextToSpeech
import app.rhythm.chat.PreferenceStore
import java.util.HashMap

class TtsEngine(@JvmField var context: Context?, listener: TextToSpeech.OnInitListener?) : TextToSpeech(context, listener) {
    fun speakText(input: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            speak(input, QUEUE_FLUSH, null, "rhythm")
        } else {
            val params = HashMap<String, String>()
            params[Engine.KEY_PARAM_UTTERANCE_ID] = "rhythm"
            speak(input, QUEUE_FLUSH, params)
        }
    }

    /**
     * With slow pace the rate is set to 0.6 and each run of whitespace becomes a comma, so "good
     * night all" becomes "good,night,all". Otherwise the rate is 0.9 and the text is unchanged.
     */
    fun speakWithRate(input: String) {
        val slow = PreferenceStore.getSpeechPaceSlow(context)
        if (slow) {
            setSpeechRate(0.6f)
            speakText(input.replace("\\s+".toRegex(), ","))
        } else {
            setSpeechRate(0.9f)
            speakText(input)
        }
    }
}
