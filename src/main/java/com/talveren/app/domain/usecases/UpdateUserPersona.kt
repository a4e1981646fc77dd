/*
 * Merges a partial set of persona details into the current user and saves the result, returning
 * null when no user can be found.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.user.User
import javax.inject.Inject

class UpdateUserPersona @Inject constructor(val preferenceRepository: PreferenceRepository, val userRepository: UserRepository) : UseCase<UpdateUserPersona.Param, User?>() {

    override fun execute(parameters: Param): User? {
        val userId = preferenceRepository.getCurrentUserId() ?: return null
        val user = userRepository.getUser(userId) ?: return null
        // Each null field in Param keeps the stored value, so a caller can change only age by
        // passing Param(age = 30) and every other field stays as it was.
        return userRepository.updateUser(user.copy(
                persona = parameters.persona ?: user.persona,
                age = parameters.age ?: user.age,
                languagePreference = parameters.languagePreference
                        ?: user.languagePreference,
                location = parameters.location ?: user.location,
                pdIntent = parameters.pdIntent ?: user.pdIntent,
                reading = parameters.reading ?: user.reading,
                skipPersonalDetails = parameters.skipPersonalDetails ?: user.skipPersonalDetails
        ))
    }

    /**
     * All fields default to null, meaning leave unchanged; none can be used to clear a stored
     * value back to null.
     */
    data class Param(val location: String? = null,
                     val skipPersonalDetails: Boolean? = null,
                     val persona: String? = null,
                     val age: Int? = null,
                     val languagePreference: Int? = null,
                     val reading: Int? = null,
                     var pdIntent: String? = null)
}
