/*
 * Files a report against another user's community profile on behalf of the signed-in user and
 * returns whether it worked. The reporter's id comes from PreferenceRepository, and the report
 * itself goes to CommunityRepository.
 */
package com.talveren.app.domain.usecases.community

import com.talveren.app.domain.CommunityRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.entities.community.ReportProfileIssue
import com.talveren.app.domain.usecases.UseCase

import javax.inject.Inject

class ReportCommunityProfile @Inject constructor(
    val communityRepository: CommunityRepository,
    val preferenceRepository: PreferenceRepository
) : UseCase<ReportCommunityProfile.Param, Boolean>() {

    override fun execute(parameters: Param): Boolean {
        val currentUserId = preferenceRepository.getCurrentUserId()
        // With no stored current user id, the repository is never called and the result is false.
        return if (currentUserId != null) {
            // The issue is sent as its enum constant name, and a null reply from the repository
            // counts as false.
            communityRepository.reportUserProfile(parameters.profileUserId,
                    currentUserId,
                    parameters.reportIssue.name,
                    parameters.reportMessage) ?: false
                } else {
                    false
                }
    }

    data class Param(val profileUserId: String,
                     val reportIssue: ReportProfileIssue,
                     var reportMessage: String? )
}
