/*
 * Asks the preference repository to clear all its stored values; takes and returns Unit.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository

import javax.inject.Inject

class ClearPreferences @Inject constructor(private val preferenceRepository: PreferenceRepository)
    : UseCase<Unit, Unit>() {
    override fun execute(parameters: Unit): Unit {
        preferenceRepository.clearAll()
        return Unit
    }
}
