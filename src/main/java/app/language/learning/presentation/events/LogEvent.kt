package app.language.learning.presentation.events

/**
 * postId is the only property, so it alone decides equality.
 */
data class LogEvent(val postId: String)
