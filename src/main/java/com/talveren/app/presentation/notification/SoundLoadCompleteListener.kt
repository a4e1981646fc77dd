/*
 * Receives SoundPool's load callback and sets the activity's isSongPlaying flag.
 */
package com.talveren.app.presentation.notification

import android.media.SoundPool

/**
 * Lets the notification screen play its back sound once the sample has loaded.
 */
class SoundLoadCompleteListener(
    private val activity: NotificationActivity
) : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(soundPool: SoundPool, sampleId: Int, status: Int) {
        // Status 0 means the sample loaded; on a failure the flag is left unchanged.
        if (status == 0) {
            activity.isSongPlaying = true
        }
    }
}
