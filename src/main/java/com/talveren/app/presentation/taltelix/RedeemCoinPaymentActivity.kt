/*
 * Collects a name and mobile number and submits a coin redemption whose operator, value and coin
 * cost arrive as intent extras from TalteLixActivity. onCreate reads those extras, sets up the
 * redeem button, and ties the view model's redeemResponse and paymentState LiveData to observers
 * built with this activity. Those observers sit in another package, so the companion object hands
 * them the private tracking and progress methods and the two dialog fields. EventBus events reach
 * the activity only between onResume and onPause, and both a back press and an ExitEvent open the
 * dashboard and finish.
 */
package com.talveren.app.presentation.taltelix

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import app.chat.setOnClickCoroutine
import app.eventbus.index.ViewIds
import app.events.ExitEvent
import app.feed.tracking.BaseActivity
import app.logging.Logger
import app.navigation.ActivityNavigator
import app.taltelix.ui.AnswerViewModel
import app.taltelix.ui.PaymentStateObserver
import app.taltelix.ui.RedeemCoinResponseObserver
import app.taltelix.ui.dialogs.PaymentEventsDialog
import app.taltelix.ui.dialogs.ProgressStateDialog
import app.taltelix.ui.redeemSubmit
import app.transaction.wallet.TransactionViewState
import app.util.DateFormatter
import com.google.android.material.textfield.TextInputEditText
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.presentation.dashboard.DashboardActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap
import java.util.regex.Pattern
import javax.inject.Inject

class RedeemCoinPaymentActivity : BaseActivity() {
    @Inject
    lateinit var viewModel: AnswerViewModel

    /**
     * These are filled from the extras in onCreate. Bundle.getInt gives 0 for a missing key, so
     * the Int fields stay null only when the intent carries no extras.
     */
    var operatorId: Int? = null
    var redeemValue: Int? = null
    var talteLix: Int? = null
    var category: String? = null

    /*Mobile number validation*/
    fun isValidMobile(phone: String): Boolean {
        // A string made only of letters is rejected without marking the field. Anything else
        // passes when its length is 10 or 11. For example, "98765" has length 5, so the mobile
        // field shows input_correct_num and the method returns false.
        return if (!Pattern.matches("[a-zA-Z]+", phone)) {
            if (phone.length in 10..11) {
                true
            } else {
                if (phone.length != 10) {
                    val textName = findViewById<TextInputEditText>(ViewIds.textPayMobile)
                    textName.error = getString(R.string.input_correct_num)
                }
                false
            }
        } else {
            false
        }
    }


