package app.events

/**
 * coins may be zero or negative; receivers animate only a positive amount.
 */
data class AnimateCoinsEvent(val coins: Int)
