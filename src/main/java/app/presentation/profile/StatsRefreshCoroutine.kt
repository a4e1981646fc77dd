/*
 * Suspend handler that asks the stats activity's view model to refresh, ignoring the scope and
 * view it receives.
 */
package app.presentation.profile

import android.view.View
import com.talveren.app.presentation.profile.ProfileStatsActivity
import kotlinx.coroutines.CoroutineScope

@Suppress("FunctionName")
class StatsRefreshCoroutine(private val parent: ProfileStatsActivity) : suspend (CoroutineScope, View?) -> Unit {
	override suspend operator fun invoke(scope: CoroutineScope, view: View?) {
		parent.viewModel.refresh()
	}
}
