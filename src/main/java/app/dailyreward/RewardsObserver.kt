/*
 * Reacts to each claim response by logging the claim on the activity and then showing either the
 * special or the gift dialog. The activity's isBonusDay flag picks which one.
 */
package app.dailyreward

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.dailyreward.ClaimRewardResponseEntity
import com.talveren.app.presentation.dailyreward.DailyRewardActivity

class RewardsObserver(private val activity: DailyRewardActivity) : Observer<ClaimRewardResponseEntity?> {

    override fun onChanged(claimResponse: ClaimRewardResponseEntity?) {
        // A null response or a null rewards list shows nothing and logs nothing.
        if (claimResponse != null) {
            claimResponse.rewards?.let {
                if (activity.isBonusDay) {
                    activity.trackClaimReward("special", activity.rewardTypes, claimResponse.streak?.toString())
                    // The dialog is built once and kept on the activity, so later claims show the
                    // same instance with the rewards list it was first built with.
                    if (activity.specialRewardDialog == null) {
                        activity.specialRewardDialog = RewardDialog(activity, it)
                    }
                    activity.specialRewardDialog?.show()
                } else {
                    activity.trackClaimReward("daily", activity.rewardTypes, claimResponse.streak?.toString())
                    if (activity.giftRewardDialog == null) {
                        activity.giftRewardDialog = RewardGiftDialog(activity, it)
                        activity.giftRewardDialog?.setCanceledOnTouchOutside(false)
                    }
                    activity.giftRewardDialog?.show()
                }
            }
        }
    }
}
