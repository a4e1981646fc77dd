/*
 * Submits a speech answer by placing the first recognized string in front of the fragment's
 * options and posting a UserResponseEvent with the elapsed time.
 */
package app.exercise

import app.events.UserResponseEvent
import com.talveren.app.domain.entities.course.QuestionOption
import org.greenrobot.eventbus.EventBus

class SpeechResultRunnable(private val fragment: SpeakFragment, private val results: ArrayList<String>) :
        Runnable {

    override fun run() {
        // Expects results to hold at least one string; each run adds another option at index 0.
        fragment.options.add(0, QuestionOption(0, null, results[0], null, null, null))
        EventBus.getDefault().post(
                UserResponseEvent(
                        fragment.question2!!,
                        fragment.options,
                        fragment.elapsedMillis()
                )
        )
    }
}
