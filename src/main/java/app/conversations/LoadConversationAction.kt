/*
 * When invoked, starts loading by calling loadConversations on the activity's view model.
 */
package app.conversations

import com.talveren.app.presentation.conversations.ConversationsActivity

/**
 * Loads conversation data.
 */
class LoadConversationAction(private val activity: ConversationsActivity) {
    operator fun invoke() {
        activity.viewModel.loadConversations()
    }
}
