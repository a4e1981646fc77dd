/*
 * Shows purchasable courses as rows with a title, an image, a premium badge and a price area.
 * There are three price layouts: a shop item with a discount shows both the struck-through and the
 * reduced price; a shop item without a discount shows one plain price; and a course with no shop
 * item is shown as free. setCourses replaces the whole list and redraws every row. Rows are
 * recycled, so each layout sets the visibility of all four price views itself. Each bind ends by
 * launching a CourseShopCoroutine for that row's course on the row view.
 */
package app.courses.purchase

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.index.ViewIds
import app.chat.launchOnView
import app.chat.loadImage
import com.talveren.app.domain.entities.course.Course
import com.talveren.app.domain.entities.course.CourseType
import com.talveren.app.premium.R
import de.hdodenhof.circleimageview.CircleImageView
import javax.inject.Inject

class PaidCoursesAdapter @Inject constructor() :
    RecyclerView.Adapter<PaidCoursesAdapter.PaidCourseViewHolder>() {

    /**
     * Only replaced as a whole by setCourses and never changed in place.
     */
    private var courses: List<Course> = emptyList()

    /**
     * notifyDataSetChanged rebinds every visible row, whichever entries changed.
     */
    fun setCourses(value: List<Course>) {
        this.courses = value
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = courses.size

    override fun onBindViewHolder(holder: PaidCourseViewHolder, position: Int) {
        val course = courses[position]
        // Must be set before the discount check below, which reads holder.course.
        holder.course = course
        if (course.type == CourseType.PREMIUM) {
            holder.premiumBadge.visibility = View.VISIBLE
        } else {
            holder.premiumBadge.visibility = View.GONE
        }

        holder.courseTitle.text = course.displayText
        // With a null image nothing is loaded, so the view keeps whatever the recycled row last
        // showed.
        course.image?.let {
            holder.courseImage.loadImage(it)
        }
        if (course.shopItem != null) {
            // A null or empty discount string takes the plain-price branch; any non-empty string
            // counts as a discount, even one that does not parse.
            if (holder.course.shopItem?.discount.isNullOrEmpty()
                    .not()
            ) {
                // The text is set in grey here, and the COINS and INR branches below overwrite it
                // with the same amount, adding the coin icon or the formatted price.
                holder.price.text = holder.itemView.context.
                getString(R.string.shop_price,course.shopItem!!.amount.toString())
                holder.price.setTextColor(ContextCompat.getColor(
                    holder.price.context,
                    R.color.colorgrayprice
                ))
                // This layout hides originalPrice and shows price beneath the strike image, with
                // discountedPrice next to it.
                holder.originalPrice.visibility = View.GONE
                holder.price.visibility = View.VISIBLE
                holder.strikeImage.visibility = View.VISIBLE
                holder.discountedPrice.visibility = View.VISIBLE


                // An amount of -1 leaves the discounted prices unset
                when {
                    holder.course.shopItem?.amount == -1 -> Unit
                    else -> {
                        // Multiplying before dividing so small discounts are not truncated to 0,
                        // with the deduction truncated to a whole amount. For example,
                        // 499 - 499 * 20 / 100 = 499 - 99 = 400. A discount that is not a whole
                        // number such as "12.5" is applied as given.
                        val amount = course.shopItem!!.amount
                            .minus(course.shopItem!!.amount.times
                                (course.shopItem!!.discount?.toDoubleOrNull() ?: 0.0)
                                .div(100).toInt())
                        // Only COINS and INR are handled, and any other currency leaves the text
                        // and icons from the row's previous bind.
                        when (course.shopItem!!.currency) {
                            "COINS" -> {
                                holder.discountedPrice.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.img_coins,
                                    0,
                                    0,
                                    0)
                                holder.discountedPrice.text = amount.toString()

                                // price keeps the full amount next to the reduced one, for example
                                // 499 struck through beside 400.
                                holder.price.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.img_coins,
                                    0,
                                    0,
                                    0)
                                holder.price.text = course.shopItem!!.amount.toString()
                            }
                            "INR" -> {
                                // Clears the coin icon that a recycled COINS row may have left on
                                // these views.
                                holder.price.setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    0,
                                    0)
                                holder.discountedPrice.setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    0,
                                    0)
                                holder.discountedPrice.text =
                                    holder.itemView.context.resources.getString(
                                        R.string.shop_price,
                                        amount.toString())
                                holder.price.text =
                                    holder.itemView.context.resources.getString(
                                        R.string.shop_price,
                                        course.shopItem!!.amount.toString())
                            }
                        }
                    }
                }
            } else {
                holder.discountedPrice.visibility = View.GONE
                holder.price.visibility = View.GONE
                holder.strikeImage.visibility = View.GONE
                // Only originalPrice is visible in this layout, showing the full amount without
                // reduction.
                holder.originalPrice.visibility = View.VISIBLE
                // As above, a currency other than COINS or INR leaves originalPrice's text and
                // icon unchanged.
                when (course.shopItem!!.currency) {
                    "COINS" -> {
                        holder.originalPrice.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.img_coins,
                            0,
                            0,
                            0)
                        holder.originalPrice.text = course.shopItem!!.amount.toString()
                    }
                    "INR" -> {
                        holder.originalPrice.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            0,
                            0)
                        holder.originalPrice.text =
                            holder.itemView.context.resources.getString(
                                R.string.shop_price,
                                course.shopItem!!.amount.toString())
                    }
                }

                // Size and colour are set here because the free layout reuses originalPrice in
                // green.
                holder.originalPrice.textSize = 18F
                holder.originalPrice.setTextColor(
                    ContextCompat.getColor(
                        holder.price.context,
                        R.color.colorPrimaryDark))
                // Without a discount the price is shown without strike-through
                holder.originalPrice.paintFlags = holder.originalPrice
                    .paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
        } else {
            // No shop item: originalPrice shows the free label, and price, strike image and
            // discounted price are hidden.
            holder.discountedPrice.visibility = View.GONE
            holder.strikeImage.visibility = View.GONE
            holder.originalPrice.visibility = View.VISIBLE
            holder.price.visibility = View.GONE
            holder.originalPrice.text =
                holder.itemView.context.getString(R.string.free)
            holder.originalPrice.setTextColor(
                ContextCompat.getColor(
                    holder.price.context,
                    R.color.greenLight
                ))
        }
        // Called on every bind with the row's current course, so a recycled row gets one for its
        // new course.
        holder.itemView.launchOnView(coroutine = CourseShopCoroutine(course))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaidCourseViewHolder =
        createViewHolder(parent)

    /**
     * attachToRoot is false because RecyclerView adds the row to the parent itself.
     */
    fun createViewHolder(holder: ViewGroup): PaidCourseViewHolder {
        return PaidCourseViewHolder(
            LayoutInflater.from(holder.context)
                .inflate(
                    R.layout.item_paid_courses,
                    holder,
                    false
                ))
    }

    /**
     * Looks up each child view once when the holder is created, so binds reuse the references.
     */
    class PaidCourseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var course: Course
        val courseImage: CircleImageView = itemView.findViewById(ViewIds.imageCourse)
        val courseTitle: AppCompatTextView = itemView.findViewById(ViewIds.textCourse)
        val discountedPrice: AppCompatTextView = itemView.findViewById(ViewIds.txvDiscounted)
        val originalPrice: AppCompatTextView = itemView.findViewById(ViewIds.txvPriceWithoutDiscount)
        val price: AppCompatTextView =
            itemView.findViewById(ViewIds.txvPrice)
        val strikeImage: ImageView =
            itemView.findViewById(ViewIds.imgStrike)
        val premiumBadge: ImageView = itemView.findViewById(ViewIds.imagePremium)
    }
}
