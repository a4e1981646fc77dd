/*
 * Writes settings from a key-value map back into PreferenceRepository, taking the map shape that
 * GetSettings produces.
 */
package com.talveren.app.domain.usecases.operations

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.entities.AutoPlaySetting
import com.talveren.app.domain.usecases.UseCase

import javax.inject.Inject

class UpdateSettings @Inject constructor(
    val preferenceRepository: PreferenceRepository
) : UseCase<Map<String, Any?>, Unit>() {

    override fun execute(parameters: Map<String, Any?>) {
        parameters.forEach {
            // Keys other than setting_autoplay are ignored.
            when (it.key) {
                "setting_autoplay" -> {
                    // The value must be an AutoPlaySetting; any other type, or null, makes the
                    // cast throw.
                    preferenceRepository.setAutoPlaySetting(it.value as AutoPlaySetting)
                }
            }
        }
    }
}
