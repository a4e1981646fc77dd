/*
 * Shows a payment-failure dialog that the user cannot cancel; its exit is the error button, which
 * posts an ExitEvent on the default EventBus and then dismisses. The price line is filled only
 * when the transaction item's purchase currency is COINS or INR, using the same icon and format
 * rules as the success dialog. Any other currency leaves the layout's own text in place. A
 * cancellation-policy link opens a web page in WebviewActivity.
 */
package app.course.payment

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.appcompat.widget.AppCompatTextView
import app.eventbus.index.ViewIds
import app.events.ExitEvent
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.presentation.model.TransactionItemPresentation
import com.talveren.app.presentation.web.WebviewActivity
import org.greenrobot.eventbus.EventBus

class PaymentFailureDialog(
        context: Context?,
        var price: String?,
        private val transactionItem: TransactionItemPresentation
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.payment_failure_dialog)
        if (window != null) {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
        }
        // Back presses and outside taps are ignored, which leaves the error button as the way to
        // close the dialog.
        setCancelable(false)
        findViewById<AppCompatTextView>(ViewIds.paymentCancellationPolicy).also {
            it.setOnClickListener {
                openRefundPolicy()
            }
        }
        findViewById<VectorCompatButton>(ViewIds.btnPaymentError).setOnClickListener {
            // The ExitEvent is posted first, and the dialog closes afterwards.
            EventBus.getDefault().post(ExitEvent())
            dismiss()
        }
        // No text is set before this block. A null link in the chain, or a currency other than
        // COINS or INR, leaves txvDiscounted as it was inflated.
        transactionItem.purchasedItem?.purchaseData?.currency?.also {
            when (it) {
                "COINS" -> {
                    val discount = findViewById<AppCompatTextView>(ViewIds.txvDiscounted)
                            .also {
                                it.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_coins, 0, 0, 0)
                            }
                    // For COINS the price string is shown raw, next to the coin icon and without
                    // the shop_price format.
                    discount.text = price
                }
                "INR" -> {
                    val drawableStart =
                            findViewById<AppCompatTextView>(ViewIds.txvDiscounted)
                    drawableStart.also {
                        it.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    }
                    // For INR the price goes through shop_price, and any start icon is removed
                    // first.
                    drawableStart.text = context.resources.getString(R.string.shop_price, price)
                }
            }
        }
    }

    private fun openRefundPolicy() {
        with(context) {
            WebviewActivity::class.java.let { clazz ->
                Intent(this, clazz).also {
                    it.putExtra("extra.url", "https://www.company.example/refund-cancellation-policy/")
                    startActivity(it)
                }
            }
        }
    }
}
