/*
 * Forwards each non-null view state to LaughFragment's companion handler for this fragment, and
 * null states are ignored.
 */
package app.news

import androidx.lifecycle.Observer

class NotificationObserver(private val fragment: LaughFragment) : Observer<NewsViewState?> {
    override fun onChanged(state: NewsViewState?) {
        state?.let { viewState -> LaughFragment.onViewStateChanged(fragment, viewState) }
    }

}
