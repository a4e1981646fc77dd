/*
 * Returns the current user's own courses straight from the course repository, passing the result
 * through unchanged, including null.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.CourseRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.entities.course.Course
import javax.inject.Inject

class FetchMyCourses @Inject constructor(private val courseRepository: CourseRepository,
                                         private val preferenceRepository: PreferenceRepository) :
        UseCase<Unit, List<Course>?>() {

    override fun execute(parameters: Unit): List<Course>? {
        // Without a stored user id the lookup still runs, with an empty id.
        return courseRepository.getMyCourses(preferenceRepository.getCurrentUserId() ?: "")
    }
}
