package app.events

/**
 * option is the text captured when the row was bound.
 */
data class RecordedTtsEvent(val option: String)
