/*
 * Holds one mutable SpeechRecognizer reference, null until a caller assigns it.
 */
package app.speech

import android.content.Context
import android.speech.SpeechRecognizer

class SpeechRecognizerHolder(context: Context) {
    var recognizer: SpeechRecognizer? = null
}
