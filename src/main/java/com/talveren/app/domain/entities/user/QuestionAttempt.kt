/*
 * Immutable record of one question attempt: Int duration and Long timestamp in milliseconds,
 * correctness, practice-queue flag, nullable type and skip flag.
 */
package com.talveren.app.domain.entities.user

import com.talveren.app.domain.entities.course.QuestionType

data class QuestionAttempt(
  val questionId: String,
  val attemptedInMillis: Int,
  val timeStampInMillis: Long,
  val isCorrect: Boolean,
  val addToPracticeQueue: Boolean,
  val questionType: QuestionType?,
  val wasSkipped: Boolean?
)
