/*
 * Sets the hasRated flag on the current user's stored record and saves it back; it does nothing
 * when no current user id is stored or the user cannot be loaded.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository

import javax.inject.Inject

class MarkUserReviewed @Inject constructor(
    val preferenceRepository: PreferenceRepository,
    val userRepository: UserRepository
) : UseCase<Unit, Unit>() {

    override fun execute(parameters: Unit) {
        val userId = preferenceRepository.getCurrentUserId() ?: return
        val user = userRepository.getUser(userId) ?: return
        val updatedUser = user.copy(hasRated = true)
        userRepository.updateUser(updatedUser)
    }

}
