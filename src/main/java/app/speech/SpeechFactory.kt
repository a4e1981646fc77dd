/*
 * Declares only an injectable constructor taking a Context, with no members.
 */
package app.speech

import android.content.Context
import javax.inject.Inject

class SpeechFactory @Inject constructor(context: Context) {


}
