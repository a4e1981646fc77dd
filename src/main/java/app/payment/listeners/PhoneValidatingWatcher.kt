/*
 * Styles the pay button as active only when the form looks complete, with a stricter mobile check
 * than plain non-emptiness. Each call re-reads all three fields, so the edited text passed in is
 * not used.
 */
package app.payment.listeners

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import androidx.core.content.ContextCompat
import com.talveren.app.premium.R
import com.talveren.app.presentation.payment.PaymentActivity
import app.chat.isValidEmail
import app.chat.isValidPhone
import kotlinx.android.synthetic.main.activity_payment.*

class PhoneValidatingWatcher(
    private val activity: PaymentActivity
) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        // The checks short-circuit from left to right. The mobile must match Android's
        // Patterns.PHONE over its whole text and also pass isValidPhone, so "abc" fails at the
        // pattern and gets the disabled styling.
        if (activity.textPayName.text.toString().isNotEmpty() &&
            activity.textPayEmail.text.toString().isValidEmail() &&
            activity.textPayMobile.text.toString().isNotEmpty() &&
            Patterns.PHONE.matcher(activity.textPayMobile.text.toString()).matches() &&
            activity.textPayMobile.text.toString().isValidPhone()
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
