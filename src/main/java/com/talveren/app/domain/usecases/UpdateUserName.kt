/*
 * Renames the current user, returning the saved record or null if no user id or stored user
 * exists.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.user.User
import javax.inject.Inject

class UpdateUserName @Inject constructor(val preferenceRepository: PreferenceRepository, val userRepository: UserRepository) : UseCase<String, User?>() {

    override fun execute(parameters: String): User? {
        val userId = preferenceRepository.getCurrentUserId() ?: return null
        val user = userRepository.getUser(userId) ?: return null
        // Clearing nameRequired marks the name as supplied; other fields come unchanged from the
        // stored user.
        return userRepository.updateUser(user.copy(name = parameters, nameRequired = false))
    }

}
