/*
 * Reports SoundPool load results to an UpcomingSessionActivity. A status of 0, which SoundPool
 * uses for success, sets the activity's isSongPlaying flag. Any other status logs the failure and
 * shows a short error toast.
 */
package sessions.cancel

import android.media.SoundPool
import android.widget.Toast
import com.talveren.app.presentation.sessions.UpcomingSessionActivity
import timber.log.Timber

class SoundLoadListener(private val activity: UpcomingSessionActivity) : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(soundPool: SoundPool?, sampleId: Int, status: Int) {
        if (status == 0) {
            activity.isSongPlaying = true
            Timber.d("Song Loaded")
        } else {
            Timber.d("Song Error Loading")
            Toast.makeText(activity, "Error Loading", Toast.LENGTH_SHORT).show()
        }
    }
}
