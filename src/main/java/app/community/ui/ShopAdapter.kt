/*
 * RecyclerView adapter for a single-choice list of shop items, each row holding a radio button and
 * a title. Call-session and chat-session rows get a title naming the user's current target
 * language, translated for display; other item types keep their layout's text. Tapping either the
 * radio button or the row stores that position as the selection, rebinds every row so only it
 * shows checked, and posts ShopItemSelectedEvent with the item. Setting user also rebinds every
 * row, so titles follow language changes.
 */
package app.community.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.index.ViewIds
import app.chat.launchOnClick
import app.chat.translateLanguage
import app.events.ShopItemSelectedEvent
import com.talveren.app.domain.entities.shop.ShopItemType
import com.talveren.app.domain.entities.user.User
import com.talveren.app.premium.R
import com.talveren.app.presentation.model.shopdata.ShopPresentation
import java.util.Locale
import org.greenrobot.eventbus.EventBus

class ShopAdapter : RecyclerView.Adapter<ShopAdapter.ShopViewHolder>() {
    var shopItems: List<ShopPresentation> = emptyList()
    /**
     * Starts at RecyclerView.NO_POSITION, which no bound position equals, so nothing is checked
     * until a tap; null also means no selection.
     */
    var selectedPosition: Int? = RecyclerView.NO_POSITION
    var user: User? = null
        set(value) {
            field = value
            // Every row is rebound; the guard skips notifying an empty list.
            if (itemCount >= 1) notifyItemRangeChanged(0, itemCount)
        }

    override fun getItemCount(): Int = shopItems.size

    /**
     * Returning the position gives each row its own view type, so a holder is only reused for the
     * same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopViewHolder =
        ShopViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_booking_session,
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: ShopViewHolder, position: Int) {
        val item = shopItems[position]
        val discountTopic = if (user != null && user?.currentTargetLanguage != null) user?.currentTargetLanguage?.lowercase(Locale.getDefault())
            ?.translateLanguage(holder.itemView.context) else null

        when (item.shopType) {
            ShopItemType.CALL_SESSION -> {
                holder.shopTitle.text = holder.itemView.context.resources.getString(R.string.session_call_booking, discountTopic)
            }
            ShopItemType.CHAT_SESSION -> {
                holder.shopTitle.text = holder.itemView.context.resources.getString(R.string.session_chat_booking, discountTopic)
            }
            else -> {}
        }

        // Recomputed on every bind, so the full-range notify after a tap clears the check on the
        // previously selected row.
        holder.radioShop.isChecked = selectedPosition != null && position == selectedPosition

        holder.radioShop.launchOnClick {
            selectedPosition = position
            notifyItemRangeChanged(0, shopItems.size)
            EventBus.getDefault().post(ShopItemSelectedEvent(shopItems[position]))
        }

        holder.shopLayout.launchOnClick {
            selectedPosition = position
            notifyItemRangeChanged(0, shopItems.size)
            EventBus.getDefault().post(ShopItemSelectedEvent(shopItems[position]))
        }
    }

    inner class ShopViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val radioShop = view.findViewById<RadioButton>(ViewIds.radioShop)
        val shopTitle = view.findViewById<TextView>(ViewIds.txvShop)
        val shopLayout: ConstraintLayout = view.findViewById(ViewIds.constraintShop)
    }
}
