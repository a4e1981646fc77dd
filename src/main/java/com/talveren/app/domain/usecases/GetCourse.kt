/*
 * Looks up a course by the given string in the course repository and returns the result unchanged,
 * which may be null.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.CourseRepository
import com.talveren.app.domain.entities.course.Course
import javax.inject.Inject

class GetCourse @Inject constructor(private val courseRepository: CourseRepository) :
    UseCase<String, Course?>() {

    override fun execute(parameters: String): Course? {

        return courseRepository.getCourse(parameters)
    }
}
