/*
 * A suspend click handler that runs the course list activity's onBackPressed when invoked. The
 * scope and view it receives are not read.
 */
package app.course.adapter

import android.view.View
import com.talveren.app.presentation.courses.CourseListActivity
import kotlinx.coroutines.CoroutineScope

class ViewClickCoroutine(val activity: CourseListActivity) : suspend (CoroutineScope, View) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope, view: View) {
        activity.onBackPressed()
    }
}
