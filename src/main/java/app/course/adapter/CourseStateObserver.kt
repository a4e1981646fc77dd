/*
 * Forwards each non-null view state emission to the activity's applyState and drops null
 * emissions.
 */
package app.course.adapter

import androidx.lifecycle.Observer
import com.talveren.app.presentation.courses.CourseListActivity

class CourseStateObserver(val activity: CourseListActivity) : Observer<CourseListViewState?> {
    override fun onChanged(state: CourseListViewState?) {
        state?.let { activity.applyState(it) }
    }
}
