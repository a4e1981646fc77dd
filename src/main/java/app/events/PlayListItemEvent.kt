package app.events

/**
 * Carries one Int position; as a data class, equal positions compare equal.
 */
data class PlayListItemEvent(val position: Int)
