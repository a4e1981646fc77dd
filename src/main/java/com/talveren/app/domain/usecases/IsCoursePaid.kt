/*
 * Reports whether the signed-in user has a course state whose id matches the given course's id.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.course.Course
import javax.inject.Inject

class IsCoursePaid @Inject constructor(
    private val preferenceRepository: PreferenceRepository,
    private val userRepository: UserRepository,
) : UseCase<Course, Boolean?>() {

    override fun execute(parameters: Course): Boolean? {

        val currentUserId = preferenceRepository.getCurrentUserId() ?: return null
        val user = userRepository.getUser(currentUserId)

        // Returns null when no one is signed in, the user can't be loaded, or the user has no
        // course states; otherwise returns true on any id match.
        return user?.courseStates?.any { it.courseId == parameters.id }
    }

}
