/*
 * Sends a report about dictionary definitions for the current user and course. execute reads both
 * ids from the preference repository, passes them with every Param field to the dictionary
 * repository, and returns that call's Boolean? result.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.DictionaryRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.entities.controllers.Quiz
import com.talveren.app.domain.entities.dictionary.WordDefinition
import javax.inject.Inject

class ReportDictionaryIssue @Inject constructor(
    val preferenceRepository: PreferenceRepository,
    val dictionaryRepository: DictionaryRepository,
    val quiz: Quiz
) : UseCase<ReportDictionaryIssue.Param, Boolean?>() {

    override fun execute(parameters: Param): Boolean? {
        // If no user id or course id is stored, execute returns null before the repository is ever
        // called.
        val userId = preferenceRepository.getCurrentUserId() ?: return null
        val courseId = preferenceRepository.getCurrentCourseId() ?: return null

        return dictionaryRepository.reportDictionaryIssues(
            filePath = parameters.filePath,
            userId = userId,
            definitions = parameters.definitions,
            reportIssue = parameters.reportIssue,
            courseId = courseId,
            reportMessage = parameters.reportMessage,
            searchTerm = parameters.searchTerm,
            targetLanguage = parameters.targetLanguage,
            sourceLanguage = parameters.sourceLanguage
        )
    }

    /**
     * Holds the caller's report data; definitions may be null and is handed on unchanged.
     */
    data class Param(
        val filePath: String,
        val definitions: List<WordDefinition>?,
        val reportIssue: String,
        val reportMessage: String,
        val searchTerm: String,
        val targetLanguage: String,
        val sourceLanguage: String
    )

}
