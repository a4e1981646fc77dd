/*
 * Handles a Branch referral-state change on the course list screen. When there is no error and the
 * "coins" credit bucket holds a positive balance, it hides the course progress bar, shows a toast
 * with the amount, and asks the activity's view model to award those coins. The Branch credits are
 * redeemed, and the activity's pending share-reward dialog is created if absent and shown, only
 * after the award LiveData emits true. When there is an error or the bucket is empty, the progress
 * bar is still hidden, so the screen never stays in its loading state.
 */
package app.course.adapter

import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.Observer
import app.eventbus.index.ViewIds
import app.refer.ShareRewardDialog
import com.talveren.app.premium.R
import com.talveren.app.presentation.courses.CourseListActivity
import io.branch.referral.Branch
import io.branch.referral.BranchError

class BranchCoinsCallback(val activity: CourseListActivity) : Branch.BranchReferralStateChangedListener {
    override fun onStateChanged(changed: Boolean, error: BranchError?) {
        Branch.getInstance().getLatestReferringParams()

        // A zero or negative balance falls to the else branch, which only hides the progress bar
        // and awards nothing.
        if (error == null && Branch.getInstance().getCreditsForBucket("coins") > 0) {
            val branch = Branch.getInstance()
            val coins = branch.getCreditsForBucket("coins")

            if (coins > 0) {
                activity.findViewById<ProgressBar>(ViewIds.progressCourses).visibility = View.GONE

                // Showing a toast can throw BadTokenException on this API level
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    try {
                        Toast.makeText(activity, "Congratulation! you have been awarded $coins free coins", Toast.LENGTH_SHORT).show()
                    } catch (badToken: WindowManager.BadTokenException) {
                        badToken.printStackTrace()
                    }
                } else {
                    Toast.makeText(activity, "Congratulation! you have been awarded $coins free coins", Toast.LENGTH_SHORT).show()
                }

                // The observer is tied to the activity's lifecycle, so a result that arrives after
                // the activity is destroyed is not delivered and nothing is redeemed.
                activity.viewModel.awardCoins(coins, false, activity.getString(R.string.transaction_coins_added), activity.getString(R.string.refer_transaction_message), "referred").observe(activity, object : Observer<Boolean> {
                    override fun onChanged(isAwarded: Boolean) {
                        if (isAwarded) {
                            // Redeem the referral credits once they are added to the wallet
                            branch.redeemRewards("coins", coins)
                            // An existing dialog is reused, so a later award shows the same
                            // instance instead of building another one.
                            if (activity.pendingSelection == null) {
                                activity.pendingSelection = ShareRewardDialog(activity, "Example Academy", 50)
                            }

                            activity.pendingSelection?.show()
                        }
                    }
                })
            }
        } else {
            activity.findViewById<ProgressBar>(ViewIds.progressCourses).visibility = View.GONE
        }
    }
}
