/*
 * Logs the session-redeem click as an analytics event, then posts a ClaimRewardEvent on the
 * default EventBus for its subscribers.
 */
package app.presentation.home

import android.view.View
import app.events.ClaimRewardEvent
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

class SessionRedeemClickAction(
    private val fragment: HomeFragment
) : ViewAction {
    override suspend fun CoroutineScope.invoke(view: View?) {
        fragment.preferences.logEvent("click_session_redeem")
        EventBus.getDefault().post(ClaimRewardEvent())
    }
}
