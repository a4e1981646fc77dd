package app.main.lesson.ui.events

/**
 * It carries no state, so receivers can act only on its type.
 */
class ButtonClickedEvent
