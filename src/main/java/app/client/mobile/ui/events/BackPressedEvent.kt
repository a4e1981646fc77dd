package app.client.mobile.ui.events

/**
 * ChatActivity posts this on back; its chat tab, which asks before leaving a session, subscribes
 * to [app.language.learning.presentation.events.ShowExitDialogEvent]: one event under both names.
 */
typealias BackPressedEvent = app.language.learning.presentation.events.ShowExitDialogEvent
