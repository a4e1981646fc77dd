/*
 * Lists the kinds of quiz session that a QuizResult can record.
 */
package com.talveren.app.domain.entities.quiz

enum class QuizSessionType {
    GRAMMAR_LESSON,
    GRAMMAR_UNIT_TEST,
    PRACTICE,
    CONVERSATION_LESSON,
    COURSE_FINISHED,
    DIAGNOSTIC_TEST,
    NONE,
}
