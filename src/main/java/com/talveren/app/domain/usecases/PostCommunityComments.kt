/*
 * Adds a comment to an existing post on behalf of the user whose id is stored in preferences. It
 * returns the post that the repository gives back, or null.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.CommunityRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.entities.community.Post

import javax.inject.Inject

import timber.log.Timber

class PostCommunityComments @Inject constructor(private val communityRepository: CommunityRepository,
                                                private val preferenceRepository: PreferenceRepository) : UseCase<PostCommunityComments.Param, Post?>() {

    override fun execute(parameters: Param): Post? {
        // A missing stored user id ends the call with null, so nothing is sent to the repository.
        val userId = preferenceRepository.getCurrentUserId() ?: return null
        val post = communityRepository.postComment(
                parameters.postId,
                userId,
                parameters.text,
                parameters.userName
        ) ?: return null
        Timber.d("Community list $post")
        return post
    }

    data class Param(val postId: String, val text: String, val userName: String)
}
