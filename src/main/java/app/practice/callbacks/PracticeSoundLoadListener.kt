package app.practice.callbacks

import android.media.SoundPool
import android.widget.Toast
import com.talveren.app.presentation.practice.PracticeActivity
import timber.log.Timber

/**
 * Enables sound in the practice screen once the sound pool has loaded, or reports the load error.
 */
class PracticeSoundLoadListener (val activity: PracticeActivity) : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(soundPool: SoundPool?, sampleId: Int, status: Int) {
        // SoundPool reports status 0 for a successful load; any other status leaves sound disabled
        // and shows a short error toast.
        if (status == 0) {
            activity.setSoundEnabled(true)
            Timber.d("Song Loaded")
        } else {
            Timber.d("Song Error Loading")
            Toast.makeText(activity, "Error Loading", Toast.LENGTH_SHORT).show()
        }
    }

}
