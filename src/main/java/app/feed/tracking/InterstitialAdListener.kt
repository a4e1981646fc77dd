package app.feed.tracking

import androidx.lifecycle.Lifecycle

import com.google.android.gms.ads.AdListener
import timber.log.Timber

class InterstitialAdListener(
    private val activity: InterstitialActivity
) : AdListener() {
    /**
     * When not resumed, navigation waits: the flag makes onResume navigate on return.
     */
    override fun onAdClosed() {
        // Only continue right away while the activity is at least resumed
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            activity.continueAfterAd()
        } else {
            // Continue once the activity is resumed again
            activity.pendingShow = true
        }
    }

    // Called when user leaves the application
    override fun onAdLeftApplication() {
        Timber.d("onAdLeftApplication: ")
        // Deferred the same way, so navigation happens on return.
        activity.pendingShow = true
    }
}
