/*
 * Handles a SoundPool load result for the shop screen. Status 0, SoundPool's success code, sets
 * the activity's isSongPlaying flag, and any other status logs and shows an error toast; the
 * sample id is unused.
 */
package app.shop.details

import android.media.SoundPool
import android.widget.Toast
import com.talveren.app.presentation.shop.shopitems.ShopItemsActivity
import timber.log.Timber

class SongLoadListener2(val activity: ShopItemsActivity) :
    SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(pool: SoundPool, sampleId: Int, status: Int) {
        if (status == 0) {
            activity.isSongPlaying = true
            Timber.d("Song Loaded")
        } else {
            Timber.d("Song Error Loading")
            Toast.makeText(activity, "Error Loading", Toast.LENGTH_SHORT).show()
        }
    }
}
