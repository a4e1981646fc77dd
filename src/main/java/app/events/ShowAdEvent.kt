package app.events

import com.talveren.app.domain.entities.AdType

/**
 * adType is the only property, so it alone decides equality.
 */
data class ShowAdEvent(val adType: AdType)
