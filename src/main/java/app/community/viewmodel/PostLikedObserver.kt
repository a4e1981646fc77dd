/*
 * Logs a liked analytics event for the given post each time the observed value changes; the value
 * itself is never read.
 */
package app.community.viewmodel

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.community.Post
import com.talveren.app.presentation.community.detail.SinglePostActivity

class PostLikedObserver<LoadingState>(private val activity: SinglePostActivity, private val post: Post) : Observer<LoadingState> {
    override fun onChanged(l: LoadingState) {
        // Skipped when postId is null; all is false here, while the deletion and share events pass
        // true, and a null postType is sent as "null".
        post.postId?.let { postId: String ->
            activity.trackAnalyticsEvent(
                postId, all = false,
                eventName = "liked", earnCoins = null, type = "${post.postType}",
                numberCoins = null
            )
        }
    }
}
