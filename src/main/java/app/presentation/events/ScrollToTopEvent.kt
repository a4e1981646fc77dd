package app.presentation.events

/**
 * It carries nothing, so receivers scroll to their own first item.
 */
class ScrollToTopEvent
