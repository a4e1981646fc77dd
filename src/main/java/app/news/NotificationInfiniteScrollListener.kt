/*
 * Asks for the next notification page while the list scrolls. The layout manager, the loading flag
 * and the prefetch distance are all read from the fragment.
 */
package app.news

import androidx.recyclerview.widget.RecyclerView

/** NotificationFragment's paging: the next page is asked for near the end of the list. */
class NotificationInfiniteScrollListener(val fragment: NotificationFragment) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val totalItemCount: Int = fragment.notificationLayoutManager.itemCount
        val lastVisibleItem: Int = fragment.notificationLayoutManager.findLastCompletelyVisibleItemPosition()
        // No request while the history dots show, so a page in flight is not asked for again.
        if (!fragment.loading && totalItemCount <= lastVisibleItem + fragment.prefetchDistance) {
            // Example: with 20 items and a prefetch distance of 5, a load starts once item 15 is
            // completely visible, because 20 <= 15 + 5.
            fragment.viewModel.loadMore()
        }
        super.onScrolled(recyclerView, dx, dy)
    }
}
