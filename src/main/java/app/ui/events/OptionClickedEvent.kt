package app.ui.events

/**
 * The option lists post this when an option is clicked; the question screens that show their Next
 * button on it subscribe to [app.events.ShowNextButtonEvent]: one event under both names.
 */
typealias OptionClickedEvent = app.events.ShowNextButtonEvent
