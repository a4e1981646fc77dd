/*
 * Listens for SoundPool load completion on behalf of the lesson activity.
 */
package app.lesson

import android.media.SoundPool
import android.widget.Toast
import com.talveren.app.presentation.lesson.LessonActivity
import timber.log.Timber

class SongLoadListener(private val activity: LessonActivity) :
    SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(soundPool: SoundPool?, sampleId: Int, status: Int) {
        // SoundPool reports status 0 for a successful load, which enables sound on the activity.
        // Any other status logs and toasts an error and leaves soundEnabled as it was.
        when (status) {
            0 -> {
                activity.soundEnabled = true
                Timber.d("Song Loaded")
            }
            else -> {
                Timber.d("Song Error Loading")
                Toast.makeText(activity, "Error Loading", Toast.LENGTH_SHORT).show()
            }
        }
    }

}
