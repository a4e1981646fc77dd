package app.events

/**
 * It carries nothing; each receiver closes its own screen.
 */
class ExitEvent
