/*
 * Reacts to a loaded user by copying its fields onto the shop item details activity, then builds a
 * booking request from those activity fields, the constructor's user details and the payment
 * transaction, and submits it through the activity's view model. The contact map travels through
 * the shared Ref holder, so a value set elsewhere is kept when the user has none. Booking results
 * go to BookingChangedObserver, after which a booked-session event is tracked and the progress
 * overlay is hidden.
 */
package app.shop.details

import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import app.eventbus.index.ViewIds
import com.talveren.app.domain.entities.booking.BookingDataRequest
import com.talveren.app.domain.entities.booking.BookingRequest
import com.talveren.app.domain.entities.booking.UserDataRequest
import com.talveren.app.domain.entities.payment.TransactionItem
import com.talveren.app.domain.entities.user.User
import com.talveren.app.presentation.shop.shopitems.ShopItemDetailsActivity
import kotlin.jvm.internal.Ref
import timber.log.Timber

class PurchaseBookingObserver<T>(
    val activity: ShopItemDetailsActivity,
    val contactHolder: Ref.ObjectRef<Map<String, String>?>,
    val userName: String,
    val userEmail: String,
    val userPhone: String,
    val transaction: TransactionItem
) : Observer<T> {
    override fun onChanged(t: T) {

        // Copy whatever the loaded user has into the activity before booking
        (t as User?)?.let { user ->
            user.name?.let { activity.amountText = it }
            user.email?.let { activity.detailsText = it }
            // pendingText is read back below as the booking's courseId, so a user without a course
            // leaves whatever value the activity already held.
            user.currentCourseId?.let { activity.pendingText = it }
            user.id?.let { activity.verifiedUserId = it }
            user.phone?.let { activity.buttonText = it }
            user.contactDetails?.let { cd -> contactHolder.element = cd }

            // Set only for a non-null User; the tracking step at the end runs only while
            // currentUser is non-null.
            activity.currentUser = user
        }
        val userD = UserDataRequest(
            name = userName,
            email = userEmail,
            phoneNumber = userPhone,
            contactDetails = contactHolder.element
        )

        // When shopItem is null, toString on the null receiver gives the string "null" for price
        // and sessionType.
        val bookingData = BookingDataRequest(
            price = activity.shopItem?.amount.toString(),
            courseId = activity.pendingText,
            date = activity.itemId,
            time = activity.itemName,
            sessionType = activity.shopItem?.shopType.toString(),
            duration = activity.shopItem?.duration,
            paymentMethod = transaction.paymentMethod,
            paymentStatus = transaction.paymentStatus,
            paytmOrderId = transaction.paytmOrderId,
            razorpayPaymentId = transaction.razorpayPaymentId,
            paytmPaymentDetails = transaction.paytmPaymentDetails,
            amount = transaction.amount,
            isFree = transaction.isFree,
            purchasedItem = transaction.purchasedItem,
            sessionTime = activity.sessionTime,
            paidAmount = activity.defaultAmount.toString()
        )

        // The returned LiveData is observed with the activity as lifecycle owner, so results stop
        // arriving once it is destroyed.
        activity.viewModel.bookBooking(
            BookingRequest(
                activity.verifiedUserId,
                activity.intent.getStringExtra("verfied_user_id"),
                userD,
                bookingData
            )
        ).observe(activity, BookingChangedObserver)

        Timber.d("Transaction Data ${transaction.purchasedItem?.purchaseData}")

        val bookingDesc = "${transaction.purchasedItem?.purchaseData?.title}" + " in ${transaction.purchasedItem?.purchaseData?.amount.toString()} Rupees"
        activity.currentUser?.let {
            activity.trackSessionBooked(it, bookingDesc, transaction.isFree)
        }

        // The overlay is hidden right after submission, not when the booking result arrives.
        activity.findViewById<RelativeLayout>(ViewIds.relativeProgressShopDetail).visibility = View.GONE
    }
}
