/*
 * Submits a multiple-choice answer. On a tap, it acts only when an option is selected and the
 * host's layout has the audio button. It then stops the audio if that button is visible. Finally
 * it posts a UserResponseEvent with the option and the time since the host's start time.
 */
package app.exercise

import android.view.View
import app.events.UserResponseEvent
import app.eventbus.index.ViewIds
import app.mtf.feedback.adapter.McqOptionAdapter
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.talveren.app.domain.entities.course.Question
import org.greenrobot.eventbus.EventBus

class OptionClickListener2(
    private val host: McqFragment,
    private val optionItem: McqOptionAdapter,
    private val question: Question
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (optionItem.selectedOption != null &&
            host.layoutView.findViewById<FloatingActionButton>(ViewIds.buttonAudio) != null
        ) {
            host.layoutView.findViewById<FloatingActionButton>(ViewIds.buttonAudio).apply {
                if (visibility == View.VISIBLE) {
                    host.audioPlayer.stop()
                }
            }
            EventBus.getDefault().post(
                UserResponseEvent(
                    question = question,
                    options = listOf(optionItem.selectedOption!!),
                    elapsedTimeMillis = (System.currentTimeMillis() - host.startTimeMillis).toInt()
                )
            )
        }
    }
}
