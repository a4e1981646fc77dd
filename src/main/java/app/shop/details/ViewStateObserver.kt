/*
 * Passes each non-null shop details view state to the activity's handleShopState for rendering.
 */
package app.shop.details

import androidx.lifecycle.Observer
import com.talveren.app.presentation.shop.shopitems.ShopItemDetailsActivity

class ViewStateObserver(private val activity: ShopItemDetailsActivity): Observer<ShopDetailsViewState> {
    override fun onChanged(state: ShopDetailsViewState) {
        state?.let{activity.handleShopState(it)}
    }
}
