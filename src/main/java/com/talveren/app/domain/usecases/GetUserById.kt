/*
 * Fetches a profile by the given user id. If its current course state has no target language, that
 * state is replaced with one built from the course record. The rebuilt states go only into the
 * returned copy, because nothing is written back through the repository.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.CourseRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.user.CourseState
import com.talveren.app.domain.entities.user.User
import javax.inject.Inject
import timber.log.Timber

class GetUserById @Inject constructor(
    private val userRepository: UserRepository,
    private val courseRepository: CourseRepository,
    private val preferenceRepository: PreferenceRepository
) :
    UseCase<String, User?>() {
    override fun execute(parameters: String): User? {

        var user = userRepository.getUserProfile(
            parameters
        ) ?: return null

        // Migration code to add current target language
        val currentCourseId = user.currentCourseId ?: return user
        val courseStates = user.courseStates ?: return user
        val currentCourse = courseStates.firstOrNull { it.courseId == currentCourseId }
            ?: return user
        if (currentCourse.targetLanguage == null) {

            // Migration required as target language not present
            val course = courseRepository.getCourse(currentCourseId) ?: return user
            val newCourseState = CourseState(
                course.id,
                course.name,
                course.targetLanguage,
                course.sourceLanguage
            )

            // Removes the old state for the course and appends the rebuilt one last, so [B, A]
            // with B current becomes [A, B'].
            val updatedCourseState = courseStates.filter {
                it.courseId != course.id
            }.toMutableList().apply {
                add(newCourseState)
            }

            Timber.d("Updating user for compatibility")
            // Only this in-memory copy carries the new state; the stored profile keeps the old
            // one.
            user = user.copy(courseStates = updatedCourseState)
        }
        return user
    }

}
