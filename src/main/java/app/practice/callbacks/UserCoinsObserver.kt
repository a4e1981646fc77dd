/*
 * Keeps the activity's user field in step with the observed user and, for a non-null user, pushes
 * that user's coins to the display.
 */
package app.practice.callbacks

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.user.User
import com.talveren.app.presentation.practice.PracticeActivity

class UserCoinsObserver(private val activity: PracticeActivity) : Observer<User?> {
    override fun onChanged(u: User?) {
        // Assigned before the null check, so a null emission also clears the activity's user.
        activity.user = u
        u?.let {
            val detail = u.coins
            activity.updateCoins(detail)
        }
    }
}
