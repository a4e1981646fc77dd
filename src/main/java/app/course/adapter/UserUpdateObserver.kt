/*
 * A singleton observer that passes every user emission, null included, to onUserUpdated whatever
 * its value.
 */
package app.course.adapter

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.user.User

object UserUpdateObserver : Observer<User?> {
    override fun onChanged(user: User?) {
        onUserUpdated()
    }

    fun onUserUpdated() {
    }
}
