/*
 * Click listener that sends any click on its view to the shop details activity's onBackPressed.
 */
package app.shop.details

import android.view.View
import com.talveren.app.presentation.shop.shopitems.ShopItemDetailsActivity

class BackClickListener(private val activity: ShopItemDetailsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
