/*
 * Pushes a newly observed list of posts into the single-post screen. The post adapter receives the
 * whole list, and an open comment dialog takes its comments from the first post.
 */
package app.community.viewmodel

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.community.Post
import com.talveren.app.presentation.community.detail.SinglePostActivity
import timber.log.Timber

class PostListObserver<T>(private val activity: SinglePostActivity) : Observer<T> {
    override fun onChanged(p0: T) {
        Timber.d("Observer Post Data $p0")
        (p0 as List<Post>?)?.let { postData: List<Post> ->
            Timber.d("Post Community List $postData")
            // Null emissions are skipped entirely; the unchecked cast relies on the LiveData
            // carrying List<Post>.
            activity.postAdapter.submitPosts(postData)
            // Only the first post's comments are used, so an empty list sets the dialog's comments
            // to null; the comment adapter then redraws all of its rows.
            activity.commentDialog?.let { commentDialog ->
                commentDialog.post = commentDialog.post?.copy(
                    comments = postData.firstOrNull()?.comments
                )
                activity.commentDialog?.commentAdapter?.notifyDataSetChanged()
            }
        }
    }
}
