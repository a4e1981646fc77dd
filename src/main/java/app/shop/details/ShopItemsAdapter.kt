/*
 * Shows shop items as a list of price cards with a single-choice radio selection. Binding shows
 * either a struck-through list price with a computed discounted price, or a plain price, each
 * formatted by currency. Tapping a card or its radio button records the position, rebinds every
 * row so only that radio is checked, and posts the chosen item on the default EventBus.
 */
package app.shop.details

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.index.ViewIds
import app.language.learning.presentation.events.LaunchShopItemEvent
import app.chat.launchClick
import com.talveren.app.domain.entities.shop.ShopItemType
import com.talveren.app.presentation.model.shopdata.ShopItemPresentation
import com.talveren.app.premium.R
import org.greenrobot.eventbus.EventBus

class ShopItemsAdapter(): RecyclerView.Adapter<ShopItemsAdapter.ShopItemViewHolder>() {

    /**
     * Assigning a new list redraws every row through notifyDataSetChanged.
     */
    var items =  emptyList<ShopItemPresentation>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    /**
     * A value of -1 or null leaves every radio unchecked, since bound positions are never
     * negative; a click replaces it with the tapped position.
     */
    var selectedPosition: Int? = -1

    /**
     * Returning the position gives every row its own view type, so RecyclerView does not reuse one
     * row's holder for a different position.
     */
    override fun getItemViewType(position: Int): Int = position
    class ShopItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val card = itemView.findViewById<LinearLayout>(ViewIds.linearCard)
        val unitSubHeading = itemView.findViewById<TextView>(ViewIds.textSubHeading)
        val rateAfterDiscount = itemView.findViewById<TextView>(ViewIds.txvCoursePrice)
        val unitRate = itemView.findViewById<TextView>(ViewIds.txvShop)
        val radioButton = itemView.findViewById<RadioButton>(ViewIds.radioPrice)

        lateinit var shopItem: ShopItemPresentation
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopItemViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.item_shop_new,
                parent,
                false
            )

        return ShopItemViewHolder(
            layoutInflater
        )
    }

    override fun onBindViewHolder(holder: ShopItemViewHolder, position: Int) {

        val item = items[position]
        holder.shopItem = item
        if(holder.shopItem.shopType == ShopItemType.COINS){
            holder.unitSubHeading.text = holder.shopItem.itemText
        } else {
            holder.unitSubHeading.text = holder.shopItem.itemText
        }
        // A non-empty discount string shows the list price smaller, grey and struck through, and
        // reveals the discounted price beside it.
        if (!holder.shopItem.discount.isNullOrEmpty()) {
            holder.unitRate.setTextSize(14F)
            holder.unitRate.setTextColor(
                ContextCompat.getColor(
                    holder.unitRate.context,
                    R.color.textMediumGray
                )
            )
            holder.unitRate.paintFlags =
                holder.unitRate.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.rateAfterDiscount.visibility = View.VISIBLE
            // An amount of -1 skips the price text and coin icon, so only the styling above
            // applies.
            if (holder.shopItem.amount != -1) {
                // Integer arithmetic truncates: amount 99 with discount "15" gives 99 - 1485/100 =
                // 99 - 14 = 85. A null discount leaves the amount unchanged.
                val rate =
                    item.amount - ((item.discount?.toInt() ?: 0) * item.amount) / 100

                // COINS shows bare numbers with a coin icon, and INR formats both prices through
                // shop_price with no icon. Any other currency sets no price text.
                when (item.currency) {
                    "COINS" -> {
                        holder.rateAfterDiscount.text = rate.toString()
                        holder.unitRate.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.img_coins,
                            0,
                            0,
                            0
                        )
                        holder.unitRate.text = item.amount.toString()
                    }
                    "INR" -> {
                        holder.unitRate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

                        holder.rateAfterDiscount.text = holder.itemView.context.resources.getString(
                            R.string.shop_price,
                            rate.toString()
                        )
                        holder.unitRate.text = holder.itemView.context.resources.getString(
                            R.string.shop_price,
                            item.amount.toString()
                        )
                    }
                }
            }
        } else {
            when (item.currency) {
                "COINS" -> {
                    holder.unitRate.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.img_coins,
                        0,
                        0,
                        0
                    )
                    holder.unitRate.text = item.amount.toString()
                }
                "INR" -> {
                    holder.unitRate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

                    holder.unitRate.text = holder.itemView.context.resources.getString(
                        R.string.shop_price,
                        item.amount.toString()
                    )
                }
            }
            // Without a discount the price is shown larger in the dark primary color, and the
            // discounted view is hidden.
            holder.unitRate.setTextSize(18F)
            holder.unitRate.setTextColor(
                ContextCompat.getColor(
                    holder.unitRate.context,
                    R.color.colorPrimaryDark
                )
            )
            holder.rateAfterDiscount.visibility = View.GONE
            // Clears only the strike-through bit and keeps the other paint flags, since an earlier
            // bind may have set it on this view.
            holder.unitRate.paintFlags =
                holder.unitRate.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }

        holder.radioButton.isChecked = (selectedPosition != null && position == selectedPosition)
        // The position is captured at bind time. Rebinding the whole range refreshes every radio,
        // so the previous selection unchecks.
        holder.radioButton.setOnClickListener {
            selectedPosition = position
            notifyItemRangeChanged(0, items.size)
            EventBus.getDefault().post(LaunchShopItemEvent(items[position]))
        }
        // A tap anywhere on the card, through launchClick, does the same as tapping the radio
        // button.
        holder.card.launchClick{
            selectedPosition = position
            notifyItemRangeChanged(0, items.size)
            EventBus.getDefault().post(LaunchShopItemEvent(items[position]))
        }

    }

}
