/*
 * Fetches the offers available to the current user for the current course and language pair from
 * the awards repository.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.AwardsRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.entities.offer.Offer

import javax.inject.Inject

class FetchAllOffers @Inject constructor(
    private val preferenceRepository: PreferenceRepository,
    private val awardsRepository: AwardsRepository
) : UseCase<Unit, List<Offer>?>() {

    override fun execute(parameters: Unit): List<Offer>? {
        // Null here means the course id, a language or the user id is missing. A null from the
        // repository becomes an empty list instead, so callers can tell the two cases apart.
        val courseId = preferenceRepository.getCurrentCourseId() ?: return null
        val sourceLanguage = preferenceRepository.getUserSummary()?.sourceLanguage ?: return null
        val targetLanguage = preferenceRepository.getUserSummary()?.targetLanguage ?: return null
        val currentUserId = preferenceRepository.getCurrentUserId() ?: return null
        val offers =
            awardsRepository.getAvailableOffers(currentUserId, courseId, sourceLanguage, targetLanguage)
        return offers ?: emptyList()
    }

}
