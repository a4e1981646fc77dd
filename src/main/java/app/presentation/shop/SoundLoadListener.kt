package app.presentation.shop

import android.media.SoundPool
import android.widget.Toast

class SoundLoadListener(val shopFragment: ShopFragment) : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(
        soundPool: SoundPool?,
        sampleId: Int,
        status: Int
    ) {
        // SoundPool reports status 0 on success; only then may the fragment play the sample.
        if (status == 0) {
            shopFragment.songLoaded = true
            y.a.a.c.a("Song Loaded")
        } else {
            y.a.a.c.a("Song Error Loading")
            Toast.makeText(shopFragment.context, "Error Loading", Toast.LENGTH_SHORT).show()
        }
    }
}
