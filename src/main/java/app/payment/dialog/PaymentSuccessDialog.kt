/*
 * Shows the dialog after a successful payment, with a separate look for free items. The setup in
 * onCreate sets the layout, gives a transparent full-width window, and attaches an indexed
 * listener to the policy link and the OK button. It then sets the price text. When isFree is true,
 * a free label appears and the formatted price is struck through. Otherwise the currency of the
 * transaction item decides between a coin icon with the raw price and the formatted price. The OK
 * button posts ExitEvent on the default EventBus and then dismisses the dialog, in the reverse
 * order of the other two dialogs.
 */
package app.payment.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import app.resources.Utils
import app.eventbus.index.ViewIds
import app.events.ExitEvent
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.presentation.model.TransactionItemPresentation
import com.talveren.app.presentation.web.WebviewActivity
import org.greenrobot.eventbus.EventBus

/**
 * isFree is kept as a field because onCreate reads it to choose between the free display and the
 * currency display.
 */
class PaymentSuccessDialog(
    context: Context,
    price: String?,
    private val isFree: Boolean,
    private val transactionItem: TransactionItemPresentation
) : Dialog(context) {

    private var price: String?

    init {
        this.price = price
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.payment_succesfull_dialog)
        window?.let {
            Utils.setWindowBackgroundColor(
                Color.TRANSPARENT,
                it
            )
        }
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        findViewById<TextView>(ViewIds.paymentCancellationPolicy).setOnClickListener(
            ButtonClickListener(
                index = 0,
                this
            )
        )

        findViewById<VectorCompatButton>(ViewIds.btnPaymentOk).setOnClickListener(
            ButtonClickListener(
                index = 1,
                this
            )
        )

        // This formatted price is the default, and it remains for a paid item whose currency is
        // null or neither "COINS" nor "INR".
        findViewById<TextView>(ViewIds.txvDiscounted).text = context.resources.getString(R.string.shop_price, price)
        // A free item shows its normal price struck through beside the free label, and no currency
        // icon is set on this path.
        if (isFree) {
            findViewById<TextView>(ViewIds.textFree).visibility = View.VISIBLE
            // The or keeps the view's existing paint flags and only adds the strike-through flag.
            findViewById<TextView>(ViewIds.txvDiscounted).paintFlags =
                findViewById<TextView>(ViewIds.txvDiscounted).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            findViewById<TextView>(ViewIds.txvDiscounted).text = context.resources.getString(R.string.shop_price, price)
        } else {
            // GONE hides the free label and also removes the space it would take in the layout.
            findViewById<TextView>(ViewIds.textFree).visibility = View.GONE
            // The currency is null if purchasedItem or purchaseData is null, and then the default
            // text from above stays.
            when (transactionItem.purchasedItem?.purchaseData?.currency) {
                "COINS" -> {
                    // Coin prices show the coin icon with the price string unformatted.
                    findViewById<TextView>(ViewIds.txvDiscounted).setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.img_coins, 0, 0, 0
                    )
                    findViewById<TextView>(ViewIds.txvDiscounted).text = price
                }
                "INR" -> {
                    // This clears any start icon and shows the price formatted through shop_price.
                    findViewById<TextView>(ViewIds.txvDiscounted).setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, 0, 0
                    )
                    findViewById<TextView>(ViewIds.txvDiscounted).text = context.resources.getString(R.string.shop_price, price)
                }
            }
        }
    }

    // index 0: refund policy link, index 1: OK button
    class ButtonClickListener(private val index: Int, private val dialog: PaymentSuccessDialog) :
        View.OnClickListener {
        /**
         * The index is set in onCreate: 0 for the policy link and 1 for the OK button.
         */
        override fun onClick(view: View) {
            when (index) {
                0 -> dialog.openRefundPolicy()
                1 -> {
                    // ExitEvent is posted while the dialog is still showing, and the dialog is
                    // dismissed only afterwards.
                    EventBus.getDefault().post(ExitEvent())
                    dialog.dismiss()
                }
                else -> throw NullPointerException()
            }
        }

    }

    /**
     * Opens WebviewActivity with the policy page address passed under the "extra.url" key.
     */
    private fun openRefundPolicy() {
        val i = Intent(context, WebviewActivity::class.java)
        i.putExtra("extra.url", "https://www.shop.example/refund-cancellation-policy/")
        context.startActivity(i)
    }

}
