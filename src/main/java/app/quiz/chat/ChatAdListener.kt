/*
 * Responds to an interstitial ad closing or sending the user out of the app for a ChatActivity.
 * When resumeWhenVisible is false it only loads the next ad. Otherwise it exits to the dashboard
 * or records the exit for later.
 */
package app.quiz.chat

import androidx.lifecycle.Lifecycle
import com.talveren.app.presentation.chat.ChatActivity
import com.google.android.gms.ads.AdListener
import timber.log.Timber

class ChatAdListener(val activity: ChatActivity, val resumeWhenVisible: Boolean) : AdListener() {

    override fun onAdClosed() {
        if (!resumeWhenVisible) {
            activity.loadInterstitialAd()
            return
        }
        // The exit runs only when the activity is at least RESUMED; otherwise pendingExit records
        // it instead.
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            activity.exitToDashboard()
        } else {
            activity.pendingExit = true
        }
    }

    override fun onAdLeftApplication() {
        if (!resumeWhenVisible) {
            activity.loadInterstitialAd()
            return
        }
        Timber.d("onAdLeftApplication: ")
        activity.pendingExit = true
    }
}
