/*
 * Deletes one comment from a community post and returns the Post that the repository gives back,
 * logging it at debug level when present.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.CommunityRepository
import com.talveren.app.domain.entities.community.Post

import javax.inject.Inject

import timber.log.Timber

class CommunityDeleteComments @Inject constructor(
    val communityRepository: CommunityRepository
) : UseCase<CommunityDeleteComments.Param, Post?>() {
    /**
     * Both ids may be null and are forwarded as they are; a null repository result comes back as
     * null.
     */
    override fun execute(parameters: Param): Post? {
        val list = communityRepository.deleteComment(parameters.postId, parameters.commentId)
        if (list != null) {
            Timber.d("Community List Delete $list")
            return list

        }
        return null
    }

    data class Param(val postId: String?, val commentId: String?)
}
