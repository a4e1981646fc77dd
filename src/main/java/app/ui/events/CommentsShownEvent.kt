package app.ui.events

/**
 * postId is the only property, so it alone decides equality.
 */
data class CommentsShownEvent(val postId: String)
