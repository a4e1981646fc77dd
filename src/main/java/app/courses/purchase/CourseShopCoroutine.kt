package app.courses.purchase

import app.events.CourseFreeEvent
import app.events.CoursePurchaseEvent
import com.talveren.app.domain.entities.course.Course

/**
 * A course with no shopItem counts as free. Any shopItem makes it a purchase.
 */
fun postCourseShopEvent(course: Course) {
            if (course.shopItem == null) {
                x.b.a.c.e().a(CourseFreeEvent(course))
            } else {
                x.b.a.c.e().a(CoursePurchaseEvent(course))
            }
}
