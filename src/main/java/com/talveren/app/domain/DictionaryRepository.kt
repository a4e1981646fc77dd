/*
 * Declares dictionary lookup of a key within a user's course and language pair, and reporting
 * issues with definitions together with a file path.
 */
package com.talveren.app.domain

import com.talveren.app.domain.entities.dictionary.WordDefinition

interface DictionaryRepository {
    fun lookup(userId: String, courseId: String, sourceLanguage: String, targetLanguage: String, key: String): List<WordDefinition>
    fun reportDictionaryIssues(filePath: String, userId: String, definitions: List<WordDefinition>?, reportIssue: String,
                               courseId: String, reportMessage: String, searchTerm: String, targetLanguage: String,
                               sourceLanguage: String): Boolean?
}
