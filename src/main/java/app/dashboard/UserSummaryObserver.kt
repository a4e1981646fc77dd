/*
 * Stores each non-null UserSummary on the activity's userSummary property, so a null emission
 * keeps the previous summary.
 */
package app.dashboard

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.user.UserSummary
import com.talveren.app.presentation.dashboard.DashboardActivity

class UserSummaryObserver constructor(private val activity: DashboardActivity) : Observer<UserSummary?> {
    override fun onChanged(userSummary: UserSummary?) {
        userSummary?.let { activity.userSummary = it }
    }
}
