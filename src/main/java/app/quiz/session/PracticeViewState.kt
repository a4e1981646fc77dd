package app.quiz.session

import app.core.Event2
import app.core.Screen
import com.talveren.app.domain.entities.QuestionAttemptResult
import com.talveren.app.domain.entities.course.Question

// This class will represent the view state for the UI
data class PracticeViewState(
    val showLoading: Boolean = true,
    val showReportLoading: Boolean =false,
    val showError: Event2<Boolean>? = null,
    val navigateEvent: Event2<Screen>? = null,
    val nextQuestionEvent: Event2<Question>? = null,
    val responseCheckedEvent: Event2<QuestionAttemptResult>? = null,
    val startTestEvent: Event2<Unit>? = null,
    val finishTestEvent: Event2<Unit>? = null,
)
