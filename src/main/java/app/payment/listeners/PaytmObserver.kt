/*
 * Starts a payment through startPaytmPayment for each non-null Paytm value; every emission, null
 * included, is logged first.
 */
package app.payment.listeners

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.payment.Paytm
import com.talveren.app.presentation.payment.PaymentActivity
import timber.log.Timber

class PaytmObserver(
    private val activity: PaymentActivity
) : Observer<Paytm?> {

    override fun onChanged(paytm: Paytm?) {
        Timber.d("PostPaymentTransaction:$paytm")
        paytm?.let {
            activity.startPaytmPayment(it)
        }
    }
}
