/*
 * Forwards each non-null view state to the fragment's render; null values are ignored.
 */
package app.ui.dictionary

import androidx.lifecycle.Observer

class ViewStateObserver(private val fragment: CommunityDictionaryFragment) : Observer<DialogDictionaryViewState?> {
    override fun onChanged(t: DialogDictionaryViewState?) {
        t?.let {
            fragment.render(it)
        }
    }

}
