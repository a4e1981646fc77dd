/*
 * Fills the item details screen from each emitted shop item and stores the item, its availability
 * and its coin amount on the activity. The image, titles and description are set first. The price
 * area then takes one of three layouts. A free item shows a struck-through price and a free label.
 * A discounted item shows the original price struck through, with the reduced price stored in
 * defaultAmount and shown beside it. Otherwise the plain price is shown. INR prices use a string
 * resource and no icon, while COINS prices get a coin icon.
 */
package app.shop.details

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.chat.loadImage
import app.eventbus.index.ViewIds
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatTextView
import com.talveren.app.presentation.model.shopdata.ShopItemPresentation
import com.talveren.app.presentation.shop.shopitems.ShopItemDetailsActivity
import timber.log.Timber

class ShopItemObserver(private val activity: ShopItemDetailsActivity) : Observer<ShopItemPresentation?> {

    override fun onChanged(shopData: ShopItemPresentation?) {
        if (shopData == null) return
        // shopItem and availability are read later by the purchase click handler, so this must run
        // before a purchase can act on the item.
        activity.shopItem = shopData
        activity.availability = shopData.availability
        activity.coinsAmount = shopData.coins
        // Only a non-null discount shows offerLayout here, and nothing here hides it.
        // OffersObserver also sets its visibility, so whichever observer fires last decides it.
        shopData.discount?.let {
            activity.findViewById<LinearLayout>(ViewIds.offerLayout).visibility =
                    View.VISIBLE
            val offerTextView = activity.findViewById<VectorCompatTextView>(ViewIds.offerText)
            offerTextView.text = activity.getString(R.string.shop_discount, shopData.discount, shopData.title)
        }

        Timber.d("Shop Data ${activity.shopItem}")
        shopData.image?.let {
            activity.findViewById<ImageView>(ViewIds.imageShopItem).loadImage(it)
        }
        // adjustViewBounds lets the ImageView resize to keep the loaded image's aspect ratio; it
        // is set even when there is no image.
        with(activity.findViewById<ImageView>(ViewIds.imageShopItem)) {
            adjustViewBounds = true
        }

        activity.findViewById<TextView>(ViewIds.textTitle).text = shopData.title
        activity.findViewById<TextView>(ViewIds.textHeading).text = shopData.title
        activity.findViewById<TextView>(ViewIds.textSubHeading).text = shopData.subtitle
        activity.findViewById<TextView>(ViewIds.textDescription).text = shopData.description

        // isFree is checked before the discount, so a free item never shows the discounted price
        // even if it has a discount.
        if (activity.isFree) {
            var textFree = activity.findViewById<TextView>(ViewIds.textFree)
            textFree.visibility = View.VISIBLE
            with(activity.findViewById<TextView>(ViewIds.textPrice)) {
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }

            with(activity.findViewById<TextView>(ViewIds.textPrice)) {
                // A currency other than INR or COINS matches neither case, leaving the price text
                // and icon as they were.
                when (shopData.currency) {
                    "INR" -> {
                        this.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        this.text =
                            activity.resources.getString(R.string.shop_price, shopData.amount.toString())
                    }
                    "COINS" -> {
                        this.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_coins, 0, 0, 0)
                        this.text = shopData.amount.toString()
                    }
                }
            }
        } else if (!shopData.discount.isNullOrEmpty() && shopData.amount.toString().isNotEmpty()) {
            var textFree = activity.findViewById<TextView>(ViewIds.textFree)
            textFree.visibility = View.GONE
            with(activity.findViewById<TextView>(ViewIds.textPrice)) {
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                // The plain float setter reads this size in sp.
                textSize = 16.0F
                setTextColor(ContextCompat.getColor(activity, R.color.textMediumGray))
                var textAfterDiscount = activity.findViewById<TextView>(ViewIds.textPriceAfterDiscount)
                textAfterDiscount.visibility = View.VISIBLE
                // Example: amount 500 and discount "20" give 500 - (20 * 500) / 100 = 400, which
                // is stored in defaultAmount and shown in the after-discount view while 500 stays
                // struck through.
                val price = shopData.amount

                // The discount is a percentage of the price
                activity.defaultAmount =
                    price - (shopData.discount!!.toInt() * price) / 100

                when (shopData.currency) {
                    "INR" -> {
                        this.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        this.text =
                            activity.resources.getString(R.string.shop_price, shopData.amount.toString())

                        textAfterDiscount.text = activity.resources.getString(
                            R.string.shop_price,
                            activity.defaultAmount.toString()
                        )
                    }
                    "COINS" -> {
                        this.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_coins, 0, 0, 0)
                        this.text = shopData.amount.toString()
                        textAfterDiscount.text = activity.defaultAmount.toString()
                    }
                }
            }

        } else {
            with(activity.findViewById<TextView>(ViewIds.textPrice)) {
                when (shopData.currency) {
                    "INR" -> {
                        this.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        this.text =
                            activity.resources.getString(R.string.shop_price, shopData.amount.toString())
                    }
                    "COINS" -> {
                        this.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_coins, 0, 0, 0)
                        this.text = shopData.amount.toString()
                    }
                }
            }
            var textFree = activity.findViewById<TextView>(ViewIds.textFree)
            textFree.visibility = View.GONE

        }
    }


}
