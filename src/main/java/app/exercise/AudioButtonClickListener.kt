/*
 * Handles a tap by stopping the fragment's audio player when the audio button is present and
 * visible, then posting a QuestionEvent for the fragment's question2 on the default EventBus.
 */
package app.exercise

import android.view.View
import app.events.QuestionEvent
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.talveren.app.premium.R
import org.greenrobot.eventbus.EventBus

class AudioButtonClickListener(private val fragment: SpeakFragment) : View.OnClickListener {
    override fun onClick(view: View) {


        // findViewById returns null when the layout has no buttonAudio, so playback is stopped
        // only when that button exists and is showing.
        if(fragment.layoutView.findViewById<FloatingActionButton>(R.id.buttonAudio) != null) {
            if (fragment.layoutView.findViewById<FloatingActionButton>(R.id.buttonAudio).visibility == View.VISIBLE) {
                fragment.audioPlayer.stop()
            }
        }

        // Requires question2 to be non-null.
        EventBus.getDefault().post(QuestionEvent(fragment.question2!!))
    }
}
