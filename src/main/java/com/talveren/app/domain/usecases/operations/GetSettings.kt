/*
 * Collects user settings into a string-keyed map, here only the autoplay preference, under the
 * same key that UpdateSettings reads.
 */
package com.talveren.app.domain.usecases.operations

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.usecases.UseCase

import javax.inject.Inject

class GetSettings @Inject constructor(
    val preferenceRepository: PreferenceRepository
) : UseCase<Unit, Map<String, Any?>>() {

    override fun execute(parameters: Unit): Map<String, Any?> {
        val autoPlaySetting = preferenceRepository.getAutoPlaySetting()
        return mapOf("setting_autoplay" to autoPlaySetting)
    }
}
