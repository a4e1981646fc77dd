package app.language.learning.presentation.events

/**
 * It carries nothing; receivers open their contact screen.
 */
class ContactUsEvent
