/*
 * Casts each emission to TransactionViewState and passes non-null states to the activity's
 * forwardProgressState; null emissions are dropped.
 */
package app.taltelix.ui

import androidx.lifecycle.Observer
import com.talveren.app.presentation.taltelix.RedeemCoinPaymentActivity
import app.transaction.wallet.TransactionViewState

class PaymentStateObserver<T>(private val activity: RedeemCoinPaymentActivity) : Observer<T> {
    override fun onChanged(data: T) {
        val value = data as TransactionViewState?
        if (value != null) {
            RedeemCoinPaymentActivity.forwardProgressState(activity, value)
        }
    }
}
