package app.language.learning.presentation.events

/**
 * url is passed exactly as the span held it.
 */
data class SpanClickedEvent(val url: String)
