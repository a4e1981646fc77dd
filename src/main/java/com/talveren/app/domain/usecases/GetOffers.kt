/*
 * Fetches the banner offers for the current user and course and returns them in ascending order of
 * their order field. Without a stored user or course id, the repository is not called and null is
 * returned.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.OfferRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.entities.offer.GetBannerDetailsEntity
import javax.inject.Inject

class GetOffers @Inject constructor(
    private val offerRepository: OfferRepository,
    private val preferenceRepository: PreferenceRepository
) :
    UseCase<Unit, List<GetBannerDetailsEntity>?>() {

    /**
     * sortedBy builds a new ascending list and keeps entries with equal order in their original
     * sequence; null passes through unchanged.
     */
    private fun sortOfferList(list: List<GetBannerDetailsEntity>?): List<GetBannerDetailsEntity>?{

        return list?.sortedBy {
            it.order
        }
    }

    override fun execute(parameters: Unit): List<GetBannerDetailsEntity>? {
        val currentUserId = preferenceRepository.getCurrentUserId()
        var result: List<GetBannerDetailsEntity>? = null

        if (currentUserId != null) {
            val currentCourseId = preferenceRepository.getCurrentCourseId()

            if (currentCourseId != null) {
                val response = offerRepository.getBanners(currentUserId, currentCourseId)

                result = sortOfferList(response)
            }
        }
        return result
    }
}
