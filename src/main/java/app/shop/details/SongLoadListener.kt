/*
 * Handles a SoundPool load result: enables sound on the shop item details activity on success,
 * otherwise logs and shows a short error toast.
 */
package app.shop.details

import android.media.SoundPool
import android.widget.Toast
import com.talveren.app.presentation.shop.shopitems.ShopItemDetailsActivity
import timber.log.Timber

class SongLoadListener(val activity: ShopItemDetailsActivity) : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(soundPool: SoundPool?, sampleId: Int, status: Int) {
        // SoundPool reports 0 for a successful load; any other status counts as failure.
        if (status == 0) {
            activity.soundEnabled = true
            Timber.d("Song Loaded")
        } else {
            Timber.d("Song Error Loading")
            Toast.makeText(activity, "Error Loading", Toast.LENGTH_SHORT).show()
        }
    }
}
