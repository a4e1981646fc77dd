/*
 * When run, calls the user-activity holder's listener.onAction with the post, the adapter's
 * currentUser and the holder's adapter position read at run time.
 */
package app.community.ui

import com.talveren.app.domain.entities.community.Post

class PostDeleteRunnable(
    private val holder: CommunityFeedAdapter.UserActivityHolder,
    private val adapter: CommunityFeedAdapter,
    private val post: Post,
) : Runnable {
    override fun run() {
        holder.listener.onAction(
            post = post,
            activity = adapter.currentUser,
            position = holder.adapterPosition
        )
    }
}
