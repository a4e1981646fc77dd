/*
 * Handles SoundPool load results for the fragment; a status of 0 means the sample loaded.
 */
package app.community.post

import android.media.SoundPool
import timber.log.Timber

class SoundLoadCompleteListener(
    private val fragment: CommunityFragment
) : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(soundPool: SoundPool, sampleId: Int, status: Int) {
        if (status == 0) {
            // Sound is only ever switched on here; a failed load just logs and leaves the setting
            // as it was.
            fragment.setSoundEnabled(true)
            Timber.d("Song Loaded")
        } else {
            Timber.d("Song Error Loading")
        }
    }
}
