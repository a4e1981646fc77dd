/*
 * Loads the signed-in user, using the id kept in preferences. If that user's current course state
 * has no target language, it rebuilds the state from the course record and saves the user. A
 * non-null push token is written in one of two ways: as part of that migration save, or, when no
 * migration is needed, only if it differs from the stored token.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.CourseRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.user.CourseState
import com.talveren.app.domain.entities.user.User
import javax.inject.Inject
import timber.log.Timber

class GetUser @Inject constructor(
    private val userRepository: UserRepository,
    private val courseRepository: CourseRepository,
    private val preferenceRepository: PreferenceRepository
) :
    UseCase<GetUser.Param, User?>() {
    override fun execute(parameters: Param): User? {
        // No stored id means no one is signed in, so nothing is fetched.
        val userId = preferenceRepository.getCurrentUserId() ?: return null
        var user = userRepository.getUser(
            userId,
            parameters.invalidateCache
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

            // Removes the old state for the course and appends the rebuilt one at the end, so [B,
            // A] with B current becomes [A, B'].
            val updatedCourseState = courseStates.filter {
                it.courseId != course.id
            }.toMutableList().apply {
                add(newCourseState)
            }

            Timber.d("Updating user for compatibility")

            val updatedUser = if (parameters.fcmToken != null) {
                user.copy(
                    fcmToken = parameters.fcmToken,
                    courseStates = updatedCourseState
                )
            } else {
                user.copy(
                    courseStates = updatedCourseState
                )
            }
            // If the save returns null, the user as first read is returned, without the migration
            // and without the token.
            user = userRepository.updateUser(updatedUser) ?: return user
        } else {
            // Update user with current token if changed
            if (parameters.fcmToken != null && user.fcmToken != parameters.fcmToken) {
                // If the update returns null, the user read before the update is returned.
                return userRepository.updateUser(user.copy(fcmToken = parameters.fcmToken)) ?: user
            }
        }
        return user
    }

    data class Param(val invalidateCache: Boolean, val fcmToken: String? = null)
}
