/*
 * Checks an answer to a quiz question by handing the question, the selected options and the two
 * attempt values straight to the injected Quiz. No logic is added here, and whatever Quiz returns,
 * null included, is passed back.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.entities.QuestionAttemptResult
import com.talveren.app.domain.entities.controllers.Quiz
import com.talveren.app.domain.entities.course.Question
import com.talveren.app.domain.entities.course.QuestionOption

import javax.inject.Inject

class CheckUserResponse @Inject constructor(val quiz: Quiz) : UseCase<CheckUserResponse.Param, QuestionAttemptResult?>() {

    override fun execute(parameters: Param): QuestionAttemptResult? {
        return quiz.checkUserResponse(parameters.question,
                parameters.selectedOptions,
                parameters.attemptedInMillis,
                parameters.attemptedAt)
    }

    data class Param(
        val question: Question,
        val selectedOptions: List<QuestionOption>,
        val attemptedInMillis: Int,
        val attemptedAt: Long)
}
