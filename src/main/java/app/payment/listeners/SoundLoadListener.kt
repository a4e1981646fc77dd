/*
 * Marks sound as usable once SoundPool reports a load. Status 0 means success; any other value
 * leaves soundEnabled as it was and shows a short error toast.
 */
package app.payment.listeners

import android.media.SoundPool
import android.widget.Toast
import com.talveren.app.presentation.payment.PaymentActivity
import timber.log.Timber

class SoundLoadListener(
    private val activity: PaymentActivity
) : SoundPool.OnLoadCompleteListener {

    override fun onLoadComplete(soundPool: SoundPool?, sampleId: Int, status: Int) {
        if (status == 0) {
            activity.soundEnabled = true
            Timber.d("Song Loaded")
        } else {
            Timber.d("Song Error Loading")
            Toast.makeText(activity, "Error Loading", Toast.LENGTH_SHORT)
                .show()
        }
    }
}
