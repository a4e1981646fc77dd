package app.events

import com.talveren.app.domain.entities.quiz.QuizResult

/**
 * quizResult is the only property, so it alone decides equality.
 */
data class QuizResultEvent(val quizResult: QuizResult)
