package app.dictionary

import android.view.View
import android.widget.TextView
import app.eventbus.index.ViewIds
import app.main.core.extensions.languageTag
import com.talveren.app.presentation.dictionary.DictionarySearchActivity
import kotlinx.coroutines.CoroutineScope
import java.util.Locale

class SearchTargetWordCoroutine(private val activity: DictionarySearchActivity) {
    suspend operator fun invoke(scope: CoroutineScope, it: View?) {
         // Speaks the target word view's current text through the activity's tts, in the language
         // the target label names.
         activity.tts.speakInLanguage(activity.findViewById<TextView>(ViewIds.textWordTarget).text.toString(), activity.findViewById<TextView>(ViewIds.textTargetLanguage).text.toString().lowercase(Locale.getDefault()).languageTag())
    }
}
