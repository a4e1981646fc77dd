/*
 * Asks the view model for the next page when scrolling nears the list end, unless the fragment's
 * history dots show that a page load is already running.
 */
package app.news

import androidx.recyclerview.widget.RecyclerView

class InfiniteScrollListener(val fragment: NewsFragment) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // number of arrItems
        val totalItemCount: Int = fragment.newsLayoutManager.itemCount

        val lastVisibleItem: Int = fragment.newsLayoutManager.findLastCompletelyVisibleItemPosition()
        if (!fragment.dotsShowing) {
            // With 20 items and position 19 fully visible, 20 <= 20 fetches; with position 18
            // visible, it waits.
            if (totalItemCount <= lastVisibleItem + fragment.preloadThreshold) {
                fragment.viewModel.fetchPastNews()
            }
        }
        super.onScrolled(recyclerView, dx, dy)
    }
}
