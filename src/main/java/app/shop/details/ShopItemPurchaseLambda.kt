/*
 * Handles the purchase click on the item details screen, using the item the activity holds. It
 * plays an optional start sound and then tracks the selection. Session items replace the details
 * view with a date picker fragment whose arguments carry the price, currency, dates and duration.
 * Coin, certificate, course, ad-free and misc items build a purchase record and open
 * PaymentActivity. A null item or any other type does nothing after the sound.
 */
package app.shop.details

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import app.eventbus.index.ViewIds
import com.talveren.app.domain.entities.shop.ShopItemType
import com.talveren.app.presentation.model.shopdata.PurchasedItem
import com.talveren.app.presentation.payment.PaymentActivity
import com.talveren.app.presentation.shop.shopitems.ShopItemDetailsActivity
import com.talveren.app.premium.R
import kotlinx.coroutines.CoroutineScope

/**
 * As a suspend function type, an instance can be passed wherever a suspending handler taking a
 * scope and a view is expected; neither argument is read.
 */
class ShopItemPurchaseLambda(private val activity: ShopItemDetailsActivity) : suspend (CoroutineScope, View) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View) {
        activity.startSoundId?.let { soundId ->
            activity.playSound(soundId)
        }
        when (activity.shopItem?.shopType) {
            ShopItemType.CHAT_SESSION, ShopItemType.CALL_SESSION -> {
                // itemText!! throws if the item has no text, before any view changes; the same
                // tracking call opens every branch.
                activity.shopItem?.apply {
                    activity.trackShopItemSelected(
                        amount,
                        shopType?.name.toString(),
                        itemText!!,
                        currency,
                        discount
                    )
                }

                // The details are hidden and the progress bar shown until the fragment is ready;
                // progress is hidden again only after all arguments are built.
                activity.findViewById<FrameLayout>(ViewIds.frameNext).visibility = View.GONE
                activity.findViewById<ScrollView>(ViewIds.scrollItemDetails).visibility = View.GONE
                activity.findViewById<FrameLayout>(ViewIds.frameDateContainer).visibility = View.VISIBLE
                activity.findViewById<ProgressBar>(ViewIds.progressShopDetail).visibility = View.VISIBLE
                var transaction = activity.supportFragmentManager.beginTransaction()
                transaction.setCustomAnimations(
                    R.anim.slide_in_center,
                    R.anim.slide_out_left
                )
                // An exception while building the arguments, such as a discount that is not a
                // whole number, is only printed. The fragment is then not added and the progress
                // bar stays visible.
                try {
                    val fragment = DatePickerFragment()
                    // The discount is a percentage of the price
                    if (activity.shopItem?.amount.toString().isNotEmpty() && !activity.shopItem?.discount.isNullOrEmpty()) {
                        // The amount goes through its string form into toInt, so it must print as
                        // a whole number. Example: amount 500 with discount "20" gives 500 - (500
                        // * 20) / 100 = 400, passed as "400".
                        val price = activity.shopItem?.amount!!
                        val defaultAmount = price - (activity.shopItem?.amount.toString().toInt() * activity.shopItem?.discount!!.toInt()) / 100
                        activity.argumentsBundle.putString("price", defaultAmount.toString())
                    } else {
                        activity.argumentsBundle.putString("price", activity.shopItem?.amount.toString())
                    }
                    activity.argumentsBundle.putString("currency", activity.shopItem?.currency)
                    activity.argumentsBundle.putString("displayText", activity.shopItem?.title)
                    activity.argumentsBundle.putString("startDate", activity.availability?.startDate)
                    activity.argumentsBundle.putString("endDate", activity.availability?.endDate)
                    activity.argumentsBundle.putString("duration", activity.shopItem?.duration)
                    activity.argumentsBundle.putBoolean("is_free", activity.isFree)
                    fragment.arguments = activity.argumentsBundle
                    activity.findViewById<ProgressBar>(ViewIds.progressShopDetail).visibility = View.GONE
                    activity.findViewById<LinearLayout>(ViewIds.offerLayout).visibility = View.GONE
                    // commitAllowingStateLoss lets the replace go through even after the
                    // activity's state is saved, at the cost of the change being lost if that
                    // state is restored.
                    transaction.replace(R.id.frameDateContainer, fragment).commitAllowingStateLoss()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            ShopItemType.COINS -> {
                activity.shopItem?.apply {
                    activity.trackShopItemSelected(
                        amount,
                        shopType?.name.toString(),
                        itemText!!,
                        currency,
                        discount
                    )
                }
                // copy takes positional arguments, so these values must line up with the
                // constructor order. Text fields are emptied and nullable ones nulled, then come
                // the free flag and a nested PurchasedItem carrying itemId and itemName. After
                // those come the current time in milliseconds and the coins as an Int or null.
                val obj = activity.purchasedItem.copy(
                    "",
                    "",
                    "",
                    null,
                    null,
                    "",
                    "",
                    null,
                    0,
                    activity.isFree,
                    PurchasedItem(
                        bookingDate = activity.itemId,
                        bookingTime = activity.itemName,
                        purchaseData = activity.shopItem
                    ),
                    System.currentTimeMillis(),
                    null,
                    activity.shopItem?.coins?.toInt()
                )
                // Request code 1 identifies this launch when PaymentActivity returns its result to
                // the activity.
                val intent = Intent(activity, PaymentActivity::class.java)
                intent.putExtra(activity.PURCHASEDITEM, obj)
                activity.startActivityForResult(
                    intent,
                    1
                )
            }

            ShopItemType.CERTIFICATE, ShopItemType.COURSE, ShopItemType.AD_FREE, ShopItemType.MISC -> {
                activity.shopItem?.apply {
                    activity.trackShopItemSelected(
                        amount,
                        shopType?.name.toString(),
                        itemText!!,
                        currency,
                        discount
                    )
                }
                // This builds the same record and launch as the COINS branch, so a change to one
                // should be matched in the other.
                val obj = activity.purchasedItem.copy(
                    "",
                    "",
                    "",
                    null,
                    null,
                    "",
                    "",
                    null,
                    0,
                    activity.isFree,
                    PurchasedItem(
                        bookingDate = activity.itemId,
                        bookingTime = activity.itemName,
                        purchaseData = activity.shopItem
                    ),
                    System.currentTimeMillis(),
                    null,
                    activity.shopItem?.coins?.toInt()
                )
                val intent = Intent(activity, PaymentActivity::class.java)
                intent.putExtra(activity.PURCHASEDITEM, obj)
                activity.startActivityForResult(
                    intent,
                    1
                )
            }
            else -> {}
        }
    }


}
