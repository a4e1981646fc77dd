/*
 * Receives unit events from a LiveData and passes each to a private handler.
 */
package app.news

import androidx.lifecycle.Observer

object RefreshObserver : Observer<Unit> {
    override fun onChanged(data: Unit) {
        onRefresh()
    }

    private fun onRefresh() {

    }
}
