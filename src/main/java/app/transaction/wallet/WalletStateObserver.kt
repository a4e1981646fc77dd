/*
 * Forwards each emitted TransactionViewState unchanged to WalletActivity.renderState, keeping all
 * state rendering inside the activity.
 */
package app.transaction.wallet

import androidx.lifecycle.Observer
import com.talveren.app.presentation.transaction.WalletActivity

class WalletStateObserver(private val activity: WalletActivity) :
    Observer<TransactionViewState> {
    override fun onChanged(state: TransactionViewState) {
        state.let { activity.renderState(it) }
    }
}
