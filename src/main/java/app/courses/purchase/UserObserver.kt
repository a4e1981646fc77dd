/*
 * Forwards every user update, null included, to reload, without passing the user along.
 */
package app.courses.purchase

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.user.User

internal object UserObserver : Observer<User?> {
    override fun onChanged(user: User?) {
            reload()
                   }

        fun reload() {
    }
}
