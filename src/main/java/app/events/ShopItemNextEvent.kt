package app.events

/**
 * itemId may be null when the chosen shop has no id.
 */
data class ShopItemNextEvent(val itemId: String?)
