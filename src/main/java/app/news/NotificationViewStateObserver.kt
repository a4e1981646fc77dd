/*
 * Passes each non-null notification state, together with the fragment, to
 * NotificationFragment.renderStateFor.
 */
package app.news

import androidx.lifecycle.Observer

class NotificationViewStateObserver(private val fragment: NotificationFragment) :
    Observer<NotificationViewState?> {
    override fun onChanged(state: NotificationViewState?) {
        // Null states are dropped, so the last rendered state stays shown.
        state?.let { NotificationFragment.renderStateFor(fragment, it) }
    }
}
