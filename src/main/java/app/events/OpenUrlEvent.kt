package app.events

/**
 * The login's terms link posts this; LoginActivity opens the page on
 * [app.language.learning.presentation.events.SpanClickedEvent]: one event under both names.
 */
typealias OpenUrlEvent = app.language.learning.presentation.events.SpanClickedEvent
