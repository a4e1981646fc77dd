/*
 * Passes every non-null view state it observes straight to the activity's handleShopState, which
 * does all of the handling.
 */
package app.shop.details

import androidx.lifecycle.Observer
import com.talveren.app.presentation.shop.shopitems.ShopItemDetailsActivity

class ShopEventObserver(private val activity: ShopItemDetailsActivity) : Observer<ShopDetailsViewState> {
    override fun onChanged(data: ShopDetailsViewState) {
        if (data == null) return
        activity.handleShopState(data)
    }
}
