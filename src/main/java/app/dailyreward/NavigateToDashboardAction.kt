package app.dailyreward

import com.talveren.app.presentation.dailyreward.DailyRewardActivity
import com.talveren.app.presentation.dashboard.DashboardActivity
import x.c.a.h.a

class NavigateToDashboardAction(val activity: DailyRewardActivity) {
    operator fun invoke() {
        // Finishing after the launch removes the reward screen from the back stack.
        a.b(activity, DashboardActivity::class.java, arrayOf())
        activity.finish()
    }
}
