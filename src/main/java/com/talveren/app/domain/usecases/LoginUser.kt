/*
 * Creates the given user through the user repository and, when a user comes back, saves that user
 * as the current user in preferences before returning it.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.user.User

import javax.inject.Inject

class LoginUser @Inject constructor(
    val userRepository: UserRepository,
    val preferenceRepository: PreferenceRepository
) : UseCase<User, User?>() {

    override fun execute(parameters: User): User? {
        val user = userRepository.createUser(parameters)
        user?.let { preferenceRepository.saveCurrentUser(it) }
        return user
    }
}
