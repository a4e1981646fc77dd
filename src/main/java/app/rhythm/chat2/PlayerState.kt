/*
 * Names the four states an audio player can be in.
 */
package app.rhythm.chat2

enum class PlayerState {
    PLAYING, STOPPED, BUFFERING,
    ERROR
}
