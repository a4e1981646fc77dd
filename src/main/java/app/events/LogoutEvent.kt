package app.events

/**
 * It carries nothing; receivers log the user out.
 */
class LogoutEvent
