/*
 * Counts a user as logged in exactly when preferences hold a current user id; the account itself
 * is not loaded.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository
import javax.inject.Inject

class IsUserLoggedIn @Inject constructor(val preferenceRepository: PreferenceRepository) :
    UseCase<Unit, Boolean>() {
    override fun execute(parameters: Unit): Boolean {
        return preferenceRepository.getCurrentUserId() != null
    }
}
