package app.language.learning.presentation.events

import com.talveren.app.domain.entities.user.RewardedField

/**
 * value is null when the field was cleared.
 */
data class FieldUpdatedEvent(val field: RewardedField, val value: String?)
