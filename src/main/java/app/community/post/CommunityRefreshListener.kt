/*
 * Calls the fragment's resetFeed each time the user pulls to refresh.
 */
package app.community.post

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class CommunityRefreshListener(private val fragment: CommunityFragment) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.resetFeed()
    }
}
