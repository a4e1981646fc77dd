package app.events

/**
 * It carries nothing: the splash screen starts the store update when it arrives.
 */
class AppUpdateEvent
