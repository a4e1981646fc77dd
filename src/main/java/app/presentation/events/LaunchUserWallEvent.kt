package app.presentation.events

/**
 * userId and currentUserId may be null; isTeacher is taken as given.
 */
data class LaunchUserWallEvent(val userId: String?, val isTeacher: Boolean, val currentUserId: String?)
