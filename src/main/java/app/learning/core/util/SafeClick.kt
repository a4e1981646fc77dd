/*
 * Click throttling for views: the listener drops any click that comes within a fixed interval of
 * the last accepted one.
 */
package app.learning.core.util

import android.os.SystemClock
import android.view.View

/** Clicks closer together than this to the last one handled are ignored. */
const val SAFE_CLICK_INTERVAL_MS = 1000L

/**
 * Sets a click listener that ignores repeated clicks within [SAFE_CLICK_INTERVAL_MS], so a double
 * tap does not run the action twice.
 */
fun View.setOnSafeClickListener(onSafeClick: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { v ->
        val now = SystemClock.elapsedRealtime()
        // For example, with a click accepted at 5000 ms, a click at 5800 ms is dropped and one at
        // 6000 ms runs. Dropped clicks leave lastClick unchanged.
        if (now - lastClick >= SAFE_CLICK_INTERVAL_MS) {
            lastClick = now
            onSafeClick(v)
        }
    }
}
