/*
 * Loads one shop item by id and, when a discount offer covers its shop type, returns a copy that
 * carries the discount percent as text. The user summary, current course id and user id come from
 * preferences first. If any of these, either language, or the item itself is missing, the result
 * is null. For an ad-free user, an item with no shop type or with the AD_FREE type is hidden by
 * returning null.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.AwardsRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.ShopRepository
import com.talveren.app.domain.entities.offer.OfferType
import com.talveren.app.domain.entities.offer.OffersCategory
import com.talveren.app.domain.entities.shop.ShopItem
import com.talveren.app.domain.entities.shop.ShopItemType
import timber.log.Timber
import javax.inject.Inject

class FetchShopDetails @Inject constructor(
    private val preferenceRepository: PreferenceRepository,
    private val shopRepository: ShopRepository,
    private val awardsRepository: AwardsRepository
) : UseCase<FetchShopDetails.Param, ShopItem?>() {

    override fun execute(parameters: Param): ShopItem? {
        val userSummary = preferenceRepository.getUserSummary()
        val currentCourseId = preferenceRepository.getCurrentCourseId() ?: return null
        val userId = preferenceRepository.getCurrentUserId() ?: return null
        // When the summary is null this returns early, so Kotlin smart-casts userSummary to
        // non-null for its later uses without a safe call.
        val sl = userSummary?.sourceLanguage ?: return null
        val tl = userSummary.targetLanguage ?: return null
        val list = awardsRepository.getAvailableOffers(
            userId,
            currentCourseId,
            sl,
            tl
        ) ?: emptyList()
        var shopDetail = shopRepository.getShopDetails(parameters.id) ?: return null
        var category = emptyList<OffersCategory>()
        list.forEach { offer ->
            if (offer.offerType == OfferType.DISCOUNT) {
                // Only DISCOUNT offers count. If several are present, the last one with a non-null
                // offers list wins, and a null list keeps the earlier value.
                category = offer.offers ?: category
            }
            Timber.d("Offer List $category")
        }
        val discountPercentCategory =
            category.find { it.shopType == shopDetail.shopType }
        Timber.d("Offer List $discountPercentCategory")
        val shopItems = ArrayList<ShopItem>()
        discountPercentCategory?.let {
            // For example, a discountPercent of 20 sets discount to "20". The list only holds the
            // copy before shopDetail is reassigned to it.
            shopItems.add(shopDetail.copy(discount = it.discountPercent.toString()))
            shopDetail = shopItems.first()
            Timber.d("Offer List $shopDetail")
        }
        if (userSummary.isAdFree) {
            return if (shopDetail.shopType == null || shopDetail.shopType == ShopItemType.AD_FREE)
                null
            else shopDetail
        } else {
            Timber.d("Shop Data  $shopDetail")
            return shopDetail
        }
    }


    data class Param(val id: String)
}
