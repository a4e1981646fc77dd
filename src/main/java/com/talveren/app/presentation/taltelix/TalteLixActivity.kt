/*
 * Shows the redeemable operators and the user's coin balance, and hands a chosen coin tier to
 * RedeemCoinPaymentActivity. onCreate starts loadOperators, wires the list adapter and attaches
 * three observers built with this activity, which reach the private renderState through the
 * companion. A LaunchTalteLixData event arrives over EventBus, only between onResume and onPause.
 * It picks the tier, colours the next button by affordability and installs that button's click
 * handler. A back press or a LaunchFifiEvent opens another activity and finishes this one.
 */
package com.talveren.app.presentation.taltelix

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.setOnClickCoroutine
import app.core.Screen
import app.eventbus.index.ViewIds
import app.language.learning.presentation.events.LaunchFifiEvent
import app.events.LaunchTalteLixData
import app.feed.tracking.BaseActivity
import app.logging.Logger
import app.navigation.ActivityNavigator
import app.taltelix.ui.HowEarnCoinsInfoDialog
import app.taltelix.ui.OperatorAdapter
import app.taltelix.ui.OperatorListObserver
import app.taltelix.ui.TalteLixStateObserver
import app.taltelix.ui.showRedeemDialog
import app.taltelix.ui.TopicViewModel
import app.taltelix.ui.UserCoinsObserver
import app.transaction.wallet.TransactionViewState
import com.talveren.app.premium.R
import com.talveren.app.presentation.chat.ChatActivity
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.presentation.dashboard.DashboardActivity
import com.talveren.app.presentation.transaction.WalletActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

class TalteLixActivity : BaseActivity() {
    var category: String? = null
    /**
     * This balance is compared with the chosen tier's cost in launchItemClick and forwarded as
     * intent_coins.
     */
    var coins: Int = 0
    val operatorAdapter = OperatorAdapter()
     var eventLogger : HowEarnCoinsInfoDialog ?= null
    /**
     * This chooses where a back press goes. It stays null when the intent has no extras, and
     * onBackPressed treats null like DASHBOARD.
     */
    var parentScreen: Screen? = null
    /**
     * Both start at 0 and keep their last values when a later event matches no tier. If nothing
     * has ever matched, the cost is 0 and any non-negative balance counts as enough.
     */
    var selectedCoins : Int? = 0
    var redeemValue: Int? = 0

