package app.dashboard

import android.view.View
import com.talveren.app.presentation.dashboard.DashboardActivity
import l.a.x_2

class NavRefreshThirdAction constructor(private val activity: DashboardActivity) : suspend (x_2, View?) -> Unit {
    override suspend fun invoke(scope: x_2, view: View?) {
        activity.viewModel.openTransactions()
    }

}
