/*
 * Starts view tracking on the first global layout, before any scroll, by starting the visibility
 * timer and recording the posts visible then; the flag keeps later layouts from resetting the
 * timer.
 */
package app.feed.tracking

import android.view.ViewTreeObserver

import androidx.recyclerview.widget.LinearLayoutManager

class VisibilityLayoutListener(private val tracker: PostViewTracker) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (!tracker.initialLayoutDone) {
            tracker.visibleStartTime = System.currentTimeMillis()

            // The cast requires a LinearLayoutManager and throws for any other layout manager.
            val first =
                (tracker.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            val last =
                (tracker.recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            tracker.trackVisibleItems(first, last)
            tracker.initialLayoutDone = true
        }
    }

}
