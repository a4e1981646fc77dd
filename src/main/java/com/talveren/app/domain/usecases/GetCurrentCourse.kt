/*
 * Looks up the course whose id is stored as the current course in preferences and loads it from
 * the course repository, returning null when no id is stored.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.CourseRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.entities.course.Course
import javax.inject.Inject

class GetCurrentCourse @Inject constructor(
    private val courseRepository: CourseRepository,
    private val preferenceRepository: PreferenceRepository
) :
    UseCase<Unit, Course?>() {
    override fun execute(parameters: Unit): Course? {
        val currentCourseId = preferenceRepository.getCurrentCourseId();

        return if (currentCourseId != null) {
            courseRepository.getCourse(currentCourseId);
        } else {
            null
        }
    }
}
