/*
 * Handles a Branch referral state change: when no error came back and the "session" or "coins"
 * bucket has credits, it passes the activity a count derived from the "session" credits.
 */
package app.refer

import com.talveren.app.presentation.refer.ReferAndEarnActivity
import io.branch.referral.Branch
import io.branch.referral.BranchError
import timber.log.Timber

internal class BranchParamsCallback(private val activity: ReferAndEarnActivity) :
    Branch.BranchReferralStateChangedListener {

    override fun onStateChanged(changed: Boolean, error: BranchError?) {
        Timber.d("Get referral Param ${Branch.getInstance().getLatestReferringParams()}")
        if (error == null) {
            if (Branch.getInstance().getCreditsForBucket("session") > 0 || Branch.getInstance().getCreditsForBucket("coins") > 0) {
                val credits = Branch.getInstance().getCreditsForBucket("session")
                // For non-negative credits this gives 1 to 5: 7 session credits give 5 - 2 = 3,
                // and 0 session credits with coins present give 5.
                ReferAndEarnActivity.showTotalSuccessfulUsersFor(
                    activity,
                    5 - (credits % 5),
                )
                   Timber.d("Get Credits$credits")
            }
        }
    }
}
