/*
 * Reads a remote config parameter stored as a Long and returns it as an Int.
 */
package com.talveren.app.domain.usecases.operations

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.usecases.UseCase

import javax.inject.Inject

class GetRemoteConfigIntValue @Inject constructor(
    val preferenceRepository: PreferenceRepository
) : UseCase<String, Int>() {

    override fun execute(parameters: String): Int {
        // toInt keeps only the low 32 bits, so 4294967297 becomes 1, while values within Int range
        // pass through unchanged.
        return preferenceRepository.getRemoteConfigParamLong(parameters).toInt()
    }
}
