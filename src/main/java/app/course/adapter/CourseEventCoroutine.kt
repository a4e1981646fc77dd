package app.course.adapter

import android.view.View
import app.events.CourseEvent
import com.talveren.app.domain.entities.course.Course
import kotlinx.coroutines.CoroutineScope

class CourseEventCoroutine(val course: Course, val index: Int) {
    suspend operator fun invoke(scope: CoroutineScope, view: View) {
        // The index travels inside the CourseEvent as its decimal string.
        x.b.a.c.e().a(CourseEvent(course, index.toString()))
    }
}
