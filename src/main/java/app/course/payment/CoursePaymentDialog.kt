/*
 * Confirmation dialog for buying a course: onCreate inflates the layout, fills in the course
 * image, name and description, then picks one of three price layouts from the course's shop item.
 * With no discount, a single price goes in txvWithoutDiscounted. With a discount, the full price
 * is struck through in txvPrice and the reduced one goes in txvDiscounted. With no shop item, the
 * course is shown as free. The buy button runs PaymentDismissCoroutine on click, and the feature
 * labels and button text are read from a context configured for the course's source language.
 */
package app.course.payment

import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.eventbus.index.ViewIds
import app.chat.launchOnClick
import app.chat.loadImage
import app.main.core.extensions.localizedContext
import app.resources.Utils
import com.talveren.app.domain.entities.course.Course
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton
import de.hdodenhof.circleimageview.CircleImageView

class CoursePaymentDialog(context: Context, val course: Course, val isPremium:Boolean) :
    Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_course_payment_confirmation)
        if (window != null) {
            window?.apply {
                Utils.setWindowBackgroundColor(0, this)
            }
            // Stretches the dialog to the full screen width, while its height follows the content.
            window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
        setCancelable(true)

        // The image view is only loaded when the course has an image; otherwise it keeps whatever
        // the layout gives it.
        course.image?.let {
            findViewById<CircleImageView>(ViewIds.imvCourse).loadImage(it)
        }

        // A missing shop item sets null here, which the text view shows as empty text.
        findViewById<AppCompatTextView>(ViewIds.txvCourseName).text = course.shopItem?.itemText
        findViewById<AppCompatTextView>(ViewIds.txvDescription).text = course.shopItem?.description

        course.shopItem?.apply {
            // A null or empty discount means one plain price. Only the INR and COINS currencies
            // set the text, so any other currency leaves txvWithoutDiscounted with its layout
            // text.
            if (discount.isNullOrEmpty()) {
                findViewById<AppCompatTextView>(ViewIds.txvDiscounted).visibility = View.GONE
                findViewById<AppCompatTextView>(ViewIds.txvPrice).visibility = View.GONE
                findViewById<AppCompatTextView>(ViewIds.txvWithoutDiscounted).visibility = View.VISIBLE
                when (currency) {
                    "INR" -> {
                        findViewById<AppCompatTextView>(ViewIds.txvWithoutDiscounted).apply {
                            setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
                            text=context.resources.getString(R.string.shop_price,amount.toString())
                        }
                    }
                    "COINS" -> {
                        findViewById<AppCompatTextView>(ViewIds.txvWithoutDiscounted).apply {
                            // Coins show the bare number with the coin icon at the left, instead
                            // of the formatted price string.
                            setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_coins,0,0,0)
                            text=amount.toString()
                        }
                    }
                }
                // The and with the inverted flag clears just the strike-through bit and keeps the
                // other paint flags.
                findViewById<AppCompatTextView>(ViewIds.txvWithoutDiscounted).apply {
                    this.textSize = 18f
                    setTextColor(ContextCompat.getColor(this@CoursePaymentDialog.findViewById<AppCompatTextView>(ViewIds.txvDiscounted).context, R.color.white))
                    paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                }

            } else {
                // Original price is shown struck through next to the discounted one
                findViewById<AppCompatTextView>(ViewIds.txvPrice).apply {
                    text = context.getString(R.string.shop_price, amount.toString())
                    setTextColor(
                        ContextCompat.getColor(
                            findViewById<AppCompatTextView>(ViewIds.txvPrice).context,
                            R.color.colorgrayprice
                        )
                    )
                    // Sets the strike-through bit with or, leaving the other paint flags in place.
                    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    visibility = View.VISIBLE
                }
                findViewById<AppCompatTextView>(ViewIds.txvWithoutDiscounted).visibility = View.GONE

                // An amount of -1 skips this block, so txvDiscounted keeps its layout text.
                // Otherwise discount is parsed with toInt, which throws NumberFormatException on
                // non-numeric text. Example: amount 499 and discount "20" give 499 * 20 = 9980,
                // which divided by 100 is 99 when amount is an integer type, and 499 - 99 = 400.
                if (amount!=-1){
                    // discount is a percentage of the amount
                    val discountedPrice = (amount -
                            amount  * discount.toInt() / 100)
                    when(currency) {
                        "COINS" -> {
                            findViewById<TextView>(ViewIds.txvDiscounted).text =
                                discountedPrice.toString()
                            findViewById<AppCompatTextView>(ViewIds.txvDiscounted)
                                .apply {
                                    setCompoundDrawablesWithIntrinsicBounds(
                                        R.drawable.img_coins,
                                        0,
                                        0,
                                        0
                                    )
                                }
                            // For coins, this replaces the shop_price text set above with the bare
                            // amount.
                            findViewById<TextView>(ViewIds.txvPrice).text =
                                amount.toString()
                        }
                        "INR" -> {
                            // INR clears any icon on txvPrice and formats both prices with the
                            // shop_price string.
                            findViewById<AppCompatTextView>(ViewIds.txvPrice)
                                .apply {
                                    setCompoundDrawablesWithIntrinsicBounds(
                                        0,
                                        0,
                                        0,
                                        0
                                    )
                                }
                            findViewById<TextView>(ViewIds.txvDiscounted).text =
                                context.resources.getString(
                                    R.string.shop_price,
                                    discountedPrice.toString()
                                )
                            findViewById<TextView>(ViewIds.txvPrice).text =
                                context.resources.getString(
                                    R.string.shop_price,
                                    amount.toString()
                                )
                        }
                    }
                }

            }
        }?:run {
            // No shop item: the course is free
            findViewById<AppCompatTextView>(ViewIds.txvDiscounted).visibility = View.GONE
            findViewById<AppCompatTextView>(ViewIds.txvPrice).visibility = View.GONE
            // Reached only when shopItem is null, since apply returns its non-null receiver; the
            // single label then reads free in the greenLight color.
            findViewById<AppCompatTextView>(ViewIds.txvWithoutDiscounted)
                .apply {
                    visibility = View.VISIBLE
                    text =
                        context.getString(R.string.free)
                    setTextColor(
                        ContextCompat.getColor(context, R.color.greenLight))
                }
        }

        findViewById<VectorCompatButton>(ViewIds.btnBuyCourse).launchOnClick(coroutine = PaymentDismissCoroutine(this))

        // The labels below come from this context so they use the course's source language, with
        // an empty string passed when that language is null. The price strings above use the
        // dialog's own context.
        val localeContext = context.createConfigurationContext(context.localizedContext(course.sourceLanguage ?: ""))


        findViewById<AppCompatTextView>(ViewIds.txvAds).text = localeContext.getString(R.string.no_advertisements)
        findViewById<AppCompatTextView>(ViewIds.txvExclusive).text = localeContext.getString(R.string.exclusive_content)
        findViewById<AppCompatTextView>(ViewIds.txvChatSupport).text = localeContext.getString(R.string.premium_chat_support)
        // This is the same view as btnBuyCourse above, looked up as a Button to set its text.
        findViewById<Button>(ViewIds.btnBuyCourse).text =
            localeContext.getString(R.string.buy_course)

    }


}
