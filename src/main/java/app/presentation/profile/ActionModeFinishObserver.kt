/*
 * Observes user updates and ends the profile's edit action mode on every emission, including a
 * null user, doing nothing when no mode is active.
 */
package app.presentation.profile

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.user.User
import com.talveren.app.presentation.profile.ProfileActivity

@Suppress("FunctionName")
class ActionModeFinishObserver(private val parent: ProfileActivity) : Observer<User?> {
	override fun onChanged(user: User?) {
		parent.actionMode?.finish()
	}
}
