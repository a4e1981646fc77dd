/*
 * Sends a report about a quiz question for the current user and course, with all recorded attempts
 * attached. execute reads both ids from preferences, gathers the attempts and forwards everything
 * to the questions repository, returning its Boolean? result.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.QuestionsRepository
import com.talveren.app.domain.entities.controllers.Quiz
import javax.inject.Inject

class ReportQuestionsIssue @Inject constructor(
    val preferenceRepository: PreferenceRepository,
    val questionsRepository: QuestionsRepository,
    val quiz: Quiz
) : UseCase<ReportQuestionsIssue.Param, Boolean?>() {

    override fun execute(parameters: Param): Boolean? {
        // If the user or course id is missing, execute returns null and no report is sent.
        val userId = preferenceRepository.getCurrentUserId() ?: return null
        val courseId = preferenceRepository.getCurrentCourseId() ?: return null

        // Joins every entry's attempt list into one list, so lists of 2 and 3 attempts give 5.
        val quiz = Quiz.userAttempts.values.flatten()

        // Null lesson, unit, module and question ids are sent as empty strings.
        return questionsRepository.reportQuestionIssues(
            filePath = parameters.filePath,
            userId = userId,
            courseId = courseId,
            lessonId = parameters.lessonId ?: "",
            unitId = parameters.unitId ?: "",
            moduleType = parameters.moduleType ?: "",
            currentQuestionId = parameters.currentQuestionId ?: "",
            reportIssue = parameters.reportIssue,
            reportMessage = parameters.reportMessage,
            attempt = quiz,
        )
    }

    data class Param(
        val filePath: String,
        val lessonId: String?,
        val unitId: String?,
        val moduleType: String?,
        val currentQuestionId: String?,
        val reportIssue: String,
        val reportMessage: String?,
    )

}
