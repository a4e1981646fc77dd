package media.sound

import android.media.AudioAttributes
import android.media.SoundPool

/** A sound pool for the short interface sounds (button taps, coins). */
fun createSoundPool(): SoundPool =
    SoundPool.Builder()
        .setMaxStreams(5)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
        )
        .build()
