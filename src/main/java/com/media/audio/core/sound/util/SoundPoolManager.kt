package com.media.audio.core.sound.util

import android.media.SoundPool
import media.sound.createSoundPool as newInterfaceSoundPool

/** Makes the sound pool for the interface sounds. */
object SoundPoolManager {
    fun createSoundPool(): SoundPool = newInterfaceSoundPool()
}
