package app.language.learning.presentation.events

/**
 * It carries nothing, so receivers scroll to their own last item.
 */
class ScrollToLastEvent
