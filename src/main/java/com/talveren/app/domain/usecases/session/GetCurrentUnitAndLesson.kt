/*
 * Resolves the unit the current user is on within one module type of their current course. It
 * reads the saved module state, or builds a fresh one from the course module when none is saved.
 * The unit is then trimmed to the current lesson unless the state points at the unit test.
 */
package com.talveren.app.domain.usecases.session

import com.talveren.app.domain.CourseRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.controllers.UserProgress
import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.domain.entities.course.Unit
import com.talveren.app.domain.usecases.UseCase

import javax.inject.Inject
import timber.log.Timber

class GetCurrentUnitAndLesson @Inject constructor(
    val preferenceRepository: PreferenceRepository,
    val userRepository: UserRepository,
    val courseRepository: CourseRepository,
    val userProgress: UserProgress
) : UseCase<ModuleType, Unit?>() {
    override fun execute(parameters: ModuleType): Unit? {
        // Each missing link in the chain (user id, user, current course) ends with null rather
        // than an error.
        val userId = preferenceRepository.getCurrentUserId() ?: return null
        val user = userRepository.getUser(userId) ?: return null
        // Despite its name, this holds the user's current course id and is passed as the course id
        // to every repository call below.
        val lesson = user.currentCourseId ?: return null

        var currentModuleState = userRepository.getModuleState(userId, lesson, parameters)
        if (currentModuleState == null) {
            val module = courseRepository.getModule(lesson, parameters) ?: return null
            // A fresh state is only used for this lookup; nothing here writes it back.
            currentModuleState = userProgress.getNewModuleState(module)
        }

        val currentLessonId = currentModuleState.currentLessonId
        val currentUnitId = currentModuleState.currentUnitId

        val unit = courseRepository.getUnit(lesson, currentUnitId)

        if (unit == null) {
            Timber.d("Unit Null, unitId : $currentUnitId, CourseId : $lesson")
            return null
        } else {
            Timber.d("$unit , UnitId : ")
        }

        // Outside the unit test only the current lesson (or the first one) is kept
        return if (currentLessonId == "UNIT_TEST") {
            unit
        } else {
            // Example: a state lesson of L2 on a unit with lessons L1, L2, L3 gives a copy holding
            // only L2. An unknown id falls back to L1, and an empty lesson list makes first()
            // throw NoSuchElementException.
            unit.copy(lessons = listOf(unit.lessons.firstOrNull { it.id == currentLessonId } ?: unit.lessons.first()))
        }
    }
}
