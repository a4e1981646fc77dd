/*
 * On each emission, shows the progress dialog for the parent observer's activity. The dialog is
 * created once, from talteLix as text and the activity's redeem value, and reused after that.
 * Every emission leads to show(), whatever its value.
 */
package app.taltelix.ui

import androidx.lifecycle.Observer
import app.logging.Logger
import app.taltelix.ui.dialogs.ProgressStateDialog
import com.talveren.app.presentation.taltelix.RedeemCoinPaymentActivity

class TalteLixDialogObserver<T>(private val parentObserver: TransactionObserver<*>) : Observer<T> {
    override fun onChanged(data: T) {
        val map = data as Int?
        val activity = parentObserver.activity
        if (RedeemCoinPaymentActivity.getProgressState(activity) == null) {
            Logger.log("COINS  " + activity.talteLix)
            activity.progressState = ProgressStateDialog(
                activity,
                activity.talteLix.toString(),
                RedeemCoinPaymentActivity.getRedeemValue(activity)
            )
        }
        RedeemCoinPaymentActivity.getProgressState(activity)?.show()
    }
}
