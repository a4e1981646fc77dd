/*
 * Shows the reward info dialog, creating it on first use with the coin count at that moment and
 * reusing the same instance on every later call.
 */
package app.dailyreward

import com.talveren.app.presentation.dailyreward.DailyRewardActivity

class ShowRewardDialogAction(val activity: DailyRewardActivity) {
    operator fun invoke() {
        if (activity.rewardInfoDialog == null) {
            val integer = Integer.valueOf(activity.coins)
            activity.rewardInfoDialog = RewardInfoDialog(activity, integer)
        }

        activity.rewardInfoDialog?.show()
    }
}
