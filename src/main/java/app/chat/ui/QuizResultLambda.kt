package app.chat.ui

import android.view.View
import app.events.QuizResultEvent
import com.talveren.app.domain.entities.quiz.QuizResult
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

/**
 * Click handler that posts the given quiz result on the event bus.
 */
class QuizResultLambda(
    private val quizResult: QuizResult
) {

    /**
     * scope and view are ignored. Each call posts a new event carrying the same result.
     */
    suspend operator fun invoke(scope: CoroutineScope, view: View?) {
        EventBus.getDefault().post(QuizResultEvent(quizResult))
    }

}
