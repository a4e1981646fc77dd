/*
 * On every click, posts a UserResponseEvent carrying the question, the owner's selected options
 * and the milliseconds since owner.startTime, narrowed to Int.
 */
package app.exercise

import android.view.View
import com.talveren.app.domain.entities.course.Question
import app.events.UserResponseEvent
import org.greenrobot.eventbus.EventBus

class NextClickListener(
    private val owner: MtfFragment, private val question: Question
) : View.OnClickListener {
    override fun onClick(v: View) {
        val optionsList = owner.selectedOptions
        EventBus.getDefault().post(
            UserResponseEvent(
                question,
                optionsList,
                (System.currentTimeMillis() - owner.startTime).toInt()
            )
        )
    }
}
