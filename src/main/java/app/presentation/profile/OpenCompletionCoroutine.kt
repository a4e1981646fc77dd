/*
 * Suspend handler that opens the profile completion screen with no intent extras and then finishes
 * the stats activity, so Back does not return to it; both arguments are ignored.
 */
package app.presentation.profile

import android.view.View
import com.talveren.app.presentation.profile.ProfileStatsActivity
import com.talveren.app.presentation.profile.completion.ProfileCompletionActivity
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.anko.internals.AnkoInternals

@Suppress("FunctionName")
class OpenCompletionCoroutine(private val parent: ProfileStatsActivity) : suspend (CoroutineScope, View?) -> Unit {
	override suspend operator fun invoke(scope: CoroutineScope, view: View?) {
		AnkoInternals.internalStartActivity(parent,
			ProfileCompletionActivity::class.java, arrayOf())
		parent.finish()
	}
}
