/*
 * Click listener that posts a QuestionEvent with its fixed question to the default EventBus on
 * every click.
 */
package app.exercise

import android.view.View
import app.events.QuestionEvent
import com.talveren.app.domain.entities.course.Question
import org.greenrobot.eventbus.EventBus

class NextButtonClickListener(private val question: Question) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        EventBus.getDefault().post(QuestionEvent(question))
    }
}
