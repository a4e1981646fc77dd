/*
 * Flags and one-shot events for the conversation screen; the defaults mean idle, no errors and
 * nothing pending.
 */
package app.conversations

import app.core.Event2
import app.core.Screen

data class ConversationViewState(
    val showLoading: Boolean = false,
    val showModuleError: Boolean = false,
    val showConversationError: Boolean = false,
    val navigationEvent: Event2<Screen>? = null,
    val startLessonEvent: Event2<Param>? = null
)
