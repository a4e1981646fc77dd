/*
 * Logs a post_deleted analytics event for the given post whenever the observed data changes; the
 * emitted value is never read.
 */
package app.community.viewmodel

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.community.Post
import com.talveren.app.presentation.community.detail.SinglePostActivity

class PostDeletedObserver<T>(val activity: SinglePostActivity, private val post: Post) : Observer<T> {
    override fun onChanged(p0: T) {
        // Posts without an id are not tracked; both coin fields are passed as null, and postType
        // is sent as text, so a null type becomes "null".
        post.postId?.let { postId: String ->
            activity.trackAnalyticsEvent(
                postId, all = true,
                eventName = "post_deleted", earnCoins = null, type = "${post.postType}",
                numberCoins = null
            )
        }
    }
}
