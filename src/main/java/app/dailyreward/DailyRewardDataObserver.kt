/*
 * Casts each observed value to DailyRewardViewState and passes it to the activity's
 * renderViewState; nulls are skipped.
 */
package app.dailyreward

import androidx.lifecycle.Observer
import com.talveren.app.presentation.dailyreward.DailyRewardActivity

class DailyRewardDataObserver<T>(val activity: DailyRewardActivity) : Observer<T> {
    override fun onChanged(t1: T) {
        (t1 as DailyRewardViewState?)?.let(activity::renderViewState)
    }
}
