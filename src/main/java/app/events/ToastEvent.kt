/*
 * Event holding a single message string for receivers to show.
 */
package app.events

/**
 * message is the only property; imageUrl reads the same value.
 */
data class ToastEvent(val message: String) {
    val imageUrl: String get() = message
}
