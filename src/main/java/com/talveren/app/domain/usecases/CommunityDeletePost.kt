/*
 * Deletes a community post by id on behalf of the signed-in user, whose id is sent with the
 * request.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.CommunityRepository
import com.talveren.app.domain.PreferenceRepository

import javax.inject.Inject

import timber.log.Timber

class CommunityDeletePost @Inject constructor(
    val communityRepository: CommunityRepository, private val preferenceRepository: PreferenceRepository
) : UseCase<String, Boolean?>() {
    override fun execute(parameters: String): Boolean? {

        // Without a stored user id no delete is attempted and null is returned.
        val uid = preferenceRepository.getCurrentUserId() ?: return null

        val list = communityRepository.deletePost(parameters, uid)
        if (list != null) {
            Timber.d("Community List Delete $list")
            return list

        }
        return null
    }

}
