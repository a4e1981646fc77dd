/*
 * Requests community search suggestions for the current course, user and language pair, and
 * returns the repository's list or null.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.CommunityRepository
import com.talveren.app.domain.PreferenceRepository

import javax.inject.Inject

import timber.log.Timber

/**
 * Fetch suggestions for Community search.
 *
 * @property communityRepository for fetching data
 */
class FetchCommunitySuggestionList @Inject constructor(
    private val communityRepository: CommunityRepository,
    private val preferenceRepository: PreferenceRepository
) : UseCase<Unit, List<String>?>() {

    override fun execute(parameters: Unit): List<String>? {
        // Unlike the other lookups here, missing values do not stop the request. A null user id
        // and null languages are passed through, and a missing course id becomes an empty string.
        val userId = preferenceRepository.getCurrentUserId()
        val courseId = preferenceRepository.getCurrentCourseId().orEmpty()
        val sourceLanguage = preferenceRepository.getUserSummary()?.sourceLanguage
        val targetLanguage = preferenceRepository.getUserSummary()?.targetLanguage
        val data = communityRepository.getSuggestionList(
            courseId,
            userId,
            sourceLanguage,
            targetLanguage)
        if (data != null) {
                Timber.d("Suggestion LIst $data")
                return data
            }
        return null
    }

}
