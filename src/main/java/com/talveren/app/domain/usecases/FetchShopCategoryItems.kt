/*
 * Loads the shop items of one type for the current course, applies discount percentages from the
 * user's available offers and hides ad-free items from users who are already ad-free. Preferences
 * supply the course, user and languages; any of them missing ends the call with null before offers
 * or items are fetched. A null item list also gives null, while missing offers just mean no
 * discounts.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.AwardsRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.ShopRepository
import com.talveren.app.domain.entities.offer.OfferType
import com.talveren.app.domain.entities.offer.OffersCategory
import com.talveren.app.domain.entities.shop.ShopItem
import com.talveren.app.domain.entities.shop.ShopItemType
import javax.inject.Inject
import timber.log.Timber

class FetchShopCategoryItems @Inject constructor(private val preferenceRepository: PreferenceRepository,
                                                 private val shopRepository: ShopRepository,
                                                 private val awardsRepository: AwardsRepository) :
        UseCase<FetchShopCategoryItems.Param, List<ShopItem>?>() {

    override fun execute(parameters: Param): List<ShopItem>? {

        val userSummary = preferenceRepository.getUserSummary()
        val courseId = preferenceRepository.getCurrentCourseId() ?: return null
        val userId = preferenceRepository.getCurrentUserId() ?: return null
        val nativeLang = userSummary?.sourceLanguage ?: return null
        val targetLang = userSummary.targetLanguage ?: return null
        val offers = awardsRepository.getAvailableOffers(userId, courseId, nativeLang, targetLang) ?: emptyList()
        return shopRepository.getCategoryItems(courseId, parameters.shopItemType)?.let { shopItems ->
            var discounts: List<OffersCategory> = emptyList()
            // As with courses, the last DISCOUNT offer with a non-null list decides which
            // categories apply.
            offers.forEach {
                if (it.offerType == OfferType.DISCOUNT) {
                    it.offers?.let {
                        discounts = it
                    }
                }
                Timber.d("Offer List $discounts")
            }

            // Apply the discount of the matching offer category to each shop item
            val filtered = shopItems.toMutableList().map {
                discounts.find { offer ->
                    offer.shopType == it.shopType
                }?.run {
                    it.copy(discount = "$discountPercent")
                } ?: it
            }
            if (userSummary.isAdFree) {
                // Besides AD_FREE items, items with a null shopType are dropped too, but only for
                // ad-free users.
                filtered.filter { it.shopType != null && it.shopType != ShopItemType.AD_FREE }
            } else {
                Timber.d("Shop Data $filtered")
                filtered
            }
        }

    }

    data class Param(val shopItemType: ShopItemType)
}
