/*
 * Reacts to SoundPool load completion. A status of 0, SoundPool's success value, marks the
 * activity's song as playing, and any other status is only logged.
 */
package app.community.wall.helpers

import android.media.SoundPool
import com.talveren.app.presentation.community.wall.UserWallActivity
import timber.log.Timber

class SoundLoadListener(private val wallActivity: UserWallActivity) : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(soundPool: SoundPool?, i: Int, status: Int) {
        if (status == 0) {
            wallActivity.setSongPlaying(true)
            Timber.d("Song Loaded")
        } else {
            Timber.d("Song Error Loading")
        }
    }
}
