/*
 * Prepares a lesson in the shared Quiz for the saved current course, using the lesson id and
 * module type from Param. It returns what prepareLesson reports, or false when no course id is
 * saved.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.entities.controllers.Quiz
import com.talveren.app.domain.entities.course.ModuleType
import javax.inject.Inject

class StartLesson @Inject constructor(
    val quiz: Quiz,
    val preferenceRepository: PreferenceRepository
) : UseCase<StartLesson.Param, Boolean>() {

    override fun execute(parameters: Param): Boolean {
        val courseId = preferenceRepository.getCurrentCourseId() ?: return false
        return quiz.prepareLesson(courseId, parameters.lessonId, parameters.moduleType, -1)
    }

    /**
     * Bundles the two lesson inputs that execute passes to prepareLesson.
     */
    data class Param(
        val moduleType: ModuleType,
        val lessonId: String
    )
}
