/*
 * Stores each observed value, cast to a nullable User, in the activity's user field; a null clears
 * it.
 */
package app.dailyreward

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.user.User
import com.talveren.app.presentation.dailyreward.DailyRewardActivity

class DailyUserObserver<T>(val activity: DailyRewardActivity) : Observer<T> {
    override fun onChanged(it: T) {
        activity.user = it as User?
    }
}
