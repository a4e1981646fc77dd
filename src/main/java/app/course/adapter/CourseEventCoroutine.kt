/*
 * When invoked, it posts a CourseEvent to the default EventBus, carrying the course and its index
 * converted to a string.
 */
package app.course.adapter

import android.view.View
import app.events.CourseEvent
import com.talveren.app.domain.entities.course.Course
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

class CourseEventCoroutine(val course: Course, val index: Int) {
    suspend operator fun invoke(scope: CoroutineScope, view: View) {
        EventBus.getDefault().post(CourseEvent(course, index.toString()))
    }
}
