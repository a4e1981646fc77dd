/*
 * Tracks a "post_deleted" event for the captured post on each emission, ignoring the emitted
 * value; isMyPost is fixed to true and coin fields stay null.
 */
package app.community.post

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.community.Post

class PostDeletedObserver(
    private val fragment: CommunityFragment,
    private val post: Post
) : Observer<Unit?> {
    override fun onChanged(t: Unit?) {
        // Nothing is tracked when the post has no id.
        post.postId?.let { communityPostId ->
            fragment.trackPostEvent(
                postId = communityPostId,
                isMyPost = true,
                eventActionValue = "post_deleted",
                isCoinsEnabled = null,
                postType = post.postType.toString(),
                coins = null
            )
        }
    }
}
