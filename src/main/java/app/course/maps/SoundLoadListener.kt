/*
 * Marks the fragment's click sound as playable when SoundPool reports a successful load, and shows
 * a short toast otherwise.
 */
package app.course.maps

import android.media.SoundPool
import android.widget.Toast
import timber.log.Timber

class SoundLoadListener(private val owner: ExploreFragment) :
    SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(sound: SoundPool, sampleId: Int, status: Int) {
        // SoundPool uses status 0 for success.
        if (status == 0) {
            owner.soundLoaded = true
            Timber.d("Song Loaded")
        } else {
            Timber.d("Song Error Loading")
            Toast.makeText(
                owner.context,
                "Error Loading",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
