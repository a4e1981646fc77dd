package app.events

/**
 * itemId and itemName carry the booking date and time text; sessionTime is in milliseconds.
 */
data class LaunchPaymentEvent(val itemId: String, val itemName: String, val sessionTime: Long)
