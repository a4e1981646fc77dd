package app.quiz.chat

import app.core.Event2
import com.talveren.app.domain.entities.QuestionAttemptResult
import com.talveren.app.domain.entities.course.Lesson
import com.talveren.app.domain.entities.course.Question
import com.talveren.app.domain.entities.course.Unit
import com.talveren.app.domain.entities.quiz.QuizResult
import com.talveren.app.domain.entities.quiz.QuizSessionType
import com.talveren.app.domain.entities.user.User

/**
 * Immutable snapshot of the chat screen. Loading flags are plain booleans, and each one-off signal
 * is a nullable Event2 that stays null when nothing is pending. Every field has a default, so a
 * state can be built by naming only the fields that change. coinsToWin defaults to -1 rather than
 * 0.
 */
data class ChatViewState(
        val showReportLoading: Boolean = false,
        val showLoading: Boolean = false,
        val currentAction: Action? = null,
        val showChatHistoryLoading: Boolean = false,
        val scrollToBottomEvent: Event2<Boolean>? = null,
        val showOptionsForQuestionEvent: Event2<Question>? = null,
        val showError: Event2<ActionType>? = null,
        val nextQuestionEvent: Event2<Question>? = null,
        val allQuestionEvent: Event2<List<Question>>? = null,
        val responseCheckedEvent: Event2<QuestionAttemptResult>? = null,
        val startSessionEvent: Event2<kotlin.Unit>? = null,
        val nextSessionEvent: Event2<kotlin.Unit>? = null,
        val newSessionEvent: Event2<QuizSessionType>? = null,
        val showResultEvent: Event2<QuizSessionType>? = null,
        val quizResultEvent: Event2<QuizResult>? = null,
        val currentUnitEvent: Event2<Unit>? = null,
        val currentLessonEvent: Event2<Lesson>? = null,
        val finishSessionEvent: Event2<QuizSessionType>? = null,
        val userNameUpdatedEvent: Event2<User>? = null,
        val startIntroductionEvent: Event2<Boolean>? = null,
        val practiceAvailableEvent: Event2<Boolean>? = null,
        val dtFinishedEvent: Event2<Boolean>? = null,
        val dtSkippedEvent: Event2<Boolean>? = null,
        val coinsToWin: Int = -1,
        val continueLearningEvent: Event2<Boolean>? = null,
        val bookNowEvent: Event2<Boolean>? = null
)
