/*
 * Holds the dashboard screen's state as one immutable value: a loading flag plus optional wrapped
 * payloads for errors, navigation, tab setup, web loading, dialogs, coin animation and awards,
 * push actions and session redemption. Each payload defaults to null, so a state built with no
 * arguments shows nothing.
 */
package app.dashboard

import app.core.Event2
import app.core.Screen
import app.navigation.model.NavigationTab
import com.talveren.app.presentation.model.shopdata.ShopItemPresentation

data class DashboardViewState(
        val showLoading: Boolean = false,
        val showErrorEvent: Event2<Boolean>? = null,
        val navigationEvent: Event2<Screen>? = null,
        val setupTabsEvent: Event2< List<NavigationTab>>? = null,
        val loadUrlEvent: Event2<WebParams>? = null,
        val showRateUsDialog: Event2<Boolean>? = null,
        val shouldAnimateCoins: Event2<Boolean>? = null,
        val handlePushAction: Event2< String>? = null,
        val showRewardedVideoDialog: Event2< Int>? = null,
        val coinAwardedEvent: Event2< CoinsAwardParams>? = null,
        val redeemSessionEvent: Event2<ShopItemPresentation>? = null
)
