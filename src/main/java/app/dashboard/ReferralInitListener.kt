/*
 * Reacts to Branch referral state changes by turning referral credits into in-app rewards. It logs
 * the latest referring params and requests credit history, then reads the "coins" and "session"
 * buckets. Coins, or at least five sessions, are passed to the view model's awardRewards. The
 * matching Branch credits are redeemed, the session toast shown and the share dialog opened only
 * after the LiveData that awardRewards returns emits true.
 */
package app.dashboard

import android.widget.Toast
import androidx.lifecycle.Observer
import app.refer.ShareRewardDialog
import com.talveren.app.premium.R
import com.talveren.app.presentation.dashboard.DashboardActivity
import org.json.JSONArray
import io.branch.referral.Branch
import io.branch.referral.BranchError
import timber.log.Timber

class ReferralInitListener constructor(private val activity: DashboardActivity) : Branch.BranchReferralStateChangedListener {
    override fun onStateChanged(changed: Boolean, error: BranchError?) {
        val branch = Branch.getInstance()
        Timber.d("Get referral Param " + branch.getLatestReferringParams())
        Branch.getInstance().getCreditHistory(ReferralLogCallback)

        // Rewards are considered only when the state change carried no error and at least one
        // bucket holds credits.
        if (error == null && (Branch.getInstance().getCreditsForBucket("coins") > 0 || Branch.getInstance().getCreditsForBucket("session") > 0)) {
            val rewardBranch = Branch.getInstance()

            val expertSessions = rewardBranch.getCreditsForBucket("session")
            val referralCoins = rewardBranch.getCreditsForBucket("coins")
            // With 7 session credits isHappy is true and 5 are redeemed after the award. With 4
            // credits and 0 coins, nothing is awarded.
            val isHappy = expertSessions >= 5
            if (referralCoins> 0 || isHappy) {
                activity.viewModel.awardRewards(referralCoins, isHappy, activity.getString(R.string.transaction_coins_added), activity.getString(R.string.refer_transaction_message), "referral")
                    .observe(activity, Observer {
                        if(it == true) {
                            if (isHappy) {
                                rewardBranch.redeemRewards("session", 5)
                                activity.trackFreeSessionAwarded()
                                Toast.makeText(activity, "Congratulation! you have been awarded an Expert Call Session", Toast.LENGTH_SHORT).show()
                            }
                            if (referralCoins > 0) {
                                rewardBranch.redeemRewards("coins", referralCoins)
                                // The dialog is created once and stored on the activity, then
                                // reused for later coin rewards.
                                if(activity.shareRewardDialog == null)
                                    activity.shareRewardDialog = ShareRewardDialog(activity, activity.getString(com.razorpay.R.string.app_name), referralCoins)
                                val helper = activity.shareRewardDialog
                                helper?.show()
                            }
                        }
                    })
            }
            Timber.d("Get Credits" + expertSessions)
        }

    }

}

/** Logs the credit history response or its error. */
object ReferralLogCallback : Branch.BranchListResponseListener {
    /**
     * On success the whole array is logged. On error, the message and the array's first element
     * are logged when each is present.
     */
    override fun onReceivingResponse(array: JSONArray?, error: BranchError?) {
        if (error == null) {
            Timber.e("MyApp " + array)
        } else {
            if (error.message != null) {
                Timber.e("MyApp " + error.message)
            }
            if (array != null) {
                Timber.e("MyApp " + array.getJSONArray(0))
            }
        }
    }
}
