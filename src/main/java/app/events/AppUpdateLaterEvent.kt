package app.events

/**
 * It carries nothing: the splash screen goes on without updating.
 */
class AppUpdateLaterEvent
