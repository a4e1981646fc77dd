package app.events

/**
 * It carries nothing; subscribers decide what a retry means.
 */
class RetryEvent
