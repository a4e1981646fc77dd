package app.events

/**
 * It carries nothing; receivers ask for the permission themselves.
 */
class PermissionEvent
