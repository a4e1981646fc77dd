package app.taltelix.ui

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.payment.TransactionItem
import com.talveren.app.presentation.taltelix.RedeemCoinPaymentActivity

/**
 * After a submit result, fetches the transaction for talteLix (0 when null) and shows progress
 * through TalteLixDialogObserver.
 */
class TransactionObserver<T>(val activity: RedeemCoinPaymentActivity) : Observer<T> {

    override fun onChanged(t: T) {
        val transactionItem = t as TransactionItem?
        activity.viewModel.fetchTransaction(activity.talteLix ?: 0)
            .observe(activity, TalteLixDialogObserver(this))
    }


}
