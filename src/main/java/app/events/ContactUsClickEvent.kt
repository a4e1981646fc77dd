package app.events

/**
 * The block dialog's contact-us link posts this; the community screens open the support chat on
 * [app.language.learning.presentation.events.ContactUsEvent]: one event under both names.
 */
typealias ContactUsClickEvent = app.language.learning.presentation.events.ContactUsEvent
