/*
 * Reports when the shop sound has loaded. Status 0 sets songLoaded on the given ShopFragment so
 * renderState may play the sound; any other status is logged and shows a short error toast.
 */
package app.presentation.shop

import android.media.SoundPool
import android.widget.Toast
import timber.log.Timber

class SoundLoadListener(val shopFragment: ShopFragment) : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(
        soundPool: SoundPool?,
        sampleId: Int,
        status: Int
    ) {
        if (status == 0) {
            shopFragment.songLoaded = true
            Timber.d("Song Loaded")
        } else {
            Timber.d("Song Error Loading")
            Toast.makeText(shopFragment.context, "Error Loading", Toast.LENGTH_SHORT).show()
        }
    }
}
