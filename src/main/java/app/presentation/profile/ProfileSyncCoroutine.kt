/*
 * Suspend handler that asks the profile view model to refresh the user, ignoring its scope and
 * view arguments.
 */
package app.presentation.profile

import android.view.View
import com.talveren.app.presentation.profile.ProfileActivity
import kotlinx.coroutines.CoroutineScope

@Suppress("FunctionName")
class ProfileSyncCoroutine(val parent: ProfileActivity) : suspend (CoroutineScope, View?) -> Unit {
	override suspend operator fun invoke(scope: CoroutineScope, view: View?) {
		parent.viewModel.refreshUser()
	}
}
