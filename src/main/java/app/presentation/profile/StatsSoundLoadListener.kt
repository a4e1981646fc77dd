/*
 * Handles SoundPool load results for ProfileStatsActivity.
 */
package app.presentation.profile

import android.media.SoundPool
import android.widget.Toast
import com.talveren.app.presentation.profile.ProfileStatsActivity
import timber.log.Timber

@Suppress("FunctionName")
class StatsSoundLoadListener(private val parent: ProfileStatsActivity) : SoundPool.OnLoadCompleteListener {
	override fun onLoadComplete(soundPool: SoundPool?, sampleId: Int, status: Int) {
		// A status of 0 means the sample loaded, which sets isSoundPlaying; any other status logs
		// the failure and shows a short error toast.
		if (status == 0) {
			parent.isSoundPlaying = true
			Timber.d("Song Loaded")
		} else {
			Timber.d("Song Error Loading")
			Toast.makeText(parent, "Error Loading", Toast.LENGTH_SHORT).show()
		}
	}
}
