/*
 * On each emission, records a non-shared "liked" tracking event for the bound post through the
 * activity; a post without an id is not tracked.
 */
package app.community.wall.helpers

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.community.Post
import com.talveren.app.presentation.community.wall.UserWallActivity

class PostLikeObserver(
    private val wallActivity: UserWallActivity,
    private val post: Post
) : Observer<Unit?> {
    override fun onChanged(aVoid: Unit?) {
        post.postId?.let {
            wallActivity.trackPostEvent(it, false, "liked", null, post.postType.toString(), null)
        }
    }
}
