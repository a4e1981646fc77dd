/*
 * Copies each non-null user into the activity's currentUser and hands it to the post adapter; a
 * null emission leaves both unchanged.
 */
package app.community.wall.helpers

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.user.User
import com.talveren.app.presentation.community.wall.UserWallActivity

class UserLoadObserver(private val wallActivity: UserWallActivity) : Observer<User?> {
    override fun onChanged(user: User?) {
        user?.let {
            wallActivity.currentUser = it
            wallActivity.postAdapter.setCurrentUser(it)
        }
    }
}
