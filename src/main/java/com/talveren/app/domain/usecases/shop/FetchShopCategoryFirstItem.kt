/*
 * Finds the first item of a shop category for the current user, with any discount applied. It
 * reads the summary, course and user ids from preferences, gets offers from the awards repository,
 * then loads the category's items from the shop repository. Items whose shopType matches a
 * discount offer get that offer's percent as discount text. For ad-free users, AD_FREE items and
 * items with no shopType are dropped before the first is taken.
 */
package com.talveren.app.domain.usecases.shop

import com.talveren.app.domain.AwardsRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.ShopRepository
import com.talveren.app.domain.entities.offer.OfferType
import com.talveren.app.domain.entities.offer.OffersCategory
import com.talveren.app.domain.entities.shop.ShopItem
import com.talveren.app.domain.entities.shop.ShopItemType
import com.talveren.app.domain.usecases.UseCase
import javax.inject.Inject
import timber.log.Timber

class FetchShopCategoryFirstItem @Inject constructor(
    private val preferenceRepository: PreferenceRepository,
    private val shopRepository: ShopRepository,
    private val awardsRepository: AwardsRepository
) : UseCase<ShopItemType, ShopItem?>() {


    /**
     * Returns null when the course id, user id, summary or either language is missing, when the
     * category has no data, or when nothing is left after filtering.
     */
    override fun execute(parameters: ShopItemType): ShopItem? {

        val userSummary = preferenceRepository.getUserSummary()
        val currentCourseId = preferenceRepository.getCurrentCourseId() ?: return null
        val currentUserId = preferenceRepository.getCurrentUserId() ?: return null
        val sourceLanguage = userSummary?.sourceLanguage ?: return null
        val targetLanguage = userSummary.targetLanguage ?: return null
        // A null offer result becomes an empty list, so items then pass through unchanged.
        val offers = awardsRepository.getAvailableOffers(
            currentUserId,
            currentCourseId, sourceLanguage, targetLanguage
        ) ?: emptyList()
        return shopRepository.getCategoryItems(currentCourseId, parameters)?.let { data ->
            data.toMutableList().let { shopData ->
                var offerList = emptyList<OffersCategory>()
                // Only DISCOUNT entries with non-null offers count, and each one replaces the list
                // set before it, so the last one wins.
                offers.forEach {
                    if (it.offerType == OfferType.DISCOUNT) {
                        if (it.offers != null) offerList = it.offers!!
                    }
                    Timber.d("Offer List $offerList")
                }
                val discountedList = mutableListOf<ShopItem>()
                // Each item takes the first offer with the same shopType; for example, a matching
                // offer of 20 percent sets the item's discount to the string "20".
                shopData.forEach { shopItem ->
                    offerList.firstOrNull { offer ->
                        offer.shopType == shopItem.shopType
                    }?.let {
                        discountedList.add(shopItem.copy(discount = "${it.discountPercent}"))
                    }
                        ?: discountedList.add(shopItem)
                }
                if (userSummary.isAdFree) {
                    val withoutAdFree = mutableListOf<ShopItem>()
                    discountedList.forEach {
                        if (it.shopType != null && it.shopType != ShopItemType.AD_FREE) {
                            withoutAdFree.add(it)
                        }
                    }
                    // Returns null if every item was filtered out.
                    return withoutAdFree.firstOrNull()
                } else {
                    Timber.d("Shop Data $discountedList")
                    // Returns null if the category returned an empty list.
                    return discountedList.firstOrNull()
                }
            }
        }

    }


}
