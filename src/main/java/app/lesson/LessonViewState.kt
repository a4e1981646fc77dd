/*
 * Immutable snapshot of a lesson screen's state: two loading flags plus optional wrapped events
 * for errors, navigation, questions, answer checks, lesson start and finish, the current unit and
 * lesson fetching.
 */
package app.lesson

import app.core.Event2
import app.core.Screen
import com.talveren.app.domain.entities.course.Question
import com.talveren.app.domain.entities.course.Unit
import com.talveren.app.presentation.model.course.QuestionAttemptResultPresentation

/**
 * Defaults give a state that shows loading and carries no events.
 */
data class LessonViewState(
    val showLoading: Boolean = true,
    val showReportLoading: Boolean = false,
    val showError: Event2<Boolean>? = null,
    val navigateEvent: Event2<Screen>? = null,
    val nextQuestionEvent: Event2<Question>? = null,
    val lastAttemptedQuestionEvent: Event2<Question>? = null,
    val responseCheckedEvent: Event2<QuestionAttemptResultPresentation>? = null,
    val startLessonEvent: Event2<kotlin.Unit>? = null,
    val finishLessonEvent: Event2<kotlin.Unit>? = null,
    val currentUnitEvent: Event2<Unit>? = null,
    val fetchLessonEvent: Event2<Any>? = null
)
