/*
 * Casts each emission to TransactionViewState and hands non-null states to
 * TalteLixActivity.forwardRenderState; null emissions are ignored.
 */
package app.taltelix.ui

import androidx.lifecycle.Observer
import app.transaction.wallet.TransactionViewState
import com.talveren.app.presentation.taltelix.TalteLixActivity

class TalteLixStateObserver<T>(private val activity: TalteLixActivity) : Observer<T> {
    override fun onChanged(data: T) {
        val state = data as TransactionViewState?
        if (state != null) {
            TalteLixActivity.forwardRenderState(activity, state)
        }
    }
}
