/*
 * Prepares the diagnostic test for the saved current course through Quiz.prepareDiagnosticTest and
 * returns its result. With no current course id it returns false without touching the quiz.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.entities.controllers.Quiz
import javax.inject.Inject

class StartDiagnosticTest @Inject constructor(
    val quiz: Quiz,
    val preferenceRepository: PreferenceRepository
) : UseCase<Unit, Boolean>() {

    override fun execute(parameters: Unit): Boolean {
        val courseId = preferenceRepository.getCurrentCourseId() ?: return false
        return quiz.prepareDiagnosticTest(courseId)
    }
}
