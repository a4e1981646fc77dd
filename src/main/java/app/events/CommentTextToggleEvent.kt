package app.events

/**
 * position is an adapter position and is not bounds-checked here.
 */
data class CommentTextToggleEvent(val position: Int)
