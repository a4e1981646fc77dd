package app.feed.tracking

import android.graphics.Rect

import androidx.recyclerview.widget.RecyclerView

import app.analytics.AnalyticsManager
import app.common.core.ui.community.feed.holder.PostHolder

import com.talveren.app.domain.entities.AnalyticsEvent
import com.talveren.app.domain.entities.community.Post
import timber.log.Timber

/**
 * Tracks post visibility in a scrollable RecyclerView and logs analytics events
 * when posts remain sufficiently visible for a minimum amount of time.
 *
 * Key behaviors:
 * - Tracks posts that are at least [visibilityThreshold] percent visible
 * - Starts visibility timer when scrolling stops
 * - Sends analytics event if visibility duration reaches [minDurationMs]
 */
class PostViewTracker(
    private val analyticsTracker: AnalyticsManager,
    val recyclerView: RecyclerView
) {

    /**
     * Appended without de-duplication, so a post tracked twice before a drag yields two events.
     */
    val pendingPosts = arrayListOf<Post>()
    val events = arrayListOf<AnalyticsEvent>()
    var initialLayoutDone = false
    var visibleStartTime = 0L
    var scrollStopTime: Long = 0

    private val visibilityThreshold = 30.0 // minimum % to consider visible
    private val minDurationMs = 150L


    fun sendEvents() {
        events.forEach {
            Timber.d(
                "Log Event : ${
                    it.name
                } \nProperties: ${it.properties}",
            )
            analyticsTracker.logEvent(
                it.name, it.properties, AnalyticsManager.LogLevel.CUSTOM
            )
        }
        // Cleared after logging so a later idle pass does not send them again.
        events.clear()
    }

    /**
     * With no items the layout manager reports -1 for both, so the loop runs once and
     * findViewByPosition finds no view.
     */
    fun trackVisibleItems(first: Int, last: Int) {
        if (first <= last) {
            for (i in first..last) {
                recyclerView.layoutManager?.findViewByPosition(i)?.let { view ->
                    val rect = Rect()
                    view.getLocalVisibleRect(rect)

                    val visibleHeight = rect.height()
                    val totalHeight = view.measuredHeight

                    Timber.d("Visible Height ${visibleHeight}")
                    Timber.d("Measured Height ${totalHeight}")

                    // Share of the item's height on screen, e.g. 120 of 400 px gives 30.0, which
                    // just meets the threshold. A zero height with nothing visible gives NaN,
                    // which fails the check.
                    val percent = (visibleHeight / totalHeight.toDouble()) * 100
                    Timber.d("Percentage visible ${percent}")

                    if (percent >= visibilityThreshold) {
                        when (val vh = recyclerView.findViewHolderForAdapterPosition(i)) {
                            is PostHolder -> {
                                // A holder with no post is skipped and only picked up on a later
                                // tracking pass.
                                if (vh.post == null) {
                                    Timber.d("Try Again")
                                } else pendingPosts.add(vh.post!!)
                            }
                        }

                    }
                }

            }
        }
    }

    fun createEvent(post: Post, durationMs: Long): AnalyticsEvent? {
        // Compare with minimum duration
        if (durationMs < minDurationMs)
            return null // Don't send analytics event for quick scrolling
        // Build event properties
        val params = mapOf(
            "post_id" to post.postId, // Unique post identifier
            "type" to post.postType?.toString()?.trim(),
            "subtype" to post.subType.toString().trim(),
            "posted_by_id" to post.uploadedBy?.userId,
            "posted_by_name" to post.uploadedBy?.userName,
            "duration_ms" to durationMs // Time spent viewing in milliseconds
        ) as Map<String, Any>

        return AnalyticsEvent(name = "post_viewed", properties = params)
    }

}
