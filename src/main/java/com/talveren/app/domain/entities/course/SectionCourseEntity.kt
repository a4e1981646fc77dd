/*
 * Pairs a course type with its courses; the course list may be null.
 */
package com.talveren.app.domain.entities.course

data class SectionCourseEntity(
    val courseType: CourseType,
    val course: List<Course>?
)
