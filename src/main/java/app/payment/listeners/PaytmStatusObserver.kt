/*
 * Turns a payment status update into the activity's final result. The details are stored on the
 * activity, then STATUS is compared in turn with the activity's success, failure and pending
 * values. The first match finishes the activity with that case's result code, PaymentMethod.PAYTM
 * and the matching PaymentStatus.
 */
package app.payment.listeners

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.payment.PaymentMethod
import com.talveren.app.domain.entities.payment.PaymentStatus
import com.talveren.app.domain.entities.payment.PaytmDetails
import com.talveren.app.presentation.payment.PaymentActivity
import timber.log.Timber

class PaytmStatusObserver(
    private val activity: PaymentActivity
) : Observer<PaytmDetails?> {

    override fun onChanged(paytmDetails: PaytmDetails?) {
        paytmDetails?.let {
            // The details are stored before branching, so they are kept even when STATUS matches
            // none of the three values, a case that neither finishes nor logs.
            activity.paytmDetails = it
            when {
                it.STATUS == activity.txnSuccessStatus -> {
                    // Each log line follows finishWithResult, so it runs only after that call
                    // returns.
                    activity.finishWithResult(
                        response = activity.successCode,
                        paymentMethod = PaymentMethod.PAYTM,
                        paymentStatus = PaymentStatus.SUCCESS
                    )
                    Timber.d("PAYTM_RESPONSE:PAYMENT_SUCCESS")
                }
                it.STATUS == activity.txnFailureStatus -> {
                    activity.finishWithResult(
                        response = activity.defaultResultCode,
                        paymentMethod = PaymentMethod.PAYTM,
                        paymentStatus = PaymentStatus.FAILURE
                    )
                    Timber.d("PAYTM_RESPONSE:PAYMENT_FAILURE")
                }
                it.STATUS == activity.pendingStatus -> {
                    activity.finishWithResult(
                        response = activity.pendingCode,
                        paymentMethod = PaymentMethod.PAYTM,
                        paymentStatus = PaymentStatus.PENDING
                    )
                    Timber.d("PAYTM_RESPONSE:PAYMENT_PENDING")
                }
            }
        }
    }
}
