package app.language.learning.presentation.events

/**
 * It carries nothing, so only its type reaches receivers.
 */
class SpeakToTextEvent
