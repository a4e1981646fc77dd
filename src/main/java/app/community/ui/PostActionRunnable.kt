/*
 * When run, passes the post, the adapter's currentUser and the audio holder's adapter position at
 * run time to the holder's listener.onAction.
 */
package app.community.ui

import com.talveren.app.domain.entities.community.Post

class PostActionRunnable(
    private val holder: CommunityFeedAdapter.AudioPostHolder,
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
