/*
 * Makes one button act as microphone or send: an empty text field switches to speaking mode, and
 * otherwise the typed text is sent.
 */
package app.rhythm.chat

import android.view.View
import kotlinx.android.synthetic.main.fragment_rhythm_chat.view.*

class ResponseClickListener(private val chatFragment: RhythmChatFragment) : View.OnClickListener {

    override fun onClick(v: View?) {

        when (chatFragment.layoutView.typeYourResponse.text.length) {
            0 -> {

                 chatFragment.resetState()
                chatFragment.layoutView.groupSpeak.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the text group's space in the layout.
                chatFragment.layoutView.groupTextMsg.visibility = View.INVISIBLE
                chatFragment.audioMuted = false
                // Stops speech and media playback before recording, so nothing is still playing
                // when the microphone opens.
                if (chatFragment.textToSpeech.isSpeaking) {
                    chatFragment.textToSpeech.stop()
                }
                if (chatFragment.audioPlayer.mediaPlayer?.isPlaying == true) {
                    chatFragment.audioPlayer.stop()
                }
                // Recording starts only when TTS is enabled; otherwise the speak controls show
                // without listening.
                if(chatFragment.isTtsEnabled()){
                    chatFragment.startRecording()
                }

            }
            else -> {
                if (chatFragment.layoutView.typeYourResponse.text.isNotEmpty()) {
                    chatFragment.addInputContext("mode-typed")
                    chatFragment.sendMessage(
                        chatFragment.layoutView.typeYourResponse.text.toString(),
                        "NA"
                    )
                }
            }

        }

    }

}
