package app.language.learning.presentation.events

/**
 * It carries nothing, so receivers only learn that speech recognition failed.
 */
class SpeechApiErrorEvent
