/*
 * One shared listener object: on success it logs the referring params, which may be null, and on
 * an error it logs only the error's message.
 */
package com.talveren.app.presentation.splash

import io.branch.referral.Branch
import io.branch.referral.BranchError
import org.json.JSONObject
import timber.log.Timber

/**
 * Receives the result of the referral session SplashActivity opens in onStart. The splash routes
 * links itself (push extras, dynamic link, intent data), so the session result is only logged.
 */
object DeepLinkHandler : Branch.BranchReferralInitListener {
    override fun onInitFinished(referringParams: JSONObject?, error: BranchError?) {
        if (error == null) {
            Timber.d("Referral session params: $referringParams")
        } else {
            Timber.d("Referral session failed: ${error.message}")
        }
    }
}
