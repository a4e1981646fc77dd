/*
 * Shows the how-to-earn-coins dialog, building it into eventLogger on the first call and reusing
 * it afterwards.
 */
package app.taltelix.ui

import com.talveren.app.presentation.taltelix.TalteLixActivity

fun TalteLixActivity.showRedeemDialog() {
    if (eventLogger  == null) {
        eventLogger = HowEarnCoinsInfoDialog(this@showRedeemDialog)
    }
    eventLogger?.show()
}
