package app.exercise

import android.view.View
import app.events.UserResponseEvent
import com.talveren.app.domain.entities.course.Question
import com.talveren.app.domain.entities.course.QuestionOption
import org.greenrobot.eventbus.EventBus

/**
 * A true/false button: submits the option at its fixed index as the answer, timed from the
 * fragment's creation. The index must be within options.
 */
class AnswerClickListener(
    private val index: Int,
    private val fragment: TrueFalseFragment,
    private val question: Question,
    private val options: List<QuestionOption>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        EventBus.getDefault().post(
            UserResponseEvent(
                question = question,
                options = listOf(options[index]),
                elapsedTimeMillis = (System.currentTimeMillis() - fragment.createdTime).toInt()
            )
        )
    }
}
