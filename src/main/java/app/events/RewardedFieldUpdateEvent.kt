package app.events

import com.talveren.app.domain.entities.user.RewardedField

/**
 * value is null when the field was cleared.
 */
data class RewardedFieldUpdateEvent(val field: RewardedField, val value: String?)
