/*
 * Holds the outcome of a quiz session; the counts and success flag may be null, while duration and
 * multiplier are always required.
 */
package com.talveren.app.domain.entities.quiz

/**
 * The two dialog flags default to false when callers omit them.
 */
data class QuizResult(
    val coinsAwarded: Int?,
    val correctAttempts: Int?,
    val totalQuestions: Int?,
    val quizSessionType: QuizSessionType,
    val isSuccess: Boolean? = null,
    val totalDurationInMillis: Int,
    val showCourseFinishedDialog: Boolean = false,
    val multiplier: Int,
    val showSessionCallPitching: Boolean = false,
)
