/*
 * SoundPool listener that turns on the activity's sound once a sample loads, or logs and toasts on
 * failure.
 */
package app.quiz.session

import android.media.SoundPool
import android.widget.Toast
import com.talveren.app.presentation.unittest.UnitTestActivity
import timber.log.Timber

class SoundLoadListener(private val activity: UnitTestActivity) :
    SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(soundPool: SoundPool, sampleId: Int, status: Int) {
        // A status of 0 means the sample loaded successfully.
        if (status == 0) {
            activity.soundEnabled = true
            Timber.d("Song Loaded")
        } else {
            Timber.d("Song Error Loading")
            Toast.makeText(activity, "Error Loading", Toast.LENGTH_SHORT).show()
        }
    }

}
