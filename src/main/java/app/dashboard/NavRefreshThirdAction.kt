/*
 * Click action that asks the dashboard view model to open transactions, with no sound, tracking or
 * drawer handling.
 */
package app.dashboard

import android.view.View
import com.talveren.app.presentation.dashboard.DashboardActivity
import kotlinx.coroutines.CoroutineScope

class NavRefreshThirdAction constructor(private val activity: DashboardActivity) : suspend (CoroutineScope, View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        activity.viewModel.openTransactions()
    }

}
