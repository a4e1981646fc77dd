/*
 * Ignores the clicked view and posts a community-tab navigation event on the default EventBus, so
 * whichever subscriber handles navigation switches tabs.
 */
package app.presentation.home

import android.view.View
import app.presentation.events.NavigationEvent
import app.navigation.model.NavigationTab
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

class CommunityClickAction : ViewAction {
    override suspend fun CoroutineScope.invoke(view: View?) {
        EventBus.getDefault().post(NavigationEvent(NavigationTab.COMMUNITY))
    }
}
