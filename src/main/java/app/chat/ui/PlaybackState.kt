/*
 * Lists the states playback can be in: playing, stopped or buffering.
 */
package app.chat.ui

enum class PlaybackState { PLAYING, STOPPED, BUFFERING }
