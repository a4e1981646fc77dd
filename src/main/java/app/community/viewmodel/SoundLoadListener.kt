package app.community.viewmodel

import android.media.SoundPool
import com.talveren.app.presentation.community.detail.SinglePostActivity
import timber.log.Timber

class SoundLoadListener(private val activity: SinglePostActivity) : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(sp: SoundPool?, sampleId: Int, status: Int) {
        // Status 0 means the sample loaded; any other status leaves soundEnabled as it was, so a
        // failed load does not enable it here.
        if (status == 0) {
            activity.soundEnabled = true
            Timber.d("Song Loaded")
        } else {
            Timber.d("Song Error Loading")
        }
    }

}
