/*
 * Fills the payment form from a non-null user, then picks the layout: a free item hides the
 * payment views and relabels the button, while a paid one refreshes the wallet.
 */
package app.payment.listeners

import android.view.View
import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.user.User
import com.talveren.app.premium.R
import com.talveren.app.presentation.payment.PaymentActivity
import kotlinx.android.synthetic.main.activity_payment.*

class UserObserver(
    private val activity: PaymentActivity
) : Observer<User?> {

    override fun onChanged(user: User?) {
        user?.let {
            // A null field leaves the current value untouched; each setText runs any TextWatcher
            // attached to that field.
            it.id?.let { id ->
                activity.verifiedUserId = id
            }
            it.name?.let { name ->
                activity.textPayName.setText(name)
            }
            it.email?.let { email ->
                activity.textPayEmail.setText(email)
            }
            it.phone?.let { phone ->
                activity.textPayMobile.setText(phone)
            }

            // This branch hides the views; the paid branch does not change their visibility.
            if (activity.isFree) {
                activity.pay.text = activity.getString(R.string.claim_for_free)
                activity.dividerPersonDetails.visibility = View.GONE
                activity.textPaymentMethod.visibility = View.GONE
                activity.paymentMethods.visibility = View.GONE
                activity.layoutCoinsWallet.visibility = View.GONE
            } else {
                activity.updateWallet(user = it)
            }
        }
    }
}
