/*
 * Turns scroll state changes into timed viewing windows on the shared PostViewTracker. When a drag
 * starts, each pending post becomes an event timed from visibleStartTime. When scrolling goes
 * idle, the timer restarts, the posts visible now are collected and queued events are sent, so
 * events built at a drag go out at the next idle.
 */
package app.feed.tracking

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ScrollTracker(private val tracker: PostViewTracker) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        // Track VisibleItem when the scrolling started
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                tracker.scrollStopTime = System.currentTimeMillis()
                for (i in tracker.pendingPosts.indices) {
                    val post = tracker.pendingPosts.getOrNull(i)
                    // Example: idle at 1000 ms and a drag at 1400 ms give 400 ms, which is at
                    // least the 150 ms minimum, so the event is queued.
                    post?.let { tracker.createEvent(it,tracker.scrollStopTime - tracker.visibleStartTime)?.also{ event-> tracker.events.add(event)} }
                }
                // Clearing stops these posts from being counted again at the next drag.
                tracker.pendingPosts.clear()
            }

            // Track when scroll stops
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                tracker.visibleStartTime = System.currentTimeMillis()
                val first =
                    (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                val last =
                    (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                tracker.trackVisibleItems(first, last)
                tracker.sendEvents()
            }

    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
    }
}
