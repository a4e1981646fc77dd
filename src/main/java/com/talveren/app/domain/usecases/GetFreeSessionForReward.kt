/*
 * Picks the shortest call-session item in the shop for the current course. The course id and the
 * user's languages come from preferences, then the whole shop is fetched and each call-session
 * section is scanned.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.ShopRepository
import com.talveren.app.domain.entities.shop.ShopItem
import com.talveren.app.domain.entities.shop.ShopItemType
import javax.inject.Inject
import timber.log.Timber

/**
 * get the free session shopItem: the shortest call session item in the shop
 * */
class GetFreeSessionForReward @Inject constructor(
    private val preferenceRepository: PreferenceRepository,
    private val shopRepository: ShopRepository,
) : UseCase<Unit, ShopItem?>() {
    override fun execute(parameters: Unit): ShopItem? {
        val courseId = preferenceRepository.getCurrentCourseId()
        val userSummary = preferenceRepository.getUserSummary()
        val sourceLanguage = userSummary?.sourceLanguage ?: ""
        val targetLanguage = preferenceRepository.getUserSummary()?.targetLanguage ?: ""

        var item: ShopItem? = null

        // With no current course, no shop is fetched and null is returned.
        if (courseId != null) {
            val allShop = shopRepository.getAllShop(courseId, sourceLanguage, targetLanguage)

            allShop?.forEach { currentShop ->
                Timber.d(currentShop.toString())

                val items = currentShop.items
                // Each call-session shop overwrites item, so with several such shops the shortest
                // item of the last one is returned, not the shortest overall.
                if (currentShop.shopType == ShopItemType.CALL_SESSION && items != null) {
                    item = items.sortedBy { it.duration }.firstOrNull()
                }
            }
            Timber.d("item : $item")
        }
        return item
    }
}
