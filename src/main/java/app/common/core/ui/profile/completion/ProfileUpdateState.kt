package app.common.core.ui.profile.completion

import app.core.OneShot
import com.talveren.app.domain.entities.AnalyticsEvent

/**
 * State of the profile completion screen (app.profile.rewards.FeedbackViewModel): the update in
 * progress, a failed update, the coins the last update earned (0 when the field was already
 * filled) and the analytics events to log for it.
 */
data class ProfileUpdateState(
    val isLoading: Boolean = false,
    val error: OneShot<Boolean>? = null,
    val coinsAwarded: OneShot<Int>? = null,
    val trackingEvents: OneShot<List<AnalyticsEvent>>? = null
)
