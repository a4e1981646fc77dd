/*
 * Loads every course and drops those the current user has fully completed, by matching the course
 * ids in the user's course states against each course's allCourseIds.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.CourseRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.course.Course

import javax.inject.Inject

class FetchAllCourses @Inject constructor(
    private val courseRepository: CourseRepository,
    private val userRepository: UserRepository,
    private val preferenceRepository: PreferenceRepository
) : UseCase<Unit, List<Course>?>() {

    override fun execute(parameters: Unit): List<Course>? {
        // A missing user id is passed on as an empty string.
        val currentUserId = preferenceRepository.getCurrentUserId().orEmpty()
        val currentUser = userRepository.getUser(currentUserId, true)
        val courseCompleted = currentUser?.courseStates ?: emptyList()

        courseRepository.getCourses()?.also { allCourse ->
            val userCourseIds = courseCompleted.map { it.courseId }

            val nonCompletedCourses = allCourse.filterNot { course ->
                userCourseIds.containsAll(course.allCourseIds ?: return@filterNot false)
            }
            return nonCompletedCourses
        }
        return null
    }

}
