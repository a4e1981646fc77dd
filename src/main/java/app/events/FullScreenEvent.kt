package app.events

/**
 * It carries nothing; receivers toggle full screen on their own state.
 */
class FullScreenEvent
