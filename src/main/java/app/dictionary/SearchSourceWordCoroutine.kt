/*
 * Click handler that speaks the source word view's current text through the activity's tts. The
 * text is tagged with the language tag from sourceLanguageCode, or null when that code is null.
 */
package app.dictionary

import android.view.View
import app.eventbus.index.ViewIds
import app.main.core.extensions.languageTag
import com.talveren.app.presentation.common.views.VectorCompatTextView
import com.talveren.app.presentation.dictionary.DictionarySearchActivity
import kotlinx.coroutines.CoroutineScope

class SearchSourceWordCoroutine(private val activity: DictionarySearchActivity) {
    suspend operator fun invoke(scope: CoroutineScope, it: View?) {
        activity.tts.speakInLanguage(activity.findViewById<VectorCompatTextView>(ViewIds.textWordSource).text.toString(), activity.sourceLanguageCode?.languageTag())
    }
}
