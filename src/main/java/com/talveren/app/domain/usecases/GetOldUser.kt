/*
 * Returns the old user record only when an old-user auth token is stored in preferences; the token
 * is not passed to the repository and only gates the call.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.OldUser
import javax.inject.Inject

class GetOldUser @Inject constructor(
    private val userRepository: UserRepository,
    private val preferenceRepository: PreferenceRepository
) : UseCase<Unit, OldUser?>() {
    override fun execute(parameters: Unit): OldUser? {
        val token = preferenceRepository.getOldUserAuthToken()

        return if (token != null) {
            userRepository.getOldUser()
        } else {
            null
        }

    }
}
