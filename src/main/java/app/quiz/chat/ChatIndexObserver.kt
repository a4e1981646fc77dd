package app.quiz.chat

import androidx.lifecycle.Observer
import com.talveren.app.presentation.chat.ChatActivity

internal class ChatIndexObserver(private val fragment: ChatFragment) : Observer<Int?> {
    override fun onChanged(t: Int?) {
        // A null value, 0 or 1 changes nothing, while 3 is stored and forwarded.
        val multiplier = t
        // Only values above 1 are stored and forwarded to the hosting activity.
        multiplier?.let { if (it > 1) {
            fragment.multiplier = it
            val activity = fragment.activity
            // A host other than ChatActivity still gets the fragment's value set.
            if (activity is ChatActivity) { activity.updateMultiplier(it) }
        } }
    }
}
