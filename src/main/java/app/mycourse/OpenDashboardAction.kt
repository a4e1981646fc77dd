package app.mycourse

import com.talveren.app.presentation.dashboard.DashboardActivity
import com.talveren.app.presentation.mycourse.MyCoursesActivity

/**
 * Opens the dashboard and closes this screen
 */
fun MyCoursesActivity.openDashboard() {
    x.c.a.h.a.b(this, DashboardActivity::class.java, arrayOf())
    // Finishing right after the start call keeps back navigation from returning here.
    finish()
}
