/*
 * A suspend click handler that asks the course list activity's view model to load the courses
 * again. The scope and view arguments play no part.
 */
package app.course.adapter

import android.view.View
import com.talveren.app.presentation.courses.CourseListActivity
import kotlinx.coroutines.CoroutineScope

class ShowCoinsCoroutine(val activity: CourseListActivity) : suspend (CoroutineScope, View) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope, view: View) {
        activity.viewModel.loadCourses()
    }
}
