/*
 * Logs the user out by clearing everything the preference repository stores, in one call that
 * takes no parameters.
 */
package com.talveren.app.domain.usecases.user

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.usecases.UseCase
import javax.inject.Inject

class Logout @Inject constructor(private val preferenceRepository: PreferenceRepository) : UseCase<Unit, Unit>() {
    override fun execute(parameters: Unit) {
        preferenceRepository.clearAll()
    }
}
