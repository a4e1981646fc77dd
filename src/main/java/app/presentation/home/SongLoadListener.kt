/*
 * Handles SoundPool load results: status 0 means success and sets the fragment's soundEnabled
 * flag, while any other status logs an error and shows a short toast.
 */
package app.presentation.home

import android.media.SoundPool
import android.widget.Toast
import timber.log.Timber

class SongLoadListener(
    private val homeFragment: HomeFragment
) : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(soundPool: SoundPool, sampleId: Int, status: Int) {
        if (status == 0 ) {
            homeFragment.soundEnabled = true
            Timber.d("Song Loaded")
        } else {
            Timber.d("Song Error Loading")
            Toast.makeText(homeFragment.context, "Error Loading", Toast.LENGTH_SHORT).show()
        }
    }
}
