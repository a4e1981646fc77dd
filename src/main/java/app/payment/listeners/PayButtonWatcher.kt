/*
 * Sets the pay button's background and text colour from the whole form's state after each edit,
 * ignoring which field changed and what its new text is.
 */
package app.payment.listeners

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import com.talveren.app.premium.R
import com.talveren.app.presentation.payment.PaymentActivity
import app.chat.isValidEmail
import kotlinx.android.synthetic.main.activity_payment.*

class PayButtonWatcher(
    private val activity: PaymentActivity
) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        // All three must hold: name and mobile non-empty and the email accepted by isValidEmail.
        // For example, name "A" with a valid email and an empty mobile gets the disabled styling.
        if (activity.textPayName.text.toString().isNotEmpty() &&
            activity.textPayEmail.text.toString().isValidEmail() &&
            activity.textPayMobile.text.toString().isNotEmpty()
        ) {
            activity.pay.background =
                ContextCompat.getDrawable(activity, R.drawable.green_button_background)
            activity.pay.setTextColor(Color.WHITE)
        } else {
            activity.pay.background =
                ContextCompat.getDrawable(activity, R.drawable.disable_button_background)
            activity.pay.setTextColor(ContextCompat.getColor(activity, R.color.textSlate))
        }
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
}
