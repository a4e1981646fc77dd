/*
 * Opens the dashboard with NavigationTab.SHOP passed as the "selected_tab" extra, then finishes
 * the wallet activity, without first recording an add-coins click.
 */
package app.transaction.wallet

import android.view.View
import app.navigation.model.NavigationTab
import com.talveren.app.presentation.dashboard.DashboardActivity
import com.talveren.app.presentation.transaction.WalletActivity
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.anko.startActivity

class ShopRedirectHandler(private val activity: WalletActivity) {
    suspend operator fun invoke(scope: CoroutineScope, view: View?) {
        activity.startActivity<DashboardActivity>("selected_tab" to NavigationTab.SHOP)
        activity.finish()
    }
}
