/*
 * A singleton observer that routes every user LiveData emission, null included, to onUserChanged.
 */
package app.course.adapter

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.user.User

object UserLoadObserver : Observer<User?> {
    override fun onChanged(user: User?) {
        onUserChanged()
    }

    fun onUserChanged() {
    }
}
