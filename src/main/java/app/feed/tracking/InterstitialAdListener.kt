package app.feed.tracking

import androidx.lifecycle.Lifecycle

import d.k.b.d.a.b
import timber.log.Timber

class InterstitialAdListener(
    private val activity: InterstitialActivity
) : b() {
    /**
     * When not resumed, navigation waits: the flag makes onResume navigate on return.
     */
    override fun a() {
        // Only continue right away while the activity is at least resumed
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            activity.continueAfterAd()
        } else {
            // Continue once the activity is resumed again
            activity.pendingShow = true
        }
    }

    // Called when user leaves the application
    override fun c() {
        Timber.d("onAdLeftApplication: ")
        // Deferred the same way, so navigation happens on return.
        activity.pendingShow = true
    }
}
