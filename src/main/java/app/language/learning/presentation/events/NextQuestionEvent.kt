package app.language.learning.presentation.events

/**
 * It carries nothing, so equality is by identity.
 */
class NextQuestionEvent
