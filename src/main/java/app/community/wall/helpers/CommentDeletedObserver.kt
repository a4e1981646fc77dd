/*
 * Handles the result of deleting a comment: it records the deletion against the captured post,
 * puts the returned comment list into the open comment dialog, reloads dashboard data, and shows a
 * short confirmation toast.
 */
package app.community.wall.helpers

import android.widget.Toast
import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.community.Post
import com.talveren.app.premium.R
import com.talveren.app.presentation.community.wall.UserWallActivity

class CommentDeletedObserver<T>(private val activity: UserWallActivity, private val post: Post): Observer<T> {
    override fun onChanged(t: T) {
        // A null value or null comments skips the dialog update and the dashboard reload, but
        // tracking and the toast still run.
        val updatedPost = t as Post?
        activity.trackCommentDeleted(post.postId)
        updatedPost?.comments?.also { comments ->
            activity.commentDialog?.apply {
                // If the dialog has no post, it stays null.
                this.post = this.post?.copy(comments = comments)
            }
            activity.observeDashboardData()
        }
        val message = activity.getString(R.string.comment_deleted)
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }
}
