/*
 * A suspend callback that ignores its scope and view arguments and asks the activity's view model
 * to reload the courses.
 */
package app.mycourse

import android.view.View
import com.talveren.app.presentation.mycourse.MyCoursesActivity
import kotlinx.coroutines.CoroutineScope

class MyCoursesRefreshCoroutine(private val activity: MyCoursesActivity) : suspend (CoroutineScope, View) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, view: View)
    {
        activity.viewModel.loadMyCourses()
    }
}
