/*
 * Starts the first content item's audio for a SpeakFragment and turns its audio button into a
 * play/pause toggle. All of this happens only when the fragment's layout has a visible
 * buttonAudio; otherwise run does nothing.
 */
package app.exercise

import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.talveren.app.premium.R

class AudioPlayRunnable(private val fragment: SpeakFragment) : Runnable {
    override fun run() {
        if(fragment.layoutView.findViewById<FloatingActionButton>(R.id.buttonAudio) != null) {
            if (fragment.layoutView.findViewById<FloatingActionButton>(R.id.buttonAudio).visibility == View.VISIBLE) {
                fragment.layoutView.findViewById<FloatingActionButton>(R.id.buttonAudio).setOnClickListener {
                    // The toggle reads the live player state on each tap: playing means stop and
                    // show the play icon, anything else means show the pause icon and replay
                    // content[0].
                    if(fragment.audioPlayer.player.isPlaying) {
                        fragment.audioPlayer.stop()
                        fragment.layoutView.findViewById<FloatingActionButton>(R.id.buttonAudio).setImageResource(R.drawable.ic_play)
                    }
                    else {
                        fragment.layoutView.findViewById<FloatingActionButton>(R.id.buttonAudio).setImageResource(R.drawable.ic_pause_white)
                        SpeakFragment.playContentAudio(fragment, fragment.question2!!.content[0])
                    }
                }
                SpeakFragment.playContentAudio(fragment, fragment.question2!!.content[0])

            }
        }
    }
}
