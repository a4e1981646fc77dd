/*
 * Each emitted value, whatever its status, logs an error event and schedules the error sheet after
 * 250 ms.
 */
package app.rhythm.chat

import androidx.lifecycle.Observer

class ErrorObserver<T : Any?>(
    val chatFragment: RhythmChatFragment
) : Observer<Boolean?> {
    override fun onChanged(status: Boolean?) {
        chatFragment.analyticsTracker.logEvent("rhythm_error")

        with(chatFragment) {

            // Drops earlier pending posts so a burst of errors shows once.
            mainHandler.removeCallbacksAndMessages(null)
            mainHandler.postDelayed(ShowDialogRunnable(this@ErrorObserver), 250)
        }
    }
}
