/*
 * Marks the current user as ad-free by saving a copy with isAdFree set, and returns true only when
 * the update yields a user.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository

import javax.inject.Inject

class EnableAdFree @Inject constructor(
    val preferenceRepository: PreferenceRepository,
    val userRepository: UserRepository
) : UseCase<Unit, Boolean>() {

    override fun execute(parameters: Unit): Boolean {
        // A missing user id or user ends with false before any update is attempted.
        val userId = preferenceRepository.getCurrentUserId() ?: return false
        val user = userRepository.getUser(userId) ?: return false
        val updatedUser = userRepository.updateUser(user.copy(isAdFree = true))
        return updatedUser != null
    }

}
