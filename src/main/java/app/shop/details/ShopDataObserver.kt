/*
 * Fills the shop items screen from an observed list of ShopItemPresentation. The first item sets
 * the title and, if it has a discount, the offer text, and then the whole list becomes the
 * adapter's items. A null value changes nothing.
 */
package app.shop.details

import android.widget.TextView
import androidx.lifecycle.Observer
import app.eventbus.index.ViewIds
import com.talveren.app.domain.entities.shop.ShopItemType
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatTextView
import com.talveren.app.presentation.model.shopdata.ShopItemPresentation
import com.talveren.app.presentation.shop.shopitems.ShopItemsActivity
import timber.log.Timber

class ShopDataObserver<T>(val activity: ShopItemsActivity) : Observer<T> {

    override fun onChanged(it: T) {
        (it as List<ShopItemPresentation>?)?.let {
            Timber.d("Shop Data $it")
            // The title comes from the first item; an empty list leaves it empty. A null
            // displayText falls back to a string for each type; other types show it unchanged.
            when (it.firstOrNull()?.shopType) {
                ShopItemType.COINS -> activity.findViewById<TextView>(ViewIds.textTitle).text =
                    it[0].displayText
                        ?: activity.getString(R.string.buy_coins)
                ShopItemType.CALL_SESSION -> activity.findViewById<TextView>(ViewIds.textTitle).text =
                    it[0].displayText ?: activity.getString(R.string.call_session)
                ShopItemType.CHAT_SESSION -> activity.findViewById<TextView>(ViewIds.textTitle).text =
                    it[0].displayText ?: activity.getString(R.string.chat_session)
                else -> activity.findViewById<TextView>(ViewIds.textTitle).text =
                    it.firstOrNull()?.displayText
            }

            // The offer text is written only when a discount exists, so without one it keeps its
            // previous text. The format receives the discount and the first item's displayText,
            // which may be null.
            if (it.firstOrNull()?.discount != null) {
                activity.findViewById<VectorCompatTextView>(ViewIds.offerText).text =
                    (activity.getString(R.string.shop_discount, it.firstOrNull()?.discount, it[0].displayText))
            }
            // The list is handed to the adapter as is, so an empty list empties it.
            activity.adapter.items = it
        }
    }
}
