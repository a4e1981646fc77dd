/*
 * Observer that casts each value to User, refreshes the activity's coin count when non-null and
 * stores the user on the activity.
 */
package app.quiz.session

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.user.User
import com.talveren.app.presentation.unittest.UnitTestActivity

class UserCoinsObserver<T>(private val activity: UnitTestActivity) : Observer<T> {

    override fun onChanged(t: T) {
        val u = t as User?
        if (u != null) {
            val coins = u.coins
            activity.updateCoins(coins)
        }
        // Also runs for null, clearing the activity's stored user.
        activity.user = u

    }

}
