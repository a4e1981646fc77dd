/*
 * A cancelable dialog that fills the screen width on a transparent window, shows the coins as text
 * with a coin icon, and closes from its error button.
 */
package app.taltelix.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import app.eventbus.index.ViewIds
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton

/**
 * Shown when a redeem fails: the coin count that was offered, and a button that closes it.
 */
class PaymentEventsDialog(context: Context, private val coins: String) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.payment_failure_dialog)
        window?.run {
            // The transparent window background leaves only the layout's own drawing visible.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        setCancelable(true)
        val txvCoins = findViewById<AppCompatTextView>(ViewIds.txvDiscounted)
        // The coin icon sits at the start of the text, with no other drawables.
        txvCoins.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_coins, 0, 0, 0)
        txvCoins.text = coins
        // This dialog hides the layout's cancellation policy view.
        findViewById<View>(ViewIds.paymentCancellationPolicy).visibility = View.GONE
        findViewById<VectorCompatButton>(ViewIds.btnPaymentError).setOnClickListener { dismiss() }
    }
}
