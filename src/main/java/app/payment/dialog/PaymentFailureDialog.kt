/*
 * Shows the dialog after a payment fails and offers a retry. The setup in onCreate sets the
 * layout, gives a transparent full-width window, makes the dialog cancelable, and attaches an
 * indexed listener to the policy link and the retry button. Retry dismisses the dialog and posts a
 * PaymentRetryEvent built from the stored transaction item, its booking date and time, and
 * sessionTime. A subscriber can then restart the payment with the same data. The nested listener
 * reads the dialog's private fields directly, which Kotlin allows within the enclosing class.
 */
package app.payment.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.appcompat.widget.AppCompatTextView

import app.resources.Utils
import app.eventbus.index.ViewIds
import app.events.PaymentRetryEvent
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.presentation.model.TransactionItemPresentation
import com.talveren.app.presentation.web.WebviewActivity
import org.greenrobot.eventbus.EventBus

/**
 * sessionTime is nullable and is only passed unchanged into the retry event.
 */
class PaymentFailureDialog(
    context: Context,
    price: String?,
    private val transactionItem: TransactionItemPresentation,
    private val sessionTime:Long?
) : Dialog(context) {

    private var price: String?

    init {
        this.price = price
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.payment_failure_dialog)
        window?.let {
            Utils.setWindowBackgroundColor(
                Color.TRANSPARENT,
                it
            )
        }
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // A cancelable dialog can be closed with the back key, and then no retry event is posted.
        setCancelable(true)

        findViewById<AppCompatTextView>(ViewIds.paymentCancellationPolicy).setOnClickListener (
            ButtonClickListener(
                index = 0,
                this
            )
        )

        findViewById<VectorCompatButton>(ViewIds.btnPaymentError).setOnClickListener(
            ButtonClickListener(
                index = 1,
                this
            )
        )
        // This is null if purchasedItem or purchaseData is null.
        val currency = transactionItem.purchasedItem?.purchaseData?.currency
        // value is not used
        transactionItem.amount
        // No default text is set before this check, so for a null currency or any other currency
        // the price view keeps the text from the layout.
        when (currency) {
            "COINS" -> {
                findViewById<AppCompatTextView>(ViewIds.txvDiscounted).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.img_coins, 0, 0, 0
                )
                // Coin prices show the coin icon and the unformatted price string.
                findViewById<AppCompatTextView>(ViewIds.txvDiscounted).text= price
            }
            "INR" -> {
                findViewById<AppCompatTextView>(ViewIds.txvDiscounted).setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, 0, 0
                )
                // This removes any start icon and formats the price through the shop_price string
                // resource.
                findViewById<AppCompatTextView>(ViewIds.txvDiscounted).text= context.resources.getString(R.string.shop_price, price)
            }
        }
    }

    // index 0: refund policy link, index 1: retry button
    class ButtonClickListener(
        private val index: Int,
        private val dialog: PaymentFailureDialog
    ) :
        View.OnClickListener {
        /**
         * Index 0 comes from the policy link and index 1 from the retry button, as wired in
         * onCreate.
         */
        override fun onClick(view: View) {
            when (index) {
                0 -> dialog.openRefundPolicy()
                1 -> {
                    dialog.dismiss()
                    // The event fields are read at click time, so bookingDate and bookingTime are
                    // null when the transaction has no purchasedItem.
                    EventBus.getDefault().post(
                        PaymentRetryEvent(
                            bookingDate = dialog.transactionItem.purchasedItem?.bookingDate,
                            bookingTime = dialog.transactionItem.purchasedItem?.bookingTime,
                            sessionTime = dialog.sessionTime,
                            transactionItem = dialog.transactionItem
                        )
                    )
                }
                else -> throw NullPointerException()
            }
        }

    }

    /**
     * Opens WebviewActivity with the policy page address in the "extra.url" extra.
     */
    private fun openRefundPolicy() {
        val i = Intent(context, WebviewActivity::class.java)
        i.putExtra("extra.url", "https://www.shop.example/refund-cancellation-policy/")
        context.startActivity(i)
    }
}
