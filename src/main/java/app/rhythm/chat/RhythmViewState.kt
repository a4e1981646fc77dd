/*
 * Holds the chat screen's two loading flags, both false by default.
 */
package app.rhythm.chat

data class RhythmViewState(
    val showLoading: Boolean = false,
    val showChatHistoryLoading: Boolean = false
)
