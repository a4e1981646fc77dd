/*
 * Forwards each non-null LoadingState to PaymentActivity.updateLoadingState for this activity;
 * null emissions have no effect.
 */
package app.payment.listeners

import androidx.lifecycle.Observer
import app.client.core.ui.payment.LoadingState
import com.talveren.app.presentation.payment.PaymentActivity

class PaymentResultObserver(
    private val activity: PaymentActivity
) : Observer<LoadingState?> {

    override fun onChanged(loadingState: LoadingState?) {
        loadingState?.let {
            PaymentActivity.updateLoadingState(activity = activity, state = it)
        }
    }
}
