/*
 * Stores the given string as the current user's fcmToken; with no user id or stored user it
 * returns silently.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import javax.inject.Inject

class UpdateUserToken @Inject constructor(val preferenceRepository: PreferenceRepository, val userRepository: UserRepository) : UseCase<String, Unit>() {

    override fun execute(parameters: String) {
        val userId = preferenceRepository.getCurrentUserId() ?: return
        val user = userRepository.getUser(userId) ?: return
        userRepository.updateUser(user.copy(fcmToken = parameters))
    }
}
