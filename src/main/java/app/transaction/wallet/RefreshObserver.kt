package app.transaction.wallet

import androidx.lifecycle.Observer

/** Observes refresh events; the refresh step itself does nothing. */
object RefreshObserver : Observer<Unit?> {
    /**
     * The value, null included, is ignored. Every emission calls the no-op refresh.
     */
    override fun onChanged(value: Unit?) {
        refresh()
    }

    fun refresh() {}
}
