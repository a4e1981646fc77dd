/*
 * Forwards each non-null dashboard view state to the activity's handleDashboardState and ignores
 * null emissions.
 */
package app.dashboard

import androidx.lifecycle.Observer
import com.talveren.app.presentation.dashboard.DashboardActivity

class DashboardStateObserver constructor(private val activity: DashboardActivity) : Observer<DashboardViewState?> {
    override fun onChanged(state: DashboardViewState?) {
        state?.let { activity.handleDashboardState(it) }
    }
}
