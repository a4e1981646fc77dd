package app.community.wall.helpers

import android.media.SoundPool
import com.talveren.app.presentation.community.wall.UserWallActivity

class SoundLoadListener(private val wallActivity: UserWallActivity) : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(soundPool: SoundPool?, i: Int, status: Int) {
        // SoundPool reports status 0 on success; only then is isSongPlaying set.
        if (status == 0) {
            wallActivity.isSongPlaying = true
            y.a.a.c.a("Song Loaded")
        } else {
            y.a.a.c.a("Song Error Loading")
        }
    }
}
