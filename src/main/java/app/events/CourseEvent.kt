package app.events

import com.talveren.app.domain.entities.course.Course

/**
 * position is the row index as text, or empty when the course was not picked from a list.
 */
data class CourseEvent(val course: Course, val position: String)
