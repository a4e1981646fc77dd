package app.presentation.events

/**
 * The home tab's community button posts this; DashboardActivity shows the tab on
 * [app.language.learning.presentation.events.TabSelectedEvent]: one event under both names.
 */
typealias NavigationEvent = app.language.learning.presentation.events.TabSelectedEvent
