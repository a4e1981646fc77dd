/*
 * Handles SoundPool load results for ProfileActivity.
 */
package app.presentation.profile

import android.media.SoundPool
import android.widget.Toast
import com.talveren.app.presentation.profile.ProfileActivity
import timber.log.Timber

@Suppress("FunctionName")
class ProfileSoundLoadListener(private val parent: ProfileActivity) : SoundPool.OnLoadCompleteListener {
	override fun onLoadComplete(soundPool: SoundPool?, sampleId: Int, status: Int) {
		// A status of 0 means the sample loaded, and only then is sound enabled; any other status
		// logs the failure and shows a short toast.
		if (status == 0) {
			parent.soundEnabled = true
			Timber.d("Song Loaded")
		} else {
			Timber.d("Song Error Loading")
			Toast.makeText(parent, "Error Loading", Toast.LENGTH_SHORT).show()
		}
	}
}