    /**
     * This is the balance passed as intent_coins, compared with talteLix in onCreate.
     */
    private var coins: Int? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_redeem_payment)
        injectDependencies()


        val backArrowImageView = findViewById<ImageView>(ViewIds.backArrow)
        backArrowImageView.setOnClickCoroutine {
            onBackPressed()
        }


        var textName = findViewById<TextInputEditText>(ViewIds.textPayName)
        val textMobile = findViewById<TextInputEditText>(ViewIds.textPayMobile)
        DateFormatter.attachTo(textName, textMobile)

        // getting selected data from TalteLixActivity
        val bundle: Bundle? = intent.extras
        if (bundle != null) {
            operatorId = bundle.getInt("intent_operator_id")
            redeemValue = bundle.getInt("intent_redeem_value")
            talteLix = bundle.getInt("intent_redeem_coins")
            category = bundle.getString("intent_catagory")
            coins=bundle.getInt("intent_coins")
            Logger.debug(("Data Get " + operatorId + "  " + category + " " + redeemValue + " " + talteLix))
        }

        // A value of -1 hides the button. Otherwise a value of 50 labels it with redeem_payment
        // formatted with "50".
        if (redeemValue == null || redeemValue == -1) {
            findViewById<VectorCompatButton>(ViewIds.btnPaymentRedeem).visibility = View.GONE
        } else {
            findViewById<VectorCompatButton>(ViewIds.btnPaymentRedeem).visibility = View.VISIBLE
            findViewById<VectorCompatButton>(ViewIds.btnPaymentRedeem).text =
                    resources.getString(R.string.redeem_payment, redeemValue.toString())
        }
        // Each observer receives this activity and calls back into it through the companion
        // functions.
        viewModel.redeemResponse.observe(this, RedeemCoinResponseObserver(this))
        viewModel.paymentState.observe(this, PaymentStateObserver(this))

        // The click handler is attached only when the balance covers the cost, and a null talteLix
        // counts as -1. With coins 120 and talteLix 150, the button stays visible but does nothing
        // when tapped.
        if ((coins!! >= (talteLix ?: -1))) {
            findViewById<VectorCompatButton>(ViewIds.btnPaymentRedeem).setOnClickCoroutine { redeemSubmit() }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun launchCloseDailyReward(launchDashboardFromGiveAnswer: ExitEvent) {
        ActivityNavigator.start(this, DashboardActivity::class.java)
        finish()
    }

    override fun onBackPressed() {
        ActivityNavigator.start(this, DashboardActivity::class.java)
        finish()
    }

    /**
     * This pairs with the register in onResume, so events are delivered only while the screen is
     * in the foreground.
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
     * Null fields become the text "null" through toString. The wallet entry is added only when
     * intent_wallet_type was passed.
     */
    fun trackRedeemInitiated() {
        val extra = HashMap<String, String>()
        if (intent.hasExtra("intent_wallet_type")) {
            extra["wallet"] = intent.getStringExtra("intent_wallet_type") as String
        }
        extra["summary"] = redeemValue.toString()
        extra["coins"] = talteLix.toString()
        analyticsTracker.logEvent("redeem_coins_initiated", extra)
        Logger.debug("Analytics Start redeem_coins_initiated$extra")
    }

    /**
     * This builds the same payload as trackRedeemInitiated plus isSuccess, under a different event
     * name.
     */
    private fun trackRedeemCompleted(isSuccess: String) {
        val extra = hashMapOf("isSuccess" to isSuccess)
        if (intent.hasExtra("intent_wallet_type")) {
            extra["wallet"] = intent.getStringExtra("intent_wallet_type") as String
        }
        extra["summary"] = redeemValue.toString()
        extra["coins"] = talteLix.toString()
        analyticsTracker.logEvent("redeem_Coins_completed", extra)
        Logger.debug("Analytics Start redeem_Coins_completed$extra")
    }

    private fun updateProgress(progressState: TransactionViewState) {
        if (progressState.showLoading) {
            findViewById<ProgressBar>(ViewIds.progressRedeemPayment).visibility = View.VISIBLE
        } else if (!progressState.showLoading) {
            findViewById<ProgressBar>(ViewIds.progressRedeemPayment).visibility = View.GONE
        }
    }

    /**
     * These bridges let code that holds only an activity reference read its fields or call its
     * private methods.
     */
    companion object {
        fun getRedeemValue(activity: RedeemCoinPaymentActivity) = activity.redeemValue
        fun getPaymentEvents(activity: RedeemCoinPaymentActivity) = activity.paymentEvents
        fun getProgressState(activity: RedeemCoinPaymentActivity) = activity.progressState
        fun forwardTrackRedeemCompleted(activity: RedeemCoinPaymentActivity, isSuccess: String) {
            activity.trackRedeemCompleted(isSuccess)
        }

        fun forwardProgressState(
                activity: RedeemCoinPaymentActivity,
                progressState: TransactionViewState
        ) {
            activity.updateProgress(progressState)
        }

    }

    /**
     * Both dialogs start as null and are handed out through getProgressState and getPaymentEvents.
     */
    var progressState: ProgressStateDialog? = null
    var paymentEvents: PaymentEventsDialog? = null

}
