package app.events

/**
 * status is a var: the player sets it before each post and reuses the instance.
 */
data class TtsEvent(var status: Int)
