/*
 * Passes each non-null view state from the LiveData to the activity's renderState and ignores null
 * emissions.
 */
package app.mycourse

import androidx.lifecycle.Observer
import com.talveren.app.presentation.mycourse.MyCoursesActivity

/**
 * Observer for MyCourses view state
 */
class MyCoursesObserver(private val activity: MyCoursesActivity) : Observer<MyCourseViewState?> {
    override fun onChanged(state: MyCourseViewState?) {
        state?.let { activity.renderState(it) }
    }
}
