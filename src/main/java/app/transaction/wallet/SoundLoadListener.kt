/*
 * Reports SoundPool load results to the wallet activity: a status of 0 marks its sound as loaded,
 * while any other status is only logged and shown as a short toast.
 */
package app.transaction.wallet

import android.media.SoundPool
import android.widget.Toast
import com.talveren.app.presentation.transaction.WalletActivity
import timber.log.Timber

class SoundLoadListener(private val activity: WalletActivity) :
    SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(soundPool: SoundPool?, sampleId: Int, status: Int) {
        if (status == 0) {
            activity.soundLoaded = true
            Timber.d("Song Loaded")
        } else {
            Timber.d("Song Error Loading")
            Toast.makeText(activity, "Error Loading", Toast.LENGTH_SHORT).show()
        }
    }
}
