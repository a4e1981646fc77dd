/*
 * Bundles an analytics event with the level it is to be logged at.
 */
package app.events

import app.analytics.AnalyticsManager
import com.talveren.app.domain.entities.AnalyticsEvent

/**
 * channels defaults to every analytics channel; event and logLevel name the same two values.
 */
data class AnalyticsTrackEvent(val analyticsEvent: AnalyticsEvent,
                               val channels: AnalyticsManager.LogLevel = AnalyticsManager.LogLevel.ALL) {
    /**
     * These are getters, not constructor values, so equals, hashCode and copy cover only
     * analyticsEvent and channels.
     */
    val event: AnalyticsEvent get() = analyticsEvent
    val logLevel: AnalyticsManager.LogLevel get() = channels
}
