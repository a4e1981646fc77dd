/*
 * Overwrites the current user's name, email and phone with the given values and saves them,
 * returning null if there is no current user.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.user.User
import javax.inject.Inject

class UpdateUserProfile @Inject constructor(val preferenceRepository: PreferenceRepository, val userRepository: UserRepository) : UseCase<UpdateUserProfile.Param, User?>() {

    override fun execute(parameters: Param): User? {
        val userId = preferenceRepository.getCurrentUserId() ?: return null
        val user = userRepository.getUser(userId) ?: return null
        return userRepository.updateUser(user.copy(
                name = parameters.name,
                email = parameters.email,
                phone = parameters.mobile
        ))
    }

    /**
     * Every field is required and replaces the stored value outright, even when empty; mobile goes
     * to the phone field.
     */
    data class Param(val name: String,
                     val email: String,
                     val mobile: String)
}
