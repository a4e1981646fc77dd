/*
 * Sets up the toolbar, hands the view model's course, view state and coin updates to observers,
 * wires the share button and asks Branch for the referral rewards. The companion functions take
 * the activity explicitly, and they either update its views or start the share sheet. A
 * RewardClaimedEvent that arrives while the screen is resumed reloads the course.
 */
package com.talveren.app.presentation.refer

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.chat.setOnClickCoroutine
import app.events.RewardClaimedEvent
import app.feed.tracking.BaseActivity
import app.refer.BranchParamsCallback
import app.refer.CourseTitleObserver
import app.refer.NoOpObserver
import app.refer.ReferAndEarnViewModel
import app.refer.ReferAndEarnViewState
import app.refer.ReferSuccessDialog
import app.refer.ViewStateObserver
import app.refer.shareClick
import com.talveren.app.premium.R
import io.branch.referral.Branch
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Invites friends to the course. Opened from deep links "80…" with the whole link as "action" and
 * the "coins" the link carried; action 80 means it came from the referral notification.
 */
class ReferAndEarnActivity : BaseActivity() {

    @Inject
    lateinit var viewModel: ReferAndEarnViewModel

    var sourceLanguage: String? = null
    /**
     * Read when sharing; a null value becomes an empty string in the invitation text.
     */
    var targetLanguage: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refer_and_earn)
        val toolbar = findViewById<Toolbar>(R.id.toolbarRefer)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.refer_and_earn_title)
        // The toolbar's up arrow behaves like the system back.
        toolbar.setNavigationOnClickListener { onBackPressed() }

        // The value is wrapped in an IntRef so CourseTitleObserver gets a holder it can read after
        // onCreate returns; a missing extra gives 0.
        val action = Ref.IntRef()
        action.element = intent.getIntExtra("action", 0)

        viewModel.viewState.observe(this, ViewStateObserver(this))
        viewModel.course.observe(this, CourseTitleObserver(this, action))
        viewModel.coinsUpdate.observe(this, NoOpObserver.instance)

        findViewById<View>(R.id.btnShare).setOnClickCoroutine { shareClick(it, this@ReferAndEarnActivity) }

        // The result goes to BranchParamsCallback, which is given this activity.
        Branch.getInstance(applicationContext).loadRewards(BranchParamsCallback(this))
    }

    override fun onResume() {
        super.onResume()
        // The bus is registered only while resumed, so a claim made while the screen is paused
        // does not reload the course.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    /** A claimed reward may change the course, so the course is fetched again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun launchCloseDailyReward(event: RewardClaimedEvent) {
        viewModel.reloadCourse()
    }

    /** The referral notification's popup, shown once; its OK posts RewardClaimedEvent. */
    private var referSuccessDialog: ReferSuccessDialog? = null

    fun logReferPopupFromNotification() {
        // The coins extra from the link is logged, with 0 when it is missing.
        analyticsTracker.logEvent("refer_popup_from_notification",
            mapOf("coins" to intent.getIntExtra("coins", 0)))
        // The dialog is kept in a field, so a repeat call on the same activity does not show it
        // again; a new activity instance shows it anew.
        if (referSuccessDialog == null) referSuccessDialog = ReferSuccessDialog(this, 10, 50).apply { show() }
    }

    companion object {

        fun updateProgressFor(activity: ReferAndEarnActivity, viewState: ReferAndEarnViewState) {
            activity.findViewById<View>(R.id.progressReferAndEarn).visibility =
                if (viewState.showLoading) View.VISIBLE else View.GONE
        }

        /** Shares the invitation text through the system share sheet. */
        fun shareReferralLinkFor(activity: ReferAndEarnActivity) {
            // The target language fills the placeholder of the referral text.
            val text = activity.getString(R.string.referral_desc_txt, activity.targetLanguage ?: "")
            val send = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, text)
            }
            activity.startActivity(Intent.createChooser(send, activity.getString(R.string.nav_app_share)))
            // The event is logged when the chooser opens, not when a share completes.
            activity.analyticsTracker.logEvent("refer_shared")
        }

        fun showTotalSuccessfulUsersFor(activity: ReferAndEarnActivity, usersLeft: Int) {
            activity.findViewById<TextView>(R.id.textTotalSuccessfulUser).apply {
                // usersLeft fills the placeholder, and the label is made visible on every call.
                text = activity.getString(R.string.refer_users_left, usersLeft)
                visibility = View.VISIBLE
            }
        }
    }
}
