/*
 * Fills the tracker's queue past its limit and drains it to check which entries survived and in
 * what order.
 */
package app.analytics2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The tracker's pending queue of problems: past 50 entries it drops the ten oldest, and polling
// gives them back oldest first.
@RunWith(RobolectricTestRunner::class)
class AnalyticsTrackerQueueTest {

    @Test
    fun aFullQueueDropsItsTenOldestAndPollsOldestFirst() {
        // A fresh list, so entries from other tests cannot change the count.
        AnalyticsTracker.pendingEvents = ArrayList()
        for (i in 0 until 52) AnalyticsTracker.queueEvent(TrackedValue(512, "problem $i"))

        // 51 entries fit; the 52nd keeps entries 10..50 and appends itself: 41 + 1.
        assertEquals(42, AnalyticsTracker.pendingEvents.size)
        assertEquals("problem 10", AnalyticsTracker.pollPendingEvent().label)
        assertEquals("problem 11", AnalyticsTracker.pollPendingEvent().label)
        // Skips entries 12 to 50, the 39 between the second poll and the last.
        repeat(39) { AnalyticsTracker.pollPendingEvent() }
        assertEquals("problem 51", AnalyticsTracker.pollPendingEvent().label)
        // The queue is drained, so polling it gives null.
        assertNull(AnalyticsTracker.pollPendingEvent())
    }
}
