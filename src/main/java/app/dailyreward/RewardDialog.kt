/*
 * Shows a non-cancelable dialog listing claimed rewards. For each reward, its type selects one of
 * three rows, which is made visible with a tick icon. The COINS and BONUS rows are also filled
 * with text. The claim button posts RewardClaimedEvent and closes the dialog.
 */
package app.dailyreward

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.chat.onClick
import app.eventbus.index.ViewIds
import app.events.RewardClaimedEvent
import app.resources.Utils
import com.talveren.app.domain.entities.dailyreward.RewardItemResponseEntity
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton
import app.util.DateFormatter
import org.greenrobot.eventbus.EventBus

class RewardDialog(context: Context, private var rewards: List<RewardItemResponseEntity>) : Dialog(context) {

    /**
     * Both fields get the same type on every iteration, so the FREE_SESSION check and the other
     * two see the same value. After the loop they hold the last reward's type.
     */
    private var lastType: String? = null
    private var currentType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.reward_dialog)
        window?.let { Utils.setWindowBackgroundColor(0, it) }
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setCancelable(false)
        // Several rewards of one type rewrite the same row, so the last one's numbers are shown.
        // An empty list changes no row.
        rewards.forEach { reward ->
            lastType = reward.type
            currentType = reward.type
            if (lastType == "FREE_SESSION") {
                findViewById<TextView>(ViewIds.txvSessionReward).visibility = View.VISIBLE
                findViewById<TextView>(ViewIds.txvSessionReward).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tick, 0, 0, 0)
            }
            if (currentType == "COINS") {
                findViewById<TextView>(ViewIds.txvEarnedCoins).visibility = View.VISIBLE
                findViewById<TextView>(ViewIds.txvEarnedCoins).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tick, 0, 0, 0)
                findViewById<TextView>(ViewIds.txvEarnedCoins).text = context.getString(R.string.reward_coins, reward.coins)


            }
            if (currentType == "BONUS") {
                findViewById<TextView>(ViewIds.txvMultiplierReward).visibility = View.VISIBLE
                findViewById<TextView>(ViewIds.txvMultiplierReward).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tick, 0, 0, 0)
                // validTill is turned into a string and passed to DateFormatter with the
                // dd-MM-yyyy pattern before it goes into the multiplier text.
                findViewById<TextView>(ViewIds.txvMultiplierReward).text = context.getString(R.string.reward_multiplier,
                        reward.multiplier, DateFormatter.format(reward.validTill.toString(), "dd-MM-yyyy"))


            }
        }
        // The click handler runs as a coroutine
        findViewById<VectorCompatButton>(ViewIds.btnRewardClaim).onClick {
            // RewardClaimedEvent goes to EventBus.getDefault().post before the dialog is dismissed.
            EventBus.getDefault().post(RewardClaimedEvent())
            dismiss()
        }
    }

}
