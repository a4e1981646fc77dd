package app.transaction.wallet

import app.core.Screen
import com.talveren.app.presentation.taltelix.TalteLixActivity
import com.talveren.app.presentation.transaction.WalletActivity

class WalletRedeemContinuation(
    private val activity: WalletActivity
) : () -> Unit {
    override fun invoke() {
        activity.trackTalteLixClick()
        activity.apply {
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(
                this,
                TalteLixActivity::class.java,
                arrayOf("parent_screen" to Screen.TRANSACTION)
            )
            // Called after the TalteLixActivity call, so this wallet screen is not left behind
            // it.
            finish()
        }
    }
}
