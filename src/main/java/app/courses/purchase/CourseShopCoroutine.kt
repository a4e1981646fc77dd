/*
 * Sends a course to one of two EventBus events, depending on whether it has a shop item. It also
 * wraps that routing in a suspend click handler that ignores its scope and view arguments.
 */
package app.courses.purchase

import android.view.View
import kotlinx.coroutines.CoroutineScope
import app.events.CourseFreeEvent
import app.events.CoursePurchaseEvent
import com.talveren.app.domain.entities.course.Course
import org.greenrobot.eventbus.EventBus

fun postCourseShopEvent(course: Course) {
            // A null shopItem means there is nothing to buy, so the course goes out as a
            // CourseFreeEvent; any other value posts a CoursePurchaseEvent.
            if (course.shopItem == null) {
                EventBus.getDefault().post(CourseFreeEvent(course))
            } else {
                EventBus.getDefault().post(CoursePurchaseEvent(course))
            }
}

/** A paid-course row's click: posts the course's shop event through postCourseShopEvent. */
class CourseShopCoroutine(private val course: Course) : suspend (CoroutineScope, View) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View) = postCourseShopEvent(course)
}
