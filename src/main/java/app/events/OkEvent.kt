package app.events

/**
 * The session-cancelled dialog's OK posts this; UpcomingSessionActivity goes back to the dashboard
 * on [app.language.learning.presentation.events.PreviousActivityEvent]: one event under both names.
 */
typealias OkEvent = app.language.learning.presentation.events.PreviousActivityEvent
