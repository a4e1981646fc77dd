/*
 * Forwards each non-null ProfileState to the stats activity's showState; null emissions leave the
 * screen unchanged.
 */
package app.presentation.profile

import androidx.lifecycle.Observer
import com.talveren.app.presentation.profile.ProfileStatsActivity

@Suppress("FunctionName")
class StatsResultObserver(private val parent: ProfileStatsActivity) : Observer<ProfileState?> {
	override fun onChanged(state: ProfileState?) {
		if (state != null) {
			parent.showState(state)
		}
	}
}
