package app.events

/**
 * userId and currentUserId may be null; isTeacher is taken as given.
 */
data class CommentRequestEvent(val userId: String?, val isTeacher: Boolean, val currentUserId: String?)
