/*
 * Suspend handler that starts SettingsActivity with no intent extras and leaves the stats activity
 * on the back stack; the scope and view arguments are unused.
 */
package app.presentation.profile

import android.view.View
import com.talveren.app.presentation.profile.ProfileStatsActivity
import com.talveren.app.presentation.settings.SettingsActivity
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.anko.internals.AnkoInternals

@Suppress("FunctionName")
class OpenSettingsCoroutine(private val parent: ProfileStatsActivity) : suspend (CoroutineScope, View?) -> Unit {
	override suspend operator fun invoke(scope: CoroutineScope, view: View?) {
		AnkoInternals.internalStartActivity(parent,
			SettingsActivity::class.java, arrayOf())
	}
}
