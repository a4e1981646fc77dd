/*
 * Reports a community post with an issue and an optional message, sending the signed-in user's id
 * along. The repository's Boolean answer is logged and returned, and null comes back when no user
 * id is stored or the repository returns null.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.CommunityRepository
import com.talveren.app.domain.PreferenceRepository

import javax.inject.Inject

import timber.log.Timber

class CommunityReportPost @Inject constructor(
    val communityRepository: CommunityRepository, private val preferenceRepository: PreferenceRepository
) : UseCase<CommunityReportPost.Params, Boolean?>() {
    override fun execute(parameters: Params): Boolean? {
        val uid = preferenceRepository.getCurrentUserId() ?: return null
        val list = communityRepository.reportPost(parameters.postId, uid, parameters.reportIssue, parameters.reportMessage)
        if (list != null) {
            Timber.d("Community list $list")
            return list
        }
        return null
    }

    data class Params(
        val postId: String,
        val reportIssue: String,
        var reportMessage: String?
    )


}
