package app.events

/**
 * The logged-out and incomplete-profile dialogs post this; the screens that host them navigate on
 * [app.language.learning.presentation.events.NavigateToScreenEvent]: one event under both names.
 */
typealias OpenScreenEvent = app.language.learning.presentation.events.NavigateToScreenEvent
