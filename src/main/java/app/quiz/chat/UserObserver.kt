/*
 * Applies each non-null user from LiveData to the chat. It stores the user on the fragment and
 * passes the image URL to the adapter as the avatar. It also updates the coin count when the host
 * is a ChatActivity. Null users are ignored.
 */
package app.quiz.chat

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.user.User
import com.talveren.app.presentation.chat.ChatActivity

class UserObserver(val fragment: ChatFragment) : Observer<User?> {
    override fun onChanged(t: User?) {
        val user = t
        if (user != null) {
            fragment.user = user
            fragment.chatAdapter?.avatarUrl = user.imageUrl
            val coins = user.coins
            val activity = fragment.activity
            if (activity is ChatActivity) {
                activity.updateCoins(coins)
            }
        }
    }
}
