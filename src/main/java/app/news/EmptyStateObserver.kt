/*
 * Receives unit events from a LiveData and hands each to a private handler.
 */
package app.news

import androidx.lifecycle.Observer

object EmptyStateObserver : Observer<Unit> {
    override fun onChanged(data: Unit) {
        onEmptyState()
    }

    private fun onEmptyState() {}


}
