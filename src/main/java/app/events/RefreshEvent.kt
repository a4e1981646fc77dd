package app.events

/**
 * It carries nothing, so receivers refresh from their own state.
 */
class RefreshEvent
