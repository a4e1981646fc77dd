/*
 * Returns the current user's bonus multiplier by looking up the offers available for their course
 * and language pair. The multiplier comes from the first BONUS offer, and 1 is returned when no
 * such offer exists or the user or course id is missing.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.AwardsRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.entities.offer.OfferType
import javax.inject.Inject

class GetBonusMultiplier @Inject constructor(
    val awardsRepository: AwardsRepository,
    val preferenceRepository: PreferenceRepository
) : UseCase<Unit, Int>() {

    override fun execute(parameters: Unit): Int {
        val userSummary = preferenceRepository.getUserSummary()
        val sourceLanguage = userSummary?.sourceLanguage ?: ""
        val targetLanguage = userSummary?.targetLanguage ?: ""
        // A missing user or course id returns 1 before the offers are looked up, even when a
        // summary exists.
        val userId = preferenceRepository.getCurrentUserId() ?: return 1
        val courseId = preferenceRepository.getCurrentCourseId() ?: return 1

        val availableOffers = awardsRepository.getAvailableOffers(userId, courseId, sourceLanguage, targetLanguage)

        var bonusMultiplier: Int = 1

        // Only the first bonus offer counts; the multiplier never drops below 1
        availableOffers?.forEach { offer ->
            if (offer.offerType == OfferType.BONUS) {
                bonusMultiplier = offer.multiplier ?: 1
                // For example, a multiplier of 0 or -2 becomes 1, while 3 is returned as is.
                if (bonusMultiplier <= 1) bonusMultiplier = 1
                return bonusMultiplier
            }
        }

        // Reached only when the offers are null, empty or include no BONUS offer.
        return bonusMultiplier
    }
}
