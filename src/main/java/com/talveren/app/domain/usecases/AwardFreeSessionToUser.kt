/*
 * Marks the signed-in user as ad free by copying the stored user record with isAdFree set and
 * writing it back.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository

import javax.inject.Inject

class AwardFreeSessionToUser @Inject constructor(
    private val preferenceRepository: PreferenceRepository,
    private val userRepository: UserRepository
) :
    UseCase<Unit, Boolean>() {
    override fun execute(parameters: Unit): Boolean {
        return preferenceRepository.getCurrentUserId()?.let {
            userRepository.getUser(userId = it)?.let { user ->

                /* Mark the user as ad free in local DB */
                userRepository.updateUser(
                    user = user.copy(
                        isAdFree = true
                    )
                )?.let {
                    // true only when the user id, the stored user and the updated record all
                    // exist; any null along the chain returns false.
                    return true
                } ?: return false

            } ?: return false
        } ?: return false
    }
}
