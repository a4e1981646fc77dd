/*
 * Receives each emitted user and does nothing with it.
 */
package app.entry

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.user.User

object UserChangeObserver : Observer<User?> {
    override fun onChanged(user: User?) {
        noOp()
    }
    private fun noOp() { }
}
