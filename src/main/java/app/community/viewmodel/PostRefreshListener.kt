/*
 * Connects the swipe-to-refresh gesture to the activity's loadPost, so each pull reloads the
 * current post.
 */
package app.community.viewmodel

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.talveren.app.presentation.community.detail.SinglePostActivity

class PostRefreshListener(private val activity: SinglePostActivity) : SwipeRefreshLayout.OnRefreshListener{
    override fun onRefresh() {
        activity.loadPost()
    }
}
