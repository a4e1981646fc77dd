/*
 * On an add-coins tap, records the click on the wallet activity, opens the dashboard with the shop
 * tab passed as "selected_tab", then finishes the wallet activity.
 */
package app.transaction.wallet

import android.view.View
import app.navigation.model.NavigationTab
import com.talveren.app.presentation.dashboard.DashboardActivity
import com.talveren.app.presentation.transaction.WalletActivity
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.anko.startActivity

class ShopClickHandler(private val activity: WalletActivity) {
    suspend operator fun invoke(scope: CoroutineScope, view: View?) {
        activity.trackAddCoinsClick()
        activity.startActivity<DashboardActivity>("selected_tab" to NavigationTab.SHOP)
        activity.finish()
    }
}
