/*
 * Shows the confirmation dialog after a paid course purchase succeeds. onCreate sets the layout,
 * makes the window transparent and full-width, fills in the price, and attaches a
 * ButtonClickListener to the two clickable views. Each listener carries an index that selects its
 * action. The price text depends on the purchase currency of the transaction item. The policy link
 * opens a web screen, and the start button closes the dialog and then posts a CourseSelectedEvent
 * on the default EventBus. setContentView must run before any findViewById call, or the lookups
 * find nothing.
 */
package app.payment.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import app.resources.Utils
import app.eventbus.index.ViewIds
import app.events.CourseSelectedEvent
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.presentation.model.TransactionItemPresentation
import com.talveren.app.presentation.web.WebviewActivity
import org.greenrobot.eventbus.EventBus

/**
 * Every ViewIds view that onCreate looks up must exist in this layout: a missing one comes back
 * null, and calling a method on it throws.
 */
class PaidCoursePaymentSuccessDialog(
    context: Context,
    price: String?,
    isFree: Boolean,
    private val transactionItem: TransactionItemPresentation
) : Dialog(context) {

    private var price: String?

    init {
        this.price = price
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_paid_course_payment_success)
        // The transparent window background means only what the layout itself draws is visible.
        window?.let {
            Utils.setWindowBackgroundColor(
                Color.TRANSPARENT,
                it
            )
        }
        // This runs after setContentView, so the window spans the screen width and takes the
        // height of the content.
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

        findViewById<VectorCompatButton>(ViewIds.btnStartCourse).setOnClickListener(
            ButtonClickListener(
                index = 1,
                this
            )
        )
        // This formatted text is the default: if the currency is null or matches neither branch
        // (for example "USD"), it stays as is and no icon is set.
        findViewById<AppCompatTextView>(ViewIds.txvDiscounted).text =
            context.resources.getString(R.string.shop_price, price)
        // The currency is null when purchasedItem or purchaseData is null, and then no branch
        // runs.
        when (transactionItem.purchasedItem?.purchaseData?.currency) {
            "COINS" -> {
                // Coin prices show a coin icon at the start and the raw price string, with no
                // shop_price formatting.
                findViewById<AppCompatTextView>(ViewIds.txvDiscounted).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.img_coins, 0, 0, 0
                )
                findViewById<AppCompatTextView>(ViewIds.txvDiscounted).text = price
            }
            "INR" -> {
                // This clears any start icon and sets the same formatted text as the default.
                findViewById<AppCompatTextView>(ViewIds.txvDiscounted).setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, 0, 0
                )
                findViewById<AppCompatTextView>(ViewIds.txvDiscounted).text =
                    context.resources.getString(R.string.shop_price, price)
            }
        }
    }

    // index 0: refund policy link, index 1: start course button
    class ButtonClickListener(private val index: Int, private val dialog: PaidCoursePaymentSuccessDialog) :
        View.OnClickListener {
        /**
         * The index is fixed when the listener is built in onCreate: 0 is the policy link and 1 is
         * the start button.
         */
        override fun onClick(view: View) {
            when (index) {
                0 -> dialog.openRefundPolicy()
                1 -> {
                    // The dialog is dismissed before the event is posted, so it is already closing
                    // when subscribers receive CourseSelectedEvent.
                    dialog.dismiss()
                    EventBus.getDefault().post(CourseSelectedEvent())
                }
                else -> throw NullPointerException()
            }
        }

    }

    /**
     * Opens WebviewActivity with the policy page address under the "extra.url" key, started from
     * the dialog's own context.
     */
    private fun openRefundPolicy() {
        val i = Intent(context, WebviewActivity::class.java)
        i.putExtra("extra.url", "https://www.shop.example/refund-cancellation-policy/")
        context.startActivity(i)
    }

}
