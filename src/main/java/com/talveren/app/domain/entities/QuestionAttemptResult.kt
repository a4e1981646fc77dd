/*
 * Pairs an attempted question with its correctness, its attempt options and a score that may be
 * null.
 */
package com.talveren.app.domain.entities

import com.talveren.app.domain.entities.course.Question
import com.talveren.app.domain.entities.course.QuestionOption

data class QuestionAttemptResult(
    val question: Question,
    val isCorrect: Boolean,
    val attemptOptions: List<QuestionOption>,
    val score: Int?
)
