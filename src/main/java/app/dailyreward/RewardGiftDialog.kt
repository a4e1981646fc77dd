/*
 * Shows a non-cancelable gift dialog with a coins image and the earned-coins text. Its claim
 * button posts RewardClaimedEvent and dismisses it, as in RewardDialog.
 */
package app.dailyreward

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.chat.onClick
import app.chat.setDrawableRes
import app.eventbus.index.ViewIds
import app.events.RewardClaimedEvent
import app.resources.Utils
import com.talveren.app.domain.entities.dailyreward.RewardItemResponseEntity
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton
import org.greenrobot.eventbus.EventBus

class RewardGiftDialog(context: Context, private var rewards: List<RewardItemResponseEntity>) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.reward_dilaog_main)
        window?.let { Utils.setWindowBackgroundColor(0, it) }
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setDrawableRes(findViewById<ImageView>(ViewIds.getReward), R.drawable.ic_gift_coins)
        // The back key does not close it; the claim button dismisses it.
        setCancelable(false)
        // Each reward overwrites the same text view, so only the last reward's coins stay visible.
        // With an empty list, the layout's own text remains.
        rewards.forEach { reward ->
            findViewById<TextView>(ViewIds.txvEarnedCoins).text = context.getString(R.string.reward_coins, reward.coins)
        }
        // The click handler runs as a coroutine
        findViewById<VectorCompatButton>(ViewIds.btnRewardClaim).onClick {
            // As in RewardDialog, the event goes to EventBus.getDefault().post before dismiss.
            EventBus.getDefault().post(RewardClaimedEvent())
            dismiss()
        }
    }
}
