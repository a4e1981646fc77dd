/*
 * A click listener bound to one attempt result; each click posts a ShowMTFAnswerEvent carrying
 * that result's question content to the default EventBus.
 */
package app.lesson.ui

import android.view.View
import app.events.ShowMTFAnswerEvent
import com.talveren.app.presentation.model.course.QuestionAttemptResultPresentation
import org.greenrobot.eventbus.EventBus

internal class ResultClickListener(
    private val presentation: QuestionAttemptResultPresentation
    ) : View.OnClickListener {
    override fun onClick(v: View?) {
        EventBus.getDefault().post(ShowMTFAnswerEvent(presentation.question.content))
    }
}
