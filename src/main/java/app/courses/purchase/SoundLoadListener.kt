/*
 * Handles the back-press sound finishing its load. Success turns the sound on for
 * handlePaidCourseBack; failure leaves it off and shows a short toast.
 */
package app.courses.purchase

import android.media.SoundPool
import android.widget.Toast
import com.talveren.app.presentation.paymentcourse.PaidCourseActivity
import timber.log.Timber

internal class SoundLoadListener(private val activity: PaidCourseActivity) : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(soundPool: SoundPool?, sampleId: Int, status: Int) {
            if (status == 0) {
                // 0 represents Success
                activity.isBackPressedSound = true
                Timber.d("Song Loaded")
            } else {
                Timber.d("Song Error Loading")
                // isBackPressedSound stays false on this path, so back presses skip the sound and
                // only navigate.
                Toast.makeText(activity, "Error Loading", Toast.LENGTH_SHORT).show()
            }
    }
}
