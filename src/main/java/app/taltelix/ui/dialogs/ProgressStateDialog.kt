package app.taltelix.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.eventbus.index.ViewIds
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton

/**
 * Shown when a redeem went through: the coins spent and the rupee value they were redeemed for.
 */
class ProgressStateDialog(
    context: Context,
    private val coins: String,
    private val redeemValue: Int?
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.payment_succesfull_dialog)
        window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        setCancelable(true)
        val txvCoins = findViewById<TextView>(ViewIds.txvDiscounted)
        txvCoins.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_coins, 0, 0, 0)
        txvCoins.text = coins
        findViewById<TextView>(ViewIds.textFree).text =
            context.getString(R.string.redeem_coin_reward_subtitle, coins, redeemValue.toString())
        findViewById<TextView>(ViewIds.paymentCancellationPolicy).visibility = View.GONE
        findViewById<VectorCompatButton>(ViewIds.btnPaymentOk).setOnClickListener { dismiss() }
    }
}
