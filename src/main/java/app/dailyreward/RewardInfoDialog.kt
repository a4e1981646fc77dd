/*
 * Shows a cancelable info dialog whose text is the daily_reward_info_one string formatted with the
 * given coins; tapping the close image dismisses it.
 */
package app.dailyreward

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.eventbus.index.ViewIds
import app.resources.Utils
import com.talveren.app.premium.R

class RewardInfoDialog(context: Context?, private var coins: Int?) : Dialog(context) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dailyreward_info_dialog)
        window?.let { Utils.setWindowBackgroundColor(0, it) }
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Cancelable, unlike the claim dialogs, so the back key closes it as well as the close
        // image.
        setCancelable(true)
        findViewById<TextView>(ViewIds.txvViewCoins).text = context.getString(R.string.daily_reward_info_one, coins)
        findViewById<ImageView>(ViewIds.imageClose).setOnClickListener {
            dismiss()
        }
    }
}
