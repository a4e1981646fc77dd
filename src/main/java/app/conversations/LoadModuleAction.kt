package app.conversations

import com.talveren.app.presentation.conversations.ConversationsActivity

/**
 * Plays the back sound, if one is loaded, and navigates to the parent screen.
 */
class LoadModuleAction(private val activity: ConversationsActivity) {
    operator fun invoke() {
        activity.backSoundId?.let { activity.playSound(it) }
        // Navigation happens whether or not a back sound is loaded.
        activity.viewModel.navigateToParent()
    }
}
