package app.events

import com.talveren.app.domain.entities.course.Course

/**
 * course is the only property, so it alone decides equality.
 */
data class CourseFreeEvent(val course: Course)
