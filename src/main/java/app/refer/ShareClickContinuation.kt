/*
 * Suspending share-click handler that delegates to the activity's referral link sharing.
 */
package app.refer

import android.view.View
import com.talveren.app.presentation.refer.ReferAndEarnActivity
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.shareClick(
    v: View,
    activity: ReferAndEarnActivity) {

    ReferAndEarnActivity.shareReferralLinkFor(activity)
}
