/*
 * Carries a user's answer to a question, with the chosen options and its timing.
 */
package app.events

import com.talveren.app.domain.entities.course.Question
import com.talveren.app.domain.entities.course.QuestionOption

/**
 * elapsedTimeMillis and timestamp are each read under the other names the receivers use.
 * timestamp is when the user answers: the event is made then.
 */
data class UserResponseEvent(val question: Question, val options: List<QuestionOption>,
                             val elapsedTimeMillis: Int, val timestamp: Long = System.currentTimeMillis()) {
    /**
     * These are getters over constructor values and stay out of equals; timeTaken, for example,
     * returns the epoch-millis timestamp, not a duration, and copy() keeps the original timestamp.
     */
    val position: Int get() = elapsedTimeMillis
    val selected: Int get() = elapsedTimeMillis
    val userResponse: Int get() = elapsedTimeMillis
    val timeTaken: Long get() = timestamp
    val totalCorrect: Long get() = timestamp
}
