/*
 * Click handler that calls the dictionary search activity's onBackPressed when invoked with a
 * scope and view.
 */
package app.dictionary

import android.view.View
import com.talveren.app.presentation.dictionary.DictionarySearchActivity
import kotlinx.coroutines.CoroutineScope

class OnBackPressedCoroutine(private val activity: DictionarySearchActivity) {
    suspend operator fun invoke(scope: CoroutineScope, it: View?) {
        activity.onBackPressed()
    }
}
