/*
 * Tells the user that a session was cancelled and shows the price, formatted by payment method and
 * currency. The dialog communicates only through EventBus events. OK posts an OkEvent and closes
 * the dialog. Contact us posts a ContactUsEvent but leaves the dialog open, so the host must
 * subscribe to both events to react.
 */
package sessions.cancel

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import app.chat.onClickSuspend
import app.eventbus.index.ViewIds
import app.language.learning.presentation.events.ContactUsEvent
import app.events.OkEvent
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton
import org.greenrobot.eventbus.EventBus

class SessionCancelledDialog constructor(
    context: Context,
    private val price: String?, private val currency: String?,
    private val paymentMethod: String?
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.session_cancelled_dialog)

        window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Back presses and taps outside cannot dismiss the dialog, so OK is the only way to
            // close it. The call is skipped if window is null.
            setCancelable(false)
        }

        findViewById<VectorCompatButton>(ViewIds.ok).onClickSuspend {
            EventBus.getDefault().post(OkEvent())
            dismiss()
        }

        findViewById<TextView>(ViewIds.contactUs).onClickSuspend {
            EventBus.getDefault().post(ContactUsEvent())
        }

        // For example, paymentMethod "FREE" shows the free label whatever the currency. A paid
        // method with currency "INR" puts price into the rupee string. Any other currency,
        // including null, shows the raw price next to the coin icon.
        if (paymentMethod == "FREE") {
            findViewById<TextView>(ViewIds.txvDiscounted).text = context.resources.getString(R.string.free)
        } else if (("FREE" != paymentMethod) && ("INR" == currency)) {
            findViewById<TextView>(ViewIds.txvDiscounted).text =
                context.resources.getString(R.string.ruppee, price)
        } else {
            findViewById<TextView>(ViewIds.txvDiscounted).setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.img_coins,
                0,
                0,
                0
            )
            findViewById<TextView>(ViewIds.txvDiscounted).text = price
        }
    }
}
