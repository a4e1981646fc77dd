/*
 * Finds the lesson the user is currently on in a given module type by chaining lookups: the user
 * id from preferences, the user record, its current course id, then the module state for that
 * user, course and type. The current lesson id in that state is loaded from the course repository.
 * Any missing link ends the call with null.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.CourseRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.course.Lesson
import com.talveren.app.domain.entities.course.ModuleType
import javax.inject.Inject

class GetCurrentLesson @Inject constructor(
    val preferenceRepository: PreferenceRepository,
    val userRepository: UserRepository,
    val courseRepository: CourseRepository
) : UseCase<ModuleType, Lesson?>() {
    override fun execute(parameters: ModuleType): Lesson? {
        val userId = preferenceRepository.getCurrentUserId()

        if (userId != null) {
            val user = userRepository.getUser(userId)

            if(user!=null) {
                // The course comes from the user record, not from the course id kept in
                // preferences.
                val courseId = user.currentCourseId

                if(courseId!=null) {
                    val moduleState = userRepository.getModuleState(userId, courseId, parameters)


                    return if (moduleState != null) {
                        val lessonId = moduleState.currentLessonId


                        return courseRepository.getLesson(courseId, lessonId)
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
