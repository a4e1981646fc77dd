package app.events

/**
 * Holds one Int position; not a data class, so equality is by reference.
 */
class PositionHolder(val position: Int)
