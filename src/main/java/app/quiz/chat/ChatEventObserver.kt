/*
 * Passes each non-null ChatViewState from LiveData to the fragment's handleResult and drops null
 * emissions.
 */
package app.quiz.chat

import androidx.lifecycle.Observer

class ChatEventObserver(val fragment: ChatFragment) : Observer<ChatViewState?> {
    override fun onChanged(event: ChatViewState?) {
        event?.let {
            fragment.handleResult(it)
        }
    }
}
