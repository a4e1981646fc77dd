/*
 * On each scroll callback, asks the activity for more posts once the last visible row is within
 * itemsPerPage of the end.
 */
package app.community.wall.helpers

import androidx.recyclerview.widget.RecyclerView
import com.talveren.app.presentation.community.wall.UserWallActivity
import timber.log.Timber

class WallScrollListener(private val activity: UserWallActivity): RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val postsCount = activity.communityLayoutManager.itemCount
        // With 20 items and itemsPerPage 10, positions 10 and up trigger loading. This can fire on
        // every scroll event inside that window.
        if (activity.communityLayoutManager.findLastVisibleItemPosition() >= postsCount - activity.itemsPerPage) {
            Timber.d("Load More Posts")
            activity.loadMorePosts()
        }
        super.onScrolled(recyclerView, dx, dy)
    }
}
