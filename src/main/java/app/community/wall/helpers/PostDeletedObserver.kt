/*
 * Logs a post_deleted event for the captured post, with its type as text, when the deletion result
 * arrives. The emitted value itself carries no data.
 */
package app.community.wall.helpers

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.community.Post
import com.talveren.app.presentation.community.wall.UserWallActivity

class PostDeletedObserver<T>(private val activity: UserWallActivity, private val post: Post): Observer<T> {
    override fun onChanged(t: T) {
        t as Unit?
        post.postId?.also { postId ->
            activity.trackPostEvent(postId, true, "post_deleted", null, post.postType.toString(), null)
        }
    }
}
