/*
 * Asks LaughFragment's view model for more items as the list nears its end, unless dots loading is
 * already in progress.
 */
package app.news

import androidx.recyclerview.widget.RecyclerView

class NotificationScrollListener(val fragment: LaughFragment): RecyclerView.OnScrollListener(){

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val totalItemCount: Int = fragment.bollywoodLayoutManager.getItemCount()
        val lastVisibleItem: Int =
            fragment.bollywoodLayoutManager.findLastCompletelyVisibleItemPosition()
        // Example: with 20 items and startPage 2, loading starts once the last fully visible
        // position reaches 18. findLastCompletelyVisibleItemPosition returns -1 when no item is
        // fully visible.
        if (!fragment.dotsLoading &&
            totalItemCount <= lastVisibleItem + fragment.startPage
        ) {
            fragment.viewModel.loadMore()
        }
        super.onScrolled(recyclerView, dx, dy)
    }
}
