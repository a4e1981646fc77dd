/*
 * Handles a SoundPool sample finishing loading. Status 0, which SoundPool uses for success, marks
 * the fragment as awaiting feedback; any other status shows an error Toast. sampleId is ignored,
 * so every loaded sample has the same effect.
 */
package app.quiz.chat

import android.media.SoundPool
import android.widget.Toast
import timber.log.Timber

class SoundLoadListener(val fragment: ChatFragment) : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(soundPool: SoundPool, sampleId: Int, status: Int) {
        if (status == 0) {
            fragment.setAwaitingFeedback(true)
            Timber.d("Song Loaded")
            Timber.d("SoundIdCoin ${fragment.coinsSoundId}")
        } else {
            Timber.d("Song Error Loading")
            Toast.makeText(fragment.context, "Error Loading", Toast.LENGTH_SHORT).show()
        }
    }
}
