package app.language.learning.presentation.events

/**
 * It carries nothing; receivers stop whatever audio they play.
 */
class StopAudioEvent
