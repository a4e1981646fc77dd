package app.mycourse

import com.talveren.app.presentation.dashboard.DashboardActivity
import com.talveren.app.presentation.mycourse.MyCoursesActivity
import android.view.View
import kotlinx.coroutines.CoroutineScope

/**
 * Opens the dashboard and closes this screen
 */
fun MyCoursesActivity.openDashboard() {
    org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, DashboardActivity::class.java, arrayOf())
    // Finishing right after the start call keeps back navigation from returning here.
    finish()
}

/** The back arrow's click: opens the dashboard through openDashboard. */
class OpenDashboardAction(private val activity: MyCoursesActivity) : suspend (CoroutineScope, View) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View) = activity.openDashboard()
}
