/*
 * Walks each new offer list in order and sets the visibility of the activity's offer layout. An
 * active discount offer with an end time stores that end time on the activity. For each of that
 * offer's shop entries matching the activity's shop type, it shows the layout and starts the offer
 * timer. When the activity has no shop presentation, every entry does this if shopItemType is
 * non-empty. Any other offer hides the layout.
 */
package app.shop.details

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import app.eventbus.index.ViewIds
import com.talveren.app.domain.entities.offer.Offer
import com.talveren.app.domain.entities.offer.OfferType
import com.talveren.app.presentation.shop.shopitems.ShopItemsActivity
import timber.log.Timber

class OffersObserver2(private val shopItemsActivity: ShopItemsActivity) : Observer<List<Offer>> {
    override fun onChanged(offers: List<Offer>) {
        offers?.let {
            // Later offers override earlier ones: a following offer that has no validTill or is
            // not an active discount hides a layout an earlier offer showed.
            for (offer in it) {
                if (offer.validTill != null) {
                    if (offer.offerType == OfferType.DISCOUNT && offer.isActive) {
                        // Stored before any shop-type check, so it keeps the last active
                        // discount's end time even when none of its entries matches.
                        shopItemsActivity.offerEndTime = offer.validTill
                        offer.offers?.let { shopOffers ->
                            for (shopOff in shopOffers) {
                                if (shopItemsActivity.shopPresentation != null){
                                    if (shopOff.shopType == shopItemsActivity.shopPresentation?.shopType) {
                                        Timber.d("Offer discount ${shopOff.discountPercent}")
                                        val discount = shopOff.discountPercent
                                        val offerLayout = shopItemsActivity.findViewById<LinearLayout>(ViewIds.offerLayout)
                                        offerLayout.visibility = View.VISIBLE
                                        // The timer is started once per matching shop entry, and
                                        // offerEndTime was just assigned from the validTill
                                        // checked as non-null above.
                                        shopItemsActivity.startOfferTimer(shopItemsActivity.offerEndTime!!)
                                    }
                                } else {
                                    if (shopItemsActivity.shopItemType.isNotEmpty()){
                                        val discount = shopOff.discountPercent
                                        val offerLayout = shopItemsActivity.findViewById<LinearLayout>(ViewIds.offerLayout)
                                        offerLayout.visibility = View.VISIBLE
                                        shopItemsActivity.startOfferTimer(shopItemsActivity.offerEndTime!!)
                                    }
                                }
                            }
                        }
                    } else {
                        val offerLayout = shopItemsActivity.findViewById<LinearLayout>(ViewIds.offerLayout)
                        offerLayout.visibility = View.GONE
                    }
                } else {
                    val offerLayout = shopItemsActivity.findViewById<LinearLayout>(ViewIds.offerLayout)
                    offerLayout.visibility = View.GONE
                }
            }
        }
    }
}
