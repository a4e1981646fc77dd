/*
 * Click handler that creates a ReportDictionaryDialog only once, stores it in the activity's
 * resultAdapter, and shows that same dialog again on later clicks.
 */
package app.dictionary

import android.view.View
import com.talveren.app.presentation.dictionary.DictionarySearchActivity
import kotlinx.coroutines.CoroutineScope

class ShowProgressCoroutine(private val activity: DictionarySearchActivity) {
    suspend operator fun invoke(scope: CoroutineScope, it: View?) {
        if (activity.resultAdapter == null) {
            activity.resultAdapter = ReportDictionaryDialog(activity)
        }
        activity.resultAdapter?.show()
    }
}
