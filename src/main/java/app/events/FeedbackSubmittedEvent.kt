package app.events

/**
 * feedback may be empty; kind is passed on unchanged from the dialog.
 */
data class FeedbackSubmittedEvent(val feedback: String, val kind: Int)
