/*
 * Passes each non-null view state to the activity's onStateChanged and ignores null emissions, so
 * the activity only receives a full state.
 */
package app.conversations

import androidx.lifecycle.Observer
import com.talveren.app.presentation.conversations.ConversationsActivity

/**
 * Observes view state changes.
 */
class ViewStateObserver(private val activity: ConversationsActivity) : Observer<ConversationViewState?> {
    override fun onChanged(it: ConversationViewState?) {
        it?.let { activity.onStateChanged(it) }
    }
}
