package app.rhythm.model

import com.talveren.app.domain.entities.QuestionAttemptResult
import com.talveren.app.domain.entities.course.Question
import com.talveren.app.domain.entities.course.QuestionOption
import com.talveren.app.domain.entities.quiz.QuizResult

/**
 * timeStamp is set when the item is created, and copy() keeps it. questionType is a var, so
 * reassigning it changes equals and hashCode for items held in hashed collections.
 */
data class ChatItem(
    val userId : String? = null,
    val courseId: String? = null,
    val sender: Int?,
    val text: String?,
    val textMtf: String? = null,
    val isQuestion : Boolean = false,
    val question: Question? = null,
    var questionType: String? = null,
    val questionContent: Content? = null,
    val sessionResult: QuizResult? = null,
    val timeStamp : Long = System.currentTimeMillis(),
    val isAdPrompt:Boolean = false,
    val isFeedBack: Boolean = false,
    val isFeedBackCorrect: Boolean = false,
    val isSessionPitch: Boolean = false,
    val attemptedQuestionOptions : List<QuestionOption>? = null,
    val questionAttemptResult: QuestionAttemptResult? = null

)
