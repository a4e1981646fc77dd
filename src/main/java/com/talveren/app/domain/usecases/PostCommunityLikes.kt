/*
 * Likes the post whose id is the string parameter, as the stored current user. It returns the
 * repository's Boolean result, or null when no user id is stored or the repository returns null.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.CommunityRepository
import com.talveren.app.domain.PreferenceRepository

import javax.inject.Inject

import timber.log.Timber

class PostCommunityLikes @Inject
constructor(
        private val communityRepository: CommunityRepository,
        private val preferenceRepository: PreferenceRepository
) :
        UseCase<String, Boolean?>() {
    override fun execute(parameters: String): Boolean? {
        val userId = preferenceRepository.getCurrentUserId() ?: return null
        val liked = communityRepository.postLikes(parameters, userId) ?: return null
        Timber.d("Community list $liked")
        return liked
    }

}
