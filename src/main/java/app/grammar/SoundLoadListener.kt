/*
 * Reacts to SoundPool load results: status 0, SoundPool's success code, turns on the screen's
 * sound flag; any other status logs and shows a short error toast.
 */
package app.grammar

import android.media.SoundPool
import android.widget.Toast
import com.talveren.app.presentation.grammar.GrammarActivity
import timber.log.Timber

class SoundLoadListener(
    private val activity: GrammarActivity
) : SoundPool.OnLoadCompleteListener {

    override fun onLoadComplete(soundPool: SoundPool?, sampleId: Int, status: Int) {
        if (status == 0) {
            activity.soundEnabled = true
            Timber.d("Song Loaded")
        } else {
            // Failure leaves soundEnabled as it was.
            val songLabel = "Song Error Loading"
            Timber.d(songLabel)
            Toast.makeText(activity, "Error Loading", Toast.LENGTH_SHORT).show()
        }
    }
}
