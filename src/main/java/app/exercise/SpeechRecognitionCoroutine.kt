/*
 * Starts the platform speech recognizer for a SpeakFragment's question2, or asks for the record
 * permission if it has not been granted. The language settings come from the first content item's
 * targetLanguage. The result comes back to the fragment through startActivityForResult with its
 * SPEECH_REQUEST_CODE. Nothing starts when question2 is null.
 */
package app.exercise

import android.content.ActivityNotFoundException
import android.content.Intent
import android.speech.RecognizerIntent
import android.view.View
import kotlinx.coroutines.CoroutineScope
import app.logging.Logger
import utils.toLanguageCode

fun CoroutineScope.recognizeSpeech(view: View, fragment: SpeakFragment) {
    if (SpeakFragment.hasRecordPermission(fragment)) {
        fragment.question2?.let {
            val speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            speechRecognizerIntent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            // Both the recognition language and the language preference use the same code; if
            // targetLanguage is null, a null extra is passed.
            speechRecognizerIntent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE,
                fragment.question2!!.content[0].targetLanguage?.toLanguageCode()
            )
            speechRecognizerIntent.putExtra(
                RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE,
                fragment.question2!!.content[0].targetLanguage?.toLanguageCode()
            )
            speechRecognizerIntent.putExtra(
                RecognizerIntent.EXTRA_PROMPT,
                "Need to speak"
            )
            speechRecognizerIntent.putExtra("text", fragment.question2!!.content[0].text)
            // Devices without an activity that handles ACTION_RECOGNIZE_SPEECH throw here; the
            // exception is only logged.
            try {
                fragment.startActivityForResult(
                    speechRecognizerIntent,
                    fragment.SPEECH_REQUEST_CODE
                )
            } catch (e: ActivityNotFoundException) {
                Logger.log("Sorry your device not supported")
            }
        }
    } else {
        // The let runs its block whether or not context is null.
        fragment.context.let { fragment.requestRecordPermission() }
    }
}
