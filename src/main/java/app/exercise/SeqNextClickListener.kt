/*
 * Posts a UserResponseEvent with the question, the fragment's live filledOptions list, and the
 * milliseconds since its startTime, truncated to Int.
 */
package app.exercise

import android.view.View
import app.events.UserResponseEvent
import com.talveren.app.domain.entities.course.Question
import org.greenrobot.eventbus.EventBus

class SeqNextClickListener(private val fragment: SeqFragment, private val question: Question) : View.OnClickListener {

    override fun onClick(view: View) {
        EventBus.getDefault().post(UserResponseEvent(question, fragment.filledOptions, (System.currentTimeMillis() - fragment.startTime).toInt()))
    }
}
