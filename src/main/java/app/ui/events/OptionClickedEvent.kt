package app.ui.events

/**
 * It carries nothing, so receivers only learn that an option was clicked.
 */
class OptionClickedEvent
