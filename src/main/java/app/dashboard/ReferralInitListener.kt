package app.dashboard

import android.widget.Toast
import androidx.lifecycle.Observer
import app.refer.ShareRewardDialog
import com.talveren.app.premium.R
import com.talveren.app.presentation.dashboard.DashboardActivity
import org.json.JSONArray
import r.a.b.e
import r.a.b.g
import timber.log.Timber

class ReferralInitListener constructor(private val activity: DashboardActivity) : e.h {
    override fun a(changed: Boolean, error: g?) {
        val branch = e.m()
        Timber.d("Get referral Param " + branch.d())
        e.m().a(ReferralLogCallback)

        if (error == null && (e.m().d.c("coins") > 0 || e.m().d.c("session") > 0)) {
            val rewardBranch = e.m()

            val expertSessions = rewardBranch.d.c("session")
            val referralCoins = rewardBranch.d.c("coins")
            val isHappy = expertSessions >= 5
            if (referralCoins> 0 || isHappy) {
                activity.viewModel.awardRewards(referralCoins, isHappy, activity.getString(R.string.transaction_coins_added), activity.getString(R.string.refer_transaction_message), "referral")
                    .observe(activity, Observer {
                        if(it == true) {
                            if (isHappy) {
                                rewardBranch.a("session", 5)
                                activity.onReferFreeSession()
                                Toast.makeText(activity, "Congratulation! you have been awarded an Expert Call Session", Toast.LENGTH_SHORT).show()
                            }
                            if (referralCoins > 0) {
                                rewardBranch.a("coins", referralCoins)
                                if(activity.getTabHelper() == null)
                                    activity.tabHelper = ShareRewardDialog(activity, activity.getString(com.razorpay.R.string.app_name), referralCoins)
                                val helper = activity.getTabHelper()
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
object ReferralLogCallback : e.e_2 {
    override fun a(array: JSONArray?, error: g?) {
        if (error == null) {
            Timber.e("MyApp " + array)
        } else {
            if (error.a_4 != null) {
                Timber.e("MyApp " + error.a_4)
            }
            if (array != null) {
                Timber.e("MyApp " + array.getJSONArray(0))
            }
        }
    }
}
