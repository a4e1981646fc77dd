/*
 * Holds an optional audio path and comment, both mutable and defaulting to null.
 */
package app.events

data class CommunityPostAudioEvent(var inputAudioPath: String? = null, var inputComment: String? = null)
