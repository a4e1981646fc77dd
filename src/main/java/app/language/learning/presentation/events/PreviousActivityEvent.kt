package app.language.learning.presentation.events

/**
 * It carries nothing; receivers go back to the previous screen.
 */
class PreviousActivityEvent
