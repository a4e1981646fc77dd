/*
 * Reads the user summary from the preference repository and returns it unchanged, null included.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.entities.user.UserSummary
import javax.inject.Inject

class GetUserSummary @Inject constructor(val preferenceRepository: PreferenceRepository) :
    UseCase<Unit, UserSummary?>() {
    override fun execute(parameters: Unit): UserSummary? {
        return preferenceRepository.getUserSummary()
    }
}
