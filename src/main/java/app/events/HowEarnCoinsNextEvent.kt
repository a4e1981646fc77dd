package app.events

/**
 * The how-to-earn-coins dialog's Next posts this; TalteLixActivity opens the chat on
 * [app.language.learning.presentation.events.LaunchFifiEvent]: one event under both names.
 */
typealias HowEarnCoinsNextEvent = app.language.learning.presentation.events.LaunchFifiEvent
