/*
 * Tracks a "liked" event for the captured post on each emission, ignoring the emitted value;
 * isMyPost is fixed to false and coin fields stay null.
 */
package app.community.post

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.community.Post

class PostLikedObserver(
    private val fragment: CommunityFragment,
    private val post: Post
) : Observer<Unit?> {
    override fun onChanged(t: Unit?) {
        // Nothing is tracked when the post has no id.
        post.postId?.let { communityPostId ->
            fragment.trackPostEvent(
                postId = communityPostId,
                isMyPost = false,
                eventActionValue = "liked",
                isCoinsEnabled = null,
                postType = post.postType.toString(),
                coins = null
            )
        }
    }
}
