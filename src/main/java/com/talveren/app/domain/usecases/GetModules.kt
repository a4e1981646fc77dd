/*
 * Lists the modules of the course whose id is stored in preferences, with no user progress
 * applied; null when no course id is stored or the loaded course is null.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.CourseRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.entities.course.Module
import javax.inject.Inject

class GetModules @Inject constructor(
    private val courseRepository: CourseRepository,
    private val preferenceRepository: PreferenceRepository
) :
    UseCase<Unit, List<Module>?>() {
    override fun execute(parameters: Unit): List<Module>? {
        val currentCourseId = preferenceRepository.getCurrentCourseId();

        return if (currentCourseId != null) {
            val course = courseRepository.getCourse(currentCourseId);

            return course?.modules;
        } else {
            null
        }
    }
}
