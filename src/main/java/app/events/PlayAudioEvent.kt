package app.events

/**
 * audio is the address of the clip to play.
 */
data class PlayAudioEvent(val audio: String)
