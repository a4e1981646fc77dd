/*
 * Click action for the dashboard drawer. It plays the normal click sound when one is loaded and
 * closes the start-side drawer. After 250 ms it records a course-change click and asks the view
 * model to open the user's course.
 */
package app.dashboard

import android.os.Handler
import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import app.eventbus.index.ViewIds
import com.talveren.app.presentation.dashboard.DashboardActivity
import kotlinx.coroutines.CoroutineScope

class CloseDrawerThenRefresh constructor(private val activity: DashboardActivity) : suspend (CoroutineScope, View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        activity.normalClickSoundId?.toInt()?.let { 
            activity.playSound(it)
        }
        activity.findViewById<DrawerLayout>(ViewIds.layoutDrawer).closeDrawer(
            Gravity.START
        )
        // invoke returns before this block runs, so the sound and the drawer close always come
        // first and the course opens about 250 ms later.
        Handler().postDelayed({
            activity.trackCourseChangeClick()
            activity.viewModel.openMyCourse()
        }, 250)
    }

}
