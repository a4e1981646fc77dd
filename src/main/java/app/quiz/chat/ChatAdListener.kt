package app.quiz.chat

import androidx.lifecycle.Lifecycle
import com.talveren.app.presentation.chat.ChatActivity
import d.k.b.d.a.b
import timber.log.Timber

class ChatAdListener(val activity: ChatActivity, val resumeWhenVisible: Boolean) : b() {

    /**
     * Without resumeWhenVisible this only reloads the interstitial. Otherwise exit happens now if
     * the activity is resumed, and is deferred through pendingExit if not.
     */
    override fun a() {
        if (!resumeWhenVisible) {
            ChatActivity.reloadInterstitial(activity)
            return
        }
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            ChatActivity.exitChat(activity)
        } else {
            activity.pendingExit = true
        }
    }

    /**
     * Unlike a(), this path always defers exit through pendingExit.
     */
    override fun c() {
        if (!resumeWhenVisible) {
            ChatActivity.reloadInterstitial(activity)
            return
        }
        Timber.d("onAdLeftApplication: ")
        activity.pendingExit = true
    }
}
