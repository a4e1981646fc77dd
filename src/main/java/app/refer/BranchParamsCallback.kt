package app.refer

import com.talveren.app.presentation.refer.ReferAndEarnActivity
import io.branch.referral.Branch
import io.branch.referral.BranchError
import timber.log.Timber

internal class BranchParamsCallback(private val activity: ReferAndEarnActivity) :
    Branch.h {

    override fun a(changed: Boolean, error: BranchError?) {
        Timber.d("Get referral Param ${Branch.getInstance().d()}")
        if (error == null) {
            if (Branch.getInstance().d.c("session") > 0 || Branch.getInstance().d.c("coins") > 0) {
                val credits = Branch.getInstance().d.c("session")
                ReferAndEarnActivity.showTotalSuccessfulUsersFor(
                    activity,
                    5 - (credits % 5),
                )
                   Timber.d("Get Credits$credits")
            }
        }
    }
}
