/*
 * Prepares a unit test for the current course, passing the string parameter through to the quiz
 * controller; it yields false when no course is selected.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.entities.controllers.Quiz
import javax.inject.Inject

class StartUnitTest @Inject constructor(val quiz: Quiz, val preferenceRepository: PreferenceRepository) : UseCase<String, Boolean>() {

    override fun execute(parameters: String): Boolean {
        val courseId = preferenceRepository.getCurrentCourseId() ?: return false
        return quiz.prepareUnitTest(courseId, parameters)
    }
}
