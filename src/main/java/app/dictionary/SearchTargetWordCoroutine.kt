package app.dictionary

import android.view.View
import android.widget.TextView
import app.eventbus.index.ViewIds
import app.main.core.extensions.languageTag
import com.talveren.app.presentation.dictionary.DictionarySearchActivity
import kotlinx.coroutines.CoroutineScope

class SearchTargetWordCoroutine(private val activity: DictionarySearchActivity) {
    suspend operator fun invoke(scope: CoroutineScope, it: View?) {
         // Speaks the target word view's current text through the activity's tts. A null language
         // code passes a null tag.
         activity.tts.speakInLanguage(activity.findViewById<TextView>(ViewIds.textWordTarget).text.toString(), activity.sourceLanguageCode?.languageTag())
    }
}
