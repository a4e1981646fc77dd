/*
 * Decides whether to show the rating dialog. It returns false with no user summary or when the
 * user has already rated, and otherwise needs both the remote flag and a random draw.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository
import javax.inject.Inject

class ShouldShowRatingDialog @Inject constructor(
    val preferenceRepository: PreferenceRepository
) : UseCase<Unit, Boolean>() {

    override fun execute(parameters: Unit): Boolean {

        val userSummary = preferenceRepository.getUserSummary() ?: return false
        if (userSummary.hasRated) return false

        val showRateUs = preferenceRepository.getRemoteConfigParamBoolean(
            "should_show_rateus_dialog"
        )

        // (1..10).random() == 5 is true on about one call in ten.
        val shouldShowRateUs = (1..10).random() == 5

        // A null remote flag counts as false.
        return shouldShowRateUs && showRateUs == true

    }
}
