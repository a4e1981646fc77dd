/*
 * Handles the result of deleting a comment on the single-post screen. It records the deletion for
 * the post and copies the returned comment list into the open comment dialog. It then shows a
 * short toast and reloads the post.
 */
package app.community.viewmodel

import android.widget.Toast
import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.community.Post
import com.talveren.app.premium.R
import com.talveren.app.presentation.community.detail.SinglePostActivity

class CommentDeletedObserver<Coins>(private val activity: SinglePostActivity, private val post: Post) : Observer<Coins> {
    override fun onChanged(coins: Coins) {
        // The generic value is cast to a nullable Post; a null result skips the dialog update but
        // still tracks, toasts and reloads.
        val updatedPost = coins as Post?
        activity.trackCommentDeletedEvent(post.postId)
        if (updatedPost?.comments != null) {
            // copy keeps the dialog post's other fields and swaps only comments; when comments are
            // present, loadPost runs here and again at the end.
            activity.commentDialog?.post = activity.commentDialog?.post?.copy(comments = updatedPost.comments)
            activity.loadPost()
        }
        val toast = Toast.makeText(activity, activity.getString(R.string.comment_deleted), Toast.LENGTH_SHORT)
        toast.show()
        activity.loadPost()
    }
}
