/*
 * SoundPool calls this when a sample finishes loading. A status of 0 means success and enables
 * sound on the activity. Any other status logs the failure and shows an error toast.
 */
package app.course.adapter

import android.media.SoundPool
import android.widget.Toast
import com.talveren.app.presentation.courses.CourseListActivity
import timber.log.Timber

class SoundLoadListener(val activity: CourseListActivity) : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(soundPool: SoundPool, sampleId: Int, status: Int) {
        if (status == 0) {
            activity.soundEnabled = true
            Timber.d("Song Loaded")
        } else {
            Timber.d("Song Error Loading")
            Toast.makeText(activity, "Error Loading", Toast.LENGTH_SHORT).show()
        }
    }
}
