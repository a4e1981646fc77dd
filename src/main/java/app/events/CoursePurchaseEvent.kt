package app.events

import com.talveren.app.domain.entities.course.Course

/**
 * course is the only property, so equality follows Course's equals.
 */
data class CoursePurchaseEvent(val course: Course)
