/*
 * Forwards each LoadingErrorState it receives to the shop items activity's renderState method.
 */
package app.shop.details

import androidx.lifecycle.Observer
import com.talveren.app.presentation.shop.shopitems.ShopItemsActivity

class ShopStateObserver(private val shopItemsActivity: ShopItemsActivity) : Observer<LoadingErrorState> {
    override fun onChanged(stateView: LoadingErrorState) {
        stateView?.let { shopItemsActivity.renderState(it) }
    }
}
