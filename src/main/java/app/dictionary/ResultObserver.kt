/*
 * Casts each emitted value to DictionaryViewState and forwards non-null states to the activity; a
 * value of another type throws ClassCastException.
 */
package app.dictionary

import androidx.lifecycle.Observer
import com.talveren.app.presentation.dictionary.DictionarySearchActivity

class ResultObserver(private val activity: DictionarySearchActivity) :
    Observer<Any?> {
    override fun onChanged(result: Any?) {
        val state = result as DictionaryViewState?
        state?.let {
            activity.forwardUiState(it)
        }
    }
}
