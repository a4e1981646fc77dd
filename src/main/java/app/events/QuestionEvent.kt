package app.events

import com.talveren.app.domain.entities.course.Question

/**
 * question is the only property, so equality follows Question's equals.
 */
data class QuestionEvent(val question: Question)
