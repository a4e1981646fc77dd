package app.quiz.chat

import android.media.SoundPool
import android.widget.Toast
import y.a.a.c

class SoundLoadListener(val fragment: ChatFragment) : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(soundPool: SoundPool, sampleId: Int, status: Int) {
        // SoundPool reports status 0 on success. Only then is feedback awaited; any other status
        // shows a toast.
        if (status == 0) {
            fragment.setAwaitingFeedback(true)
            c.a("Song Loaded")
            c.a("SoundIdCoin ${fragment.coinsSoundId}")
        } else {
            c.a("Song Error Loading")
            Toast.makeText(fragment.context, "Error Loading", Toast.LENGTH_SHORT).show()
        }
    }
}
