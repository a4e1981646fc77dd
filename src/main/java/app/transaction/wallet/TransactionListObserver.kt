/*
 * Pushes each non-null transaction list from LiveData into the wallet activity's adapter, which
 * replaces its rows. A null list is ignored, so the previous rows stay shown.
 */
package app.transaction.wallet

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.transaction.TransactionEntity
import com.talveren.app.presentation.transaction.WalletActivity
import timber.log.Timber

class TransactionListObserver(private val activity: WalletActivity) :
    Observer<ArrayList<TransactionEntity>?> {
    override fun onChanged(list: ArrayList<TransactionEntity>?) {
        if (list != null) {
            Timber.d("Transaction Data list" + list)
            activity.walletAdapter?.setTransactions(list)
        }
    }
}
