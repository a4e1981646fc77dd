package app.presentation.home

import android.media.SoundPool
import android.widget.Toast

class SongLoadListener(
    private val homeFragment: HomeFragment
) : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(soundPool: SoundPool, sampleId: Int, status: Int) {
        // SoundPool reports status 0 for a successful load. Only that case sets soundEnabled to
        // true; any other status shows a toast.
        if (status == 0 ) {
            homeFragment.soundEnabled = true
            y.a.a.c.a("Song Loaded")
        } else {
            y.a.a.c.a("Song Error Loading")
            Toast.makeText(homeFragment.context, "Error Loading", Toast.LENGTH_SHORT).show()
        }
    }
}
