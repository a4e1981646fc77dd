/*
 * Plays the back sound once, at full volume and unlooped, only if an id exists and sounds are
 * loaded, then always navigates back.
 */
package app.transaction.wallet

import com.talveren.app.presentation.transaction.WalletActivity
import timber.log.Timber

class WalletBackContinuation(private val activity: WalletActivity) : () -> Unit {
    override fun invoke() {
        activity.backSoundId?.let {
            if (activity.soundLoaded) {
                Timber.d("Song Playing")
                activity.soundPool?.play(it.toInt(), 1f, 1f, 1, 0, 1f)
            }
        }
        activity.onBackPressed()
    }
}
