package app.events

/**
 * It carries nothing; receivers show their Next button.
 */
class ShowNextButtonEvent
