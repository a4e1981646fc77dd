/*
 * Click handler that swaps the source and target language labels and stores the new source label,
 * lowercased, as sourceLanguageCode. It shows the speaker icon on the source word only when that
 * name contains english or hindi.
 */
package app.dictionary

import android.view.View
import android.widget.TextView
import app.eventbus.index.ViewIds
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatTextView
import com.talveren.app.presentation.dictionary.DictionarySearchActivity
import kotlinx.coroutines.CoroutineScope
import java.util.Locale

class SwapLanguagesCoroutine(private val activity: DictionarySearchActivity) {
    suspend operator fun invoke(scope: CoroutineScope, it: View?) {
        // The source label is saved first because the next line overwrites it. sourceLanguageCode
        // is read from the target label before that label takes the saved text, so it holds the
        // new source name.
        val target = activity.findViewById<TextView>(ViewIds.textSourceLanguage).text
        activity.findViewById<TextView>(ViewIds.textSourceLanguage).text = activity.findViewById<TextView>(ViewIds.textTargetLanguage).text
        activity.sourceLanguageCode = activity.findViewById<TextView>(ViewIds.textTargetLanguage).text.toString().lowercase(Locale.getDefault())
        activity.findViewById<TextView>(ViewIds.textTargetLanguage).text = target
        // Speaker icon only for languages that can be spoken
        if(activity.sourceLanguageCode?.contains("english") == true || activity.sourceLanguageCode?.contains("hindi") == true){
            activity.findViewById<VectorCompatTextView>(ViewIds.textWordSource).setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_speaker_inactive,0)
        }else {
            activity.findViewById<VectorCompatTextView>(ViewIds.textWordSource).setCompoundDrawablesWithIntrinsicBounds(0,0, 0,0)
        }
    }
}
