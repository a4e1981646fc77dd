/*
 * When invoked, shows a short toast with the no_shop_item_selected string, using the shop items
 * activity as context.
 */
package app.shop.details

import android.widget.Toast
import com.talveren.app.premium.R
import com.talveren.app.presentation.shop.shopitems.ShopItemsActivity

class ShowNoItemSelectedToast(val activity: ShopItemsActivity) {
    operator fun invoke() {
        val message = activity.getString(R.string.no_shop_item_selected)
        val toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT)
        toast.show()
    }
}
