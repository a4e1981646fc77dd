/*
 * Replaces the chat adapter's item list with each non-null list emitted. Nothing happens if the
 * list is null or the fragment has no adapter yet.
 */
package app.quiz.chat

import androidx.lifecycle.Observer
import app.rhythm.model.ChatItem2

class ChatMessagesObserver(val fragment: ChatFragment) : Observer<ArrayList<ChatItem2>?> {
    override fun onChanged(items: ArrayList<ChatItem2>?) {
        items?.let {
            fragment.chatAdapter?.chatItems = it
        }
    }
}
