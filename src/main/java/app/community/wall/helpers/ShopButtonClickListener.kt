/*
 * On click, records a booking click for the wall's user, then observes the view model's shop
 * items. It opens a ShopBottomSheetDialog holding only call and chat session items and stores it
 * on the activity.
 */
package app.community.wall.helpers

import android.view.View
import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.shop.ShopItemType
import com.talveren.app.presentation.community.wall.UserWallActivity
import com.talveren.app.presentation.model.shopdata.ShopPresentation

class ShopButtonClickListener(private val activity: UserWallActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        activity.trackProfileBookingClicked(activity.user?.id)
        // The observer is tied to the activity's lifecycle. Every emission builds and shows a
        // fresh sheet.
        activity.viewModel.shopItems.observe(activity, Observer { viewShopData: List<ShopPresentation>? ->
            val allowedShopItems = viewShopData?.filter { it.shopType == ShopItemType.CALL_SESSION || it.shopType == ShopItemType.CHAT_SESSION }
            activity.shareListener = ShopBottomSheetDialog(activity, allowedShopItems ?: emptyList(), activity.currentUser)
            activity.shareListener?.show()
        })
    }
}
