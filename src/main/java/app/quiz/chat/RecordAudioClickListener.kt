/*
 * On click, stops the audio player, then starts speech recognition if RECORD_AUDIO is granted, or
 * otherwise requests it with request code 2312.
 */
package app.quiz.chat

import android.Manifest
import android.view.View

class RecordAudioClickListener(private val fragment: ChatFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.audioPlayer.stop()

        if (fragment.allPermissionsGranted(arrayOf(Manifest.permission.RECORD_AUDIO))) {
            fragment.startSpeechRecognition()
        } else {
            fragment.requestPermissionsAndRemember(
                arrayOf<String>(Manifest.permission.RECORD_AUDIO),
                2312
            )
        }
    }
}