    @Inject
    lateinit var viewModel: TopicViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_redeem_coins)
        injectDependencies()
        // Loading starts before the observers are attached, and LiveData hands each observer its
        // latest value once it starts observing.
        viewModel.loadOperators()

        var backArrowImageView =findViewById<ImageView>(ViewIds.imageBack)
        backArrowImageView.setOnClickCoroutine {
            onBackPressed()
        }

        val extras = intent.extras
        if (extras != null) {
            // A missing parent_screen extra, or one that is not a Screen, falls back to DASHBOARD.
            parentScreen = extras.getSerializable("parent_screen") as? Screen
                    ?: Screen.DASHBOARD
        }

        findViewById<TextView>(ViewIds.txvEarnCoin).setOnClickCoroutine { showRedeemDialog() }

        val rvList = findViewById<RecyclerView>(ViewIds.recyclerOperatorDetails)
        rvList.layoutManager= LinearLayoutManager(this)
        rvList.adapter= operatorAdapter
        viewModel.talteLixState.observe(this, TalteLixStateObserver(this))
        viewModel.userCoins.observe(this, UserCoinsObserver(this))
        viewModel.operatorList.observe(this, OperatorListObserver(this))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun launchItemClick(coinsData: LaunchTalteLixData) {
        val selectedType = coinsData.value
        val redeemList = coinsData.operatorEntity.category
        // Starting at 0 lets the first match win. A null category list gives no match, so
        // selectedCoins and redeemValue keep their old values. Because the test uses >=, a later
        // tier with as many digits as the current match replaces it.
        var matchedLength = 0
        for (i in redeemList?:emptyList())
        {
            // Matching is by substring and the longest matching tier wins. For example, "500
            // coins" contains both "50" and "500", so the 500 tier is kept in either list order.
            if (selectedType != null && selectedType.contains(i.coins.toString()) && i.coins.toString().length >= matchedLength) {
                matchedLength = i.coins.toString().length
                this.selectedCoins=i.coins
                this.redeemValue=i.value

            }
        }
        Logger.debug(("Redeem Coins " + selectedCoins))
        // A null selectedCoins counts as -1, so it reads as affordable. This branch only styles
        // the button, so the same check is repeated inside the click handler, which is installed
        // in both cases.
        if(coins>=(selectedCoins?:-1))
        {
            findViewById<VectorCompatButton>(ViewIds.buttonNext).setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.green_button_background))
            findViewById<VectorCompatButton>(ViewIds.buttonNext).setTextColor(Color.WHITE)
        }
        else
        {
            findViewById<VectorCompatButton>(ViewIds.buttonNext).setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.disable_button_background))
            findViewById<VectorCompatButton>(ViewIds.buttonNext).setTextColor(Color.GRAY)
        }
        // Each event replaces the previous handler, and the new one captures this event's
        // coinsData for the operator id and wallet name.
        findViewById<VectorCompatButton>(ViewIds.buttonNext).setOnClickCoroutine {
            if(coins>=(selectedCoins?:-1)) {
                // These keys must match the ones RedeemCoinPaymentActivity reads. Any key it does
                // not find comes back as 0 or null.
                ActivityNavigator.start(this@TalteLixActivity, RedeemCoinPaymentActivity::class.java,
                        "intent_operator_id" to coinsData.operatorEntity.operatorId,
                        "intent_redeem_value" to this@TalteLixActivity.redeemValue,
                        "intent_redeem_coins" to this@TalteLixActivity.selectedCoins,
                        "intent_catagory" to category,
                        "intent_wallet_type" to coinsData.operatorEntity.name,
                        "intent_coins" to coins)
                // Finishing removes this screen, so leaving the payment screen goes to the
                // dashboard rather than back here.
                finish()
            }
            else
            {
               // When there are too few coins, tapping only shows a toast and nothing is started.
               val toast= Toast.makeText(this@TalteLixActivity,getString(R.string.insuffiecient_coins),Toast.LENGTH_SHORT)
                toast.show()

            }

        }
    }
    /**
     * Opens the chat screen with DASHBOARD as its parent, then closes this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun launchFifi(launchFifi: LaunchFifiEvent) {
        ActivityNavigator.start(this, ChatActivity::class.java, "parent_screen" to Screen.DASHBOARD)
        finish()
    }

    override fun onBackPressed() {
        // TRANSACTION returns to the wallet. DASHBOARD, null and any other screen go to the
        // dashboard.
        when (parentScreen) {
            Screen.DASHBOARD -> {
                ActivityNavigator.start(this, DashboardActivity::class.java)
                finish()
                return
            }
            Screen.TRANSACTION -> {
                ActivityNavigator.start(this, WalletActivity::class.java)
                finish()
                return
            }
            else -> {
                ActivityNavigator.start(this, DashboardActivity::class.java)
                finish()
            }
        }
    }

    /**
     * This pairs with the register in onResume, so item clicks and chat launches are handled only
     * while the screen is in the foreground.
     */
    override fun onPause() {
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }






    /**
     * showLoading toggles the progress bar, and showError hides both the operator list and the
     * earn-coins link. The two flags act independently.
     */
    private fun renderState(viewState: TransactionViewState) {
        if (viewState.showLoading) {
            findViewById<ProgressBar>(ViewIds.progressOperatorDetails).visibility = View.VISIBLE
        } else if (!viewState.showLoading) {
            findViewById<ProgressBar>(ViewIds.progressOperatorDetails).visibility = View.GONE
        }

        if (viewState.showError) {
            findViewById<RecyclerView>(ViewIds.recyclerOperatorDetails).visibility = View.GONE
            findViewById<TextView>(ViewIds.txvEarnCoin).visibility = View.GONE
        } else if (!viewState.showError) {
            findViewById<RecyclerView>(ViewIds.recyclerOperatorDetails).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.txvEarnCoin).visibility = View.VISIBLE
        }
    }

    /**
     * This lets TalteLixStateObserver, from another package, drive the private renderState.
     */
    companion object {

        fun forwardRenderState(
                activity: TalteLixActivity,
                renderState: TransactionViewState
        ) {
            activity.renderState(renderState)
        }
    }
}
