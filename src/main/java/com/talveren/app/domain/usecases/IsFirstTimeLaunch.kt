/*
 * Returns the first-launch flag stored by the preference repository as it is; the input is
 * ignored.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository
import javax.inject.Inject

class IsFirstTimeLaunch @Inject constructor(val preferenceRepository: PreferenceRepository) :
    UseCase<Unit, Boolean>() {
    override fun execute(parameters: Unit): Boolean {
        return preferenceRepository.isFirstTimeLaunched()
    }
}
