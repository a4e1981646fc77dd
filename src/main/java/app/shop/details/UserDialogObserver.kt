/*
 * On every user update, null included, shows a payment success dialog built from the activity's
 * purchasedItem, its amount as text and isFree. The user value itself is unused.
 */
package app.shop.details

import androidx.lifecycle.Observer
import app.payment.dialog.PaidCoursePaymentSuccessDialog
import com.talveren.app.domain.entities.user.User
import com.talveren.app.presentation.shop.shopitems.ShopItemDetailsActivity

class UserDialogObserver(private val activity: ShopItemDetailsActivity) : Observer<User?> {
    override fun onChanged(data: User?) {
        PaidCoursePaymentSuccessDialog(
            activity,
            activity.purchasedItem.amount.toString(),
            activity.isFree,
            activity.purchasedItem
        ).show()
    }

}
