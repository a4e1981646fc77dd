package app.refer

import com.talveren.app.presentation.refer.ReferAndEarnActivity
import io.branch.referral.Branch
import io.branch.referral.BranchError

internal class BranchParamsCallback(private val activity: ReferAndEarnActivity) :
    Branch.h {

    override fun a(changed: Boolean, error: BranchError?) {
        y.a.a.c.a("Get referral Param ${Branch.getInstance().d()}")
        if (error == null) {
            if (Branch.getInstance().d.c("session") > 0 || Branch.getInstance().d.c("coins") > 0) {
                val credits = Branch.getInstance().d.c("session")
                ReferAndEarnActivity.showTotalSuccessfulUsersFor(
                    activity,
                    5 - (credits % 5),
                )
                   y.a.a.c.a("Get Credits$credits")
            }
        }
    }
}
