/*
 * When run, hands the post, the adapter's currentUser and the video holder's adapter position read
 * at run time to the holder's listener.onAction.
 */
package app.community.ui

import com.talveren.app.domain.entities.community.Post

class PostReportRunnable(
    private val holder: CommunityFeedAdapter.VideoPostHolder,
    private val adapter: CommunityFeedAdapter,
    private val post: Post
) : Runnable {
    override fun run() {
        holder.listener.onAction(
            post = post,
            activity = adapter.currentUser,
            position = holder.adapterPosition
        )
    }

}
