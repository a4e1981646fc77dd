/*
 * Handles a finished SoundPool load. Status 0 means success and turns sound on for the activity;
 * any other status shows a short error toast. The same flag is set whichever sample finished.
 */
package app.conversations

import android.media.SoundPool
import android.widget.Toast
import com.talveren.app.presentation.conversations.ConversationsActivity
import timber.log.Timber

/**
 * Listens for sound load completion events.
 */
class SoundLoadListener(private val activity: ConversationsActivity) : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(soundPool: SoundPool, sampleId: Int, status: Int) {
        if (status == 0) {
            activity.soundEnabled = true
            Timber.d("Song Loaded")
        } else {
            Timber.d("Song Error Loading")
            Toast.makeText(activity, "Error Loading", Toast.LENGTH_SHORT).show()
        }
    }
}
