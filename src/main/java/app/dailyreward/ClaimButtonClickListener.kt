/*
 * Forwards each claim-button click to claimReward on the observer's activity; the clicked view is
 * ignored.
 */
package app.dailyreward

import android.view.View
import com.talveren.app.domain.entities.dailyreward.GetRewardEntity

class ClaimButtonClickListener(
    private val parent: CalendarRewardObserver<*>,
    entity: GetRewardEntity
) : View.OnClickListener {
    override fun onClick(v: View) {
        parent.activity.claimReward()
    }
}
