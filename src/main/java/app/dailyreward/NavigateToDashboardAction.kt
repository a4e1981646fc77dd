/*
 * When invoked, starts DashboardActivity with no extras through Anko's internal helper, then
 * finishes the daily reward activity.
 */
package app.dailyreward

import com.talveren.app.presentation.dailyreward.DailyRewardActivity
import com.talveren.app.presentation.dashboard.DashboardActivity
import org.jetbrains.anko.internals.AnkoInternals

class NavigateToDashboardAction(val activity: DailyRewardActivity) {
    operator fun invoke() {
        AnkoInternals.internalStartActivity(activity, DashboardActivity::class.java, arrayOf())
        activity.finish()
    }
}
