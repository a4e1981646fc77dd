/*
 * Holds the whole chat screen state in one immutable data class: loading and history flags, the
 * current Action, a coin count and many optional Event2 wrappers carrying payloads such as
 * questions, attempt results, session types, units, lessons and users. Every field has a default,
 * so a new state is built with copy() naming only the fields that change.
 */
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
 * The import of the course Unit entity shadows Kotlin's Unit in this file, so events with no
 * payload must spell out kotlin.Unit. coinsToWin starts at -1, not zero.
 */
data class ChatViewState(
        val isReportingIssue: Boolean = false,
        val isLoading: Boolean = false,
        val action: Action? = null,
        val isFetchingChatHistory: Boolean = false,
        val reachedChatHistoryEnd: Boolean = false,
        val chatItemsAddedEvent: Event2<Boolean>? = null,
        val showQuestionEvent: Event2<Question>? = null,
        val errorEvent: Event2<ActionType>? = null,
        val nextQuestionEvent: Event2<Question>? = null,
        val allQuestionEvent: Event2<List<Question>>? = null,
        val attemptResultEvent: Event2<QuestionAttemptResult?>? = null,
        val openEvent: Event2<kotlin.Unit>? = null,
        val resetEvent: Event2<kotlin.Unit>? = null,
        val nextSessionEvent: Event2<QuizSessionType>? = null,
        val finishLessonEvent: Event2<QuizSessionType>? = null,
        val sessionResultEvent: Event2<QuizResult>? = null,
        val currentUnitEvent: Event2<Unit>? = null,
        val currentLessonEvent: Event2<Lesson>? = null,
        val sessionFinishedEvent: Event2<QuizSessionType>? = null,
        val userNameUpdatedEvent: Event2<User>? = null,
        val askUserNameEvent: Event2<Boolean>? = null,
        val practiceAvailableEvent: Event2<Boolean>? = null,
        val finishDTEvent: Event2<Boolean>? = null,
        val skipDTEvent: Event2<Boolean>? = null,
        val coinsToWin: Int = -1,
        val startLearningEvent: Event2<Boolean>? = null,
        val openShopEvent: Event2<Boolean>? = null
)
