/*
 * SoundPool load callback that enables sound playback on the activity when a sample loads, and
 * otherwise logs the failure and shows a toast.
 */
package app.dashboard

import android.media.SoundPool
import android.widget.Toast
import com.talveren.app.presentation.dashboard.DashboardActivity
import timber.log.Timber

class SongLoadListener constructor(private val activity: DashboardActivity) : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(soundPool: SoundPool?, sampleId: Int, status: Int) {
        if (status == 0){//success
            activity.soundEnabled = true
            Timber.d("Song Loaded")
        }else{
            Timber.d("Song Error Loading")

            Toast.makeText(activity, "Error Loading", Toast.LENGTH_SHORT).show()
        }
    }
}
