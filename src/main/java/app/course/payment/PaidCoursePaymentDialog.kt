/*
 * Shows a payment-success dialog for a paid course that the user cannot cancel. It is built in
 * onCreate from the price, transaction item and course passed to the constructor. The price text
 * is first filled through the shop_price string resource, and the purchase currency may then
 * replace it: COINS shows the raw price with a coin icon, while INR shows the formatted price with
 * no icon. The start button posts a CourseEvent on the default EventBus and dismisses the dialog,
 * and the policy link opens a web page in WebviewActivity.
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
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.eventbus.index.ViewIds
import app.events.CourseEvent
import com.talveren.app.domain.entities.course.Course
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.presentation.model.TransactionItemPresentation
import com.talveren.app.presentation.web.WebviewActivity
import org.greenrobot.eventbus.EventBus

class PaidCoursePaymentDialog : Dialog {
    private var price: String?
    private val course: Course?
    private val transactionItem: TransactionItemPresentation

    /**
     * The constructor only stores values. Views are looked up in onCreate, because findViewById
     * needs the content view that setContentView installs there.
     */
    constructor(
            context: Context?,
            price: String?,
            isFree: Boolean,
            transactionItem: TransactionItemPresentation,
            course: Course?,
    ) : super(context) {
        this.price = price
        this.transactionItem = transactionItem
        this.course = course
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_paid_course_payment_success)
        if (window != null) {
            // A transparent background lets the layout draw its own shape, and MATCH_PARENT widens
            // the dialog to the screen while its height follows the content.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
        }
        // Back presses and outside taps cannot close the dialog, so the start button is the way
        // out, and that button also posts the course event.
        setCancelable(false)

        findViewById<TextView>(ViewIds.paymentCancellationPolicy).also {
            it.setOnClickListener {
                openRefundPolicy()
            }
        }

        findViewById<VectorCompatButton>(ViewIds.btnStartCourse).setOnClickListener {

            // let wraps the course as CourseEvent(course, ""), and the post happens before
            // dismiss().
            EventBus.getDefault().post(this@PaidCoursePaymentDialog.course?.let { CourseEvent(it, "") })

            dismiss()
        }

        findViewById<AppCompatTextView>(ViewIds.txvDiscounted).also {
            // This is the default text for any currency. It stays when the currency chain is null
            // or neither branch below matches; for example, a currency of USD keeps this text.
            it.text = context.resources.getString(R.string.shop_price, price)
        }

        // The chain uses safe calls, so if any link is null no branch runs. For COINS, a price of
        // "50" replaces the formatted text with plain 50 beside the coin icon.
        transactionItem.purchasedItem?.purchaseData?.currency?.also {
            when (it) {
                "COINS" -> {
                    val discount = findViewById<AppCompatTextView>(ViewIds.txvDiscounted)
                            .also {
                                it.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_coins, 0, 0, 0)
                            }
                    discount.text = price
                }
                "INR" -> {
                    val drawableStart =
                            findViewById<AppCompatTextView>(ViewIds.txvDiscounted)
                    drawableStart.also {
                        // Passing all zeros clears the compound drawables, so no coin icon is left
                        // on the view.
                        it.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    }
                    drawableStart.text = context.resources.getString(R.string.shop_price, price)
                }
            }
        }
    }

    private fun openRefundPolicy() {
        // Starts WebviewActivity from the dialog's context with the policy page in the extra.url
        // extra. The dialog itself stays open.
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
