/*
 * Loads a unit of the current user's course and, when a lesson id is given, narrows the unit's
 * lessons to that one lesson. The course id comes from the user record, not from preferences. A
 * missing user id, user, course id or unit gives null.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.CourseRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.controllers.UserProgress
import com.talveren.app.domain.entities.course.Unit
import timber.log.Timber
import javax.inject.Inject

class GetUnitAndLesson @Inject constructor(
        val preferenceRepository: PreferenceRepository,
        val userRepository: UserRepository,
        val courseRepository: CourseRepository,
        val userProgress: UserProgress
) : UseCase<GetUnitAndLesson.Param, Unit?>() {

    /**
     * A null lessonId asks for the whole unit with all its lessons.
     */
    data class Param(val unitId: String, val lessonId: String?)

    override fun execute(parameters: Param): Unit? {
        Timber.d("$parameters")
        val userId = preferenceRepository.getCurrentUserId() ?: return null
        val user = userRepository.getUser(userId) ?: return null
        val courseId = user.currentCourseId ?: return null
        val unitId = parameters.unitId
        val lessonId = parameters.lessonId
        val unit = courseRepository.getUnit(courseId, unitId) ?: return null

        if (lessonId == null) {
            Timber.d("lessonId Null, unitId : $unitId, CourseId : $courseId")
            return unit
        }else {
            Timber.d("$lessonId , lessonId : ")
            // The first lesson whose id matches wins; copy keeps every other unit field as loaded.
            unit.lessons.forEach {
                if (lessonId == it.id) {
                    Timber.d("Found Lesson $it")
                    return unit.copy(lessons= listOf(it))
                }
            }

        }
        /**
         * A lesson id that matches no lesson falls through here, so the caller gets the full unit
         * unchanged rather than null.
         */
        return unit
    }

}
