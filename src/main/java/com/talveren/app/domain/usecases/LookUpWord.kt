/*
 * Looks up a word's definitions for the current user, choosing the language to translate into from
 * the language pair the word belongs to. The pair comes from the cached user summary when it holds
 * both languages, otherwise from the current course. A missing user id, course id or course ends
 * the lookup with null.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.CourseRepository
import com.talveren.app.domain.DictionaryRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.dictionary.WordDefinition

import javax.inject.Inject

class LookUpWord @Inject constructor(
    val dictionaryRepository: DictionaryRepository,
    val courseRepository: CourseRepository,
    val preferenceRepository: PreferenceRepository,
    val userRepository: UserRepository
) : UseCase<LookUpWord.Param, List<WordDefinition>?>() {

    data class Param (val key: String, val sourceLanguage: String)

    override fun execute(parameters: Param): List<WordDefinition>? {
        val userId = preferenceRepository.getCurrentUserId() ?: return null
        val user = preferenceRepository.getUserSummary()

        /**
         * Empty when the summary has no course; only the fallback branch below replaces it.
         */
        var courseId = user?.currentCourseId ?: ""
        val target: String

        val sourceLanguageParam = parameters.sourceLanguage

        // the target is the other language of the pair the word belongs to
        if (user?.sourceLanguage != null && user.targetLanguage != null) {
            // With a pair of english and french, a french word is looked up into english and any
            // other language into french.
            if (sourceLanguageParam == user.targetLanguage) {
                target = user.sourceLanguage!!
            } else {
                target = user.targetLanguage!!
            }
        } else {
            courseId = preferenceRepository.getCurrentCourseId() ?: userRepository.getUser(userId)?.currentCourseId ?: return null
            val course = courseRepository.getCourse(courseId) ?: return null
            if (sourceLanguageParam == course.targetLanguage) {
                target = course.sourceLanguage ?: "english"
            } else {
                target = course.targetLanguage ?: "english"
            }
        }

        val key = parameters.key
        return dictionaryRepository.lookup(userId, courseId, sourceLanguageParam, target, key)
    }
}
