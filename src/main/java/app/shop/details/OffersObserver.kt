/*
 * Shows or hides the offer banner from each emitted offer list, in list order. An offer with no
 * expiry, a non-discount type or an inactive flag hides offerLayout. An active discount with an
 * expiry is copied to the activity, which starts a countdown from it.
 */
package app.shop.details

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import app.eventbus.index.ViewIds
import com.talveren.app.domain.entities.offer.Offer
import com.talveren.app.domain.entities.offer.OfferType
import com.talveren.app.presentation.shop.shopitems.ShopItemDetailsActivity

class OffersObserver(private val activity: ShopItemDetailsActivity) : Observer<List<Offer>?> {
    override fun onChanged(data: List<Offer>?) {
        if (data == null) return

        data.forEach { offer ->
            if (offer.validTill == null) {
                activity.findViewById<LinearLayout>(ViewIds.offerLayout).visibility = View.GONE
                // return@forEach skips only this offer; later offers in the list are still
                // checked.
                return@forEach
            } else if (offer.offerType != OfferType.DISCOUNT) {
                activity.findViewById<LinearLayout>(ViewIds.offerLayout).visibility = View.GONE
                return@forEach
            }

            if (offer.isActive) {
                activity.offerValidTill = offer.validTill
                activity.startOfferCountdown(activity.offerValidTill!!)
            } else {
                activity.findViewById<LinearLayout>(ViewIds.offerLayout).visibility = View.GONE
                return@forEach
            }
        }

    }
}
