/*
 * Finds the unit the user is currently on within one module type by the same chain as the lesson
 * lookup. Preferences give the user id, the user record gives its current course id, and the
 * module state for that user, course and type gives the current unit id. The course repository
 * then loads that unit, and each null step returns null.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.CourseRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.domain.entities.course.Unit
import javax.inject.Inject

class GetCurrentUnit @Inject constructor(
    val preferenceRepository: PreferenceRepository,
    val userRepository: UserRepository,
    val courseRepository: CourseRepository
) : UseCase<ModuleType, Unit?>() {
    override fun execute(parameters: ModuleType): Unit? {
        val userId = preferenceRepository.getCurrentUserId()

        if (userId != null) {
            val user = userRepository.getUser(userId)

            if(user!=null) {
                // The course id is read from the user record rather than from preferences.
                val courseId = user.currentCourseId

                if(courseId!=null) {
                    val moduleState = userRepository.getModuleState(userId, courseId, parameters)


                    return if (moduleState != null) {
                        val unitId = moduleState.currentUnitId

                        return courseRepository.getUnit(courseId, unitId)
                    } else {
                        null
                    }
                } else{
                    return null
                }
            } else {
                return null
            }
        } else {
            return null
        }
    }
}
