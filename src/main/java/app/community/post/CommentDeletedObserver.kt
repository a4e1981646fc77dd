/*
 * Reacts to a comment-deletion result for one post. On every emission, including null, it tracks
 * the deletion and shows a toast. Only when the updated post carries a non-null comment list does
 * it push those comments into the open comments dialog and reset the feed.
 */
package app.community.post

import android.widget.Toast
import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.community.Post
import com.talveren.app.premium.R

class CommentDeletedObserver(
    private val fragment: CommunityFragment,
    private val post: Post
) : Observer<Post?> {
    override fun onChanged(updatedPost: Post?) {
        fragment.trackCommentDeleted(post.postId)
        if (updatedPost?.comments != null) {
            // The dialog keeps its own post and swaps in only the comment list; if commentsDialog
            // or its post is null, the safe calls skip the update.
            fragment.commentsDialog?.updatePost(
                fragment.commentsDialog?.post?.copy(comments = updatedPost.comments)
            )
            fragment.resetFeed()
        }
        Toast.makeText(
            fragment.requireActivity(),
            fragment.getString(R.string.comment_deleted),
            Toast.LENGTH_SHORT
        ).show()
    }
}
