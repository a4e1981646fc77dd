/*
 * Forwards each non-null ProfileState from LiveData to the activity's renderState and ignores null
 * emissions.
 */
package app.presentation.profile

import com.talveren.app.presentation.profile.ProfileActivity
import androidx.lifecycle.Observer

class ProfileStateObserver(private val activity: ProfileActivity) : Observer<ProfileState?> {

    override fun onChanged(state: ProfileState?) {
        state?.let { activity.renderState(it) }
    }
}
