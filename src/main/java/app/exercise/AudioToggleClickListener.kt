/*
 * Toggles a multiple-choice question's audio from one button. If the host's player is playing, a
 * tap stops it and shows the play icon. Otherwise the tap shows the pause icon and asks the host
 * to play the first entry of the question's content.
 */
package app.exercise

import android.view.View
import app.eventbus.index.ViewIds
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.talveren.app.domain.entities.course.Question

class AudioToggleClickListener(
    private val host: McqFragment,
    private val question: Question
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (host.audioPlayer.player.isPlaying) {
            host.audioPlayer.stop()
            host.layoutView.findViewById<FloatingActionButton>(ViewIds.buttonAudio)
                .setImageResource(com.talveren.app.premium.R.drawable.ic_play)
        } else {
            host.layoutView.findViewById<FloatingActionButton>(ViewIds.buttonAudio)
                .setImageResource(com.talveren.app.premium.R.drawable.ic_pause_white)
            host.playAudio(question.content[0])
        }
    }
}
