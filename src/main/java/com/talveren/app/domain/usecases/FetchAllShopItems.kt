/*
 * Builds the shop list for the current course and language pair and stamps discount percentages
 * from discount offers onto the matching shops' items. For users who are already ad-free it hides
 * the ad-free shop. Offers default to empty, but the shop list is required: null is returned when
 * it, an id or a language is missing.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.AwardsRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.ShopRepository
import com.talveren.app.domain.entities.offer.OfferType
import com.talveren.app.domain.entities.offer.OffersCategory
import com.talveren.app.domain.entities.shop.Shop
import com.talveren.app.domain.entities.shop.ShopItemType

import javax.inject.Inject

import timber.log.Timber

class FetchAllShopItems @Inject constructor(
    private val preferenceRepository: PreferenceRepository,
    private val shopRepository: ShopRepository,
    private val awardsRepository: AwardsRepository
) : UseCase<Unit, List<Shop>?>() {

    override fun execute(parameters: Unit): List<Shop>? {
        val user = preferenceRepository.getUserSummary()
        val courseId = preferenceRepository.getCurrentCourseId() ?: return null
        val sourceLanguage = preferenceRepository.getUserSummary()?.sourceLanguage ?: return null
        val targetLanguage = preferenceRepository.getUserSummary()?.targetLanguage ?: return null
        val currentUserId = preferenceRepository.getCurrentUserId() ?: return null
        val offers =
            awardsRepository.getAvailableOffers(currentUserId, courseId, sourceLanguage, targetLanguage)
                ?: emptyList()
        val shopList = shopRepository.getAllShop(courseId, sourceLanguage, targetLanguage)?.toMutableList()
            ?: return null

        var offerList = emptyList<OffersCategory>()
        // When several DISCOUNT offers exist, the last one with non-null categories wins, because
        // each one replaces offerList. An offer with null categories keeps the previous list.
        offers.forEach { offer ->
            if (offer.offerType == OfferType.DISCOUNT) {
                offerList = offer.offers ?: offerList
            }
            Timber.d("Offer List $offerList")
        }

        shopList.forEach { shop ->
            val offer = offerList.firstOrNull {
                it.shopType == shop.shopType
            }
            if (offer != null && shop.items != null) {
                val shopItems = shop.items.map { shopItem ->
                    shopItem.copy(discount = offer.discountPercent.toString())
                }
                // The copy replaces the element at indexOf(shop), which is the first entry equal
                // to the shop.
                shopList[shopList.indexOf(shop)] = shop.copy(items = shopItems)
            }
        }
        user?.let {
            Timber.d("Shop Data ${it.isAdFree}")
            if (it.isAdFree) {
                // For ad-free users, this filter also drops shops whose shopType is null.
                return shopList.filter {
                    it.shopType != null && it.shopType != ShopItemType.AD_FREE
                }
            }
        }
        Timber.d("Shop Data $shopList")
        return shopList
    }

}
