package app.events

/**
 * The rewarded field rows post this; ProfileCompletionActivity saves the field on
 * [app.language.learning.presentation.events.FieldUpdatedEvent]: one event under both names.
 */
typealias RewardedFieldUpdateEvent = app.language.learning.presentation.events.FieldUpdatedEvent
