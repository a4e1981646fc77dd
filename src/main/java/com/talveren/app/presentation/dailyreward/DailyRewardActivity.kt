/*
 * Runs a daily reward screen where each claim is made only after an interstitial ad has closed or
 * failed to load. onCreate starts the reward load and an ad load. It also hands this activity to
 * observer classes for the view model's user, view state, rewards and claim response, and listens
 * to the app bar's collapse to fade the title and summary. A claim goes from showRewardAd through
 * the ad listener to claimSelectedReward and then viewModel.claimReward. The isLoadingAd and
 * pendingReward flags carry state between ad callbacks and onResume, so a claim is only sent while
 * the screen is resumed.
 */
package com.talveren.app.presentation.dailyreward

import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import app.eventbus.index.ViewIds
import app.main.core.extensions.createAdRequest
import app.chat.setOnClickAction
import app.feed.tracking.BaseActivity
import app.main.core.presentation.common.SkipLocaleAware
import app.dailyreward.CalendarRewardObserver
import app.dailyreward.DailyRewardDataObserver
import app.dailyreward.DailyRewardViewModel
import app.dailyreward.DailyRewardViewState
import app.dailyreward.DailyUserObserver
import app.dailyreward.NavigateToDashboardAction
import app.dailyreward.RewardDialog
import app.dailyreward.RewardGiftDialog
import app.dailyreward.RewardInfoDialog
import app.dailyreward.RewardsObserver
import app.dailyreward.ShowRewardDialogAction
import app.events.RewardClaimedEvent
import com.google.android.material.appbar.AppBarLayout
import com.talveren.app.domain.entities.dailyreward.CalenderItemsEntity
import com.talveren.app.domain.entities.dailyreward.ClaimRewardRequestEntity
import com.talveren.app.domain.entities.dailyreward.GetRewardEntity
import com.talveren.app.domain.entities.dailyreward.RewardTypeEntity
import com.talveren.app.domain.entities.user.User
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.presentation.dashboard.DashboardActivity
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import java.util.Calendar
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class DailyRewardActivity : BaseActivity(), SkipLocaleAware, AppBarLayout.OnOffsetChangedListener {

    /**
     * Both thresholds are fractions of the app bar's total scroll range. With a range of 400, an
     * offset of -120 gives 0.3, which hides the summary, and an offset of -320 gives 0.8, which
     * reaches the title threshold.
     */
    private val titleThreshold = 0.8f
    private val contentHideThreshold = 0.3f
    private val animationDuration = 200
    /**
     * These flags record the last fade applied, so each fade runs once per threshold crossing
     * rather than on every scroll callback.
     */
    private var isTitleVisible = false
    private var isContentVisible = true
    /**
     * Whatever value this holds is sent as the ad flag in each claim request.
     */
    var isAdWatched = false
    private var titleView: TextView? = null
    private var rewardDataLayout: LinearLayout? = null

    @Inject
    lateinit var viewModel: DailyRewardViewModel

    /**
     * Until handleRewardData sets this, claimSelectedReward sends nothing.
     */
    var selectedReward: GetRewardEntity? = null
    private var rewardedAd: InterstitialAd? = null
    /**
     * Set when an ad closes, or fails while the user waits, at a time the screen is not resumed;
     * onResume consumes it and makes the claim.
     */
    private var pendingReward = false
    /**
     * True while the spinner stands in for the claim button waiting on an ad; onAdLoaded and
     * onResume only show the ad when this is set.
     */
    private var isLoadingAd = false

    private var appBar: AppBarLayout? = null
    var specialRewardDialog : RewardDialog ?= null
    var giftRewardDialog : RewardGiftDialog ?= null
    var rewardInfoDialog : RewardInfoDialog ?= null
    var pendingCount: Int = 0
    var user: User? = null

    private var skipLocaleOverride = true
    override fun isSkipLocaleOverride(): Boolean = skipLocaleOverride
    override fun setSkipLocaleOverride(skip: Boolean) {
        skipLocaleOverride = skip
    }

    /**
     * onDayClaimed reads calendarItems, and rewardTypes is copied into every claim request.
     */
    var calendarItems: List<CalenderItemsEntity> = emptyList()
    var rewardTypes : List<RewardTypeEntity> = emptyList()
    var coins: Int = 0
    var isBonusDay = false

    /** The claim button's action: the claim itself is made once the ad has closed or failed. */
    fun claimReward() {
        showRewardAd()
    }

    /** Called for each claimed day drawn; once today is among them, the claim button is disabled. */
    fun onDayClaimed() {
        if (calendarItems.any { it.isCurrent && it.isClaimed }) disableClaimedButton(this)
    }

    /** The calendar just drawn is the one a claim is made for. */
    fun handleRewardData(getRewardEntity: GetRewardEntity) {
        selectedReward = getRewardEntity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_daily_reward)

        hookNoop()
        viewModel.loadRewards()
        // Loading starts at creation, so a claim tap can find the ad already loaded and show it at
        // once.
        loadRewardedAd()

        findViewById<ImageView>(ViewIds.imageInfo).setOnClickAction { ShowRewardDialogAction(this@DailyRewardActivity)() }

        viewModel.user.observe(this, DailyUserObserver(this))

        findViewById<ImageView>(ViewIds.imageBack).setOnClickAction { NavigateToDashboardAction(this@DailyRewardActivity)() }

        // This instance is handed to CalendarRewardObserver.
        var calendar = Calendar.getInstance()


        val toolbar = findViewById<View>(R.id.toolbarDailyReward) as Toolbar
        titleView = findViewById<View>(R.id.txvTitleDailyReward) as TextView
        rewardDataLayout = findViewById<View>(R.id.linearRewardData) as LinearLayout
        appBar = findViewById<View>(R.id.appBarDailyReward) as AppBarLayout

        viewModel.getViewState().observe(this, DailyRewardDataObserver(this))

        viewModel.rewards.observe(this,
            CalendarRewardObserver(this, calendar))
        viewModel.claimResponse
            .observe(this, RewardsObserver(this))

        appBar?.addOnOffsetChangedListener(this)
        // Duration 0 applies the fully visible alpha immediately, while isTitleVisible stays
        // false.
        fadeView(titleView, 0, View.VISIBLE)
    }

    /**
     * There are three cases. While an ad is still loading, the spinner replaces the button and
     * onAdLoaded shows the ad. A loaded ad is shown at once. Otherwise a fresh ad object with a
     * new listener replaces the old one and starts loading.
     */
    fun showRewardAd() {
        if (rewardedAd?.isLoading == true) {
            findViewById<ProgressBar>(ViewIds.progressDailyReward).visibility = View.VISIBLE
            findViewById<VectorCompatButton>(ViewIds.buttonClaimReward).visibility = View.GONE
            isLoadingAd = true
        } else if (rewardedAd?.isLoaded == true) {
            rewardedAd?.show()
            findViewById<VectorCompatButton>(ViewIds.buttonClaimReward).visibility = View.GONE
        } else {
            findViewById<ProgressBar>(ViewIds.progressDailyReward).visibility = View.VISIBLE
            findViewById<VectorCompatButton>(ViewIds.buttonClaimReward).visibility = View.GONE
            isLoadingAd = true
            loadRewardedAd()
        }
    }

    /**
     * Only delivered between onResume and onPause, because registration happens only in that
     * window.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun launchCloseDailyReward(
        event: RewardClaimedEvent
    ) {
        viewModel.loadRewards()
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
        Timber.d("onResume Events")
        // A deferred claim is sent before any waiting ad is shown, so a claim owed from an earlier
        // ad is not held back by the next one.
        if (pendingReward) {
            pendingReward = false
            claimSelectedReward()
        }
        // Covers an ad that finished loading while the screen was paused, when onAdLoaded skipped
        // showing it.
        if (isLoadingAd && rewardedAd?.isLoaded == true) {
            isLoadingAd = false
            findViewById<ProgressBar>(ViewIds.progressDailyReward).visibility = View.GONE
            rewardedAd?.show()
        }
    }

    override fun onPause() {
        EventBus.getDefault().unregister(this)
        super.onPause()
        Timber.d("onPause Events")
    }
    override fun onBackPressed() {
        // Back always opens the dashboard and finishes this screen instead of returning to the
        // previous one.
        org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, DashboardActivity::class.java, arrayOf())
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The request carries an empty first field, the selected reward's year, month and date, the ad
     * flag and the current rewardTypes.
     */
    private fun claimSelectedReward() {
        selectedReward?.let { reward ->
            val req = ClaimRewardRequestEntity(
                "",
                reward.year,
                reward.month,
                reward.date,
                isAdWatched,
                rewardTypes
            )

            viewModel.claimReward(req)

        }
    }

    /**
     * Each call replaces rewardedAd, so callbacks from any earlier ad object no longer drive this
     * screen.
     */
    private fun loadRewardedAd() {
        rewardedAd = InterstitialAd(this).apply {
            adUnitId = getString(R.string.ad_unit_id_daily_reward)
        }
        val req = getAdRequest()
        // The claim runs once the ad closes or fails; while the screen is not resumed it waits for onResume.
        rewardedAd?.adListener = (object : AdListener() {

            override fun onAdLoaded() {
                // When not resumed, a loaded ad is not shown here; onResume shows it if the user
                // was still waiting.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    if (isLoadingAd) {
                        findViewById<ProgressBar>(ViewIds.progressDailyReward).visibility = View.GONE
                        rewardedAd?.show()
                    }
                }
            }

            override fun onAdClosed() {
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    claimSelectedReward()
                } else {
                    pendingReward = true
                }
            }

            // On failure the claim goes ahead only if the user was waiting with the spinner.
            // If the screen is not resumed, that claim is deferred to the next onResume.
            override fun onAdFailedToLoad(errCode: Int) {
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    if (isLoadingAd) {
                        claimSelectedReward()
                    }
                } else if (isLoadingAd) pendingReward = true
            }
            override fun onAdLeftApplication() {
                Timber.d("onAdLeftApplication: ")
                // Clears a deferred claim, so onResume will not send it unless a later callback
                // sets it again.
                pendingReward = false
            }
        })
        // If getAdRequest returns null, no load is started and none of the listener's load
        // callbacks can fire.
        req?.let {
            rewardedAd?.loadAd(it)
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // verticalOffset is 0 when fully expanded and grows negative while collapsing, so the
        // fraction runs from 0 to 1. With a scroll range of 0 the fraction is 0/0, which is NaN;
        // every comparison with NaN is false, so that case counts as below both thresholds.
        val totalScrollRange = appBarLayout?.totalScrollRange
        val offsetFraction = totalScrollRange?.let { Math.abs(verticalOffset)
            .toFloat() / it }

        if (offsetFraction != null) {
            if (offsetFraction >= contentHideThreshold) {
                if (isContentVisible) {
                    fadeView(
                        rewardDataLayout,
                        animationDuration,
                        View.INVISIBLE
                    )
                    isContentVisible = false
                }
            } else {
                if(!isContentVisible) {
                    fadeView(
                        rewardDataLayout,
                        animationDuration,
                        View.VISIBLE
                    )
                    isContentVisible = true
                }
            }
        }
        // Null only when appBarLayout was null, in which case neither the title nor the content
        // changes.
        val shouldShowTitle = offsetFraction?.let { it >= titleThreshold }
        if (shouldShowTitle != null) {
            if (shouldShowTitle && !isTitleVisible) {
                fadeView(titleView, animationDuration, View.VISIBLE)
                isTitleVisible = true
            }
            else if (!shouldShowTitle && isTitleVisible) {
                fadeView(titleView, animationDuration, View.VISIBLE)
                isTitleVisible = false
            }
        }
    }

    /**
     * Only the drawn alpha is animated, and fillAfter keeps the final alpha; the view's visibility
     * property itself is never changed.
     */
    private fun fadeView(view: View?, duration: Int, visibility: Int) {
        val to = if (visibility == View.VISIBLE) 1f else 0f
        val from = if (visibility == View.VISIBLE) 0f else 1f

        val alpha = AlphaAnimation(from, to)
        with(alpha) {
            this.duration = duration.toLong()
            fillAfter = true
        }

        view?.startAnimation(alpha)
    }

    /**
     * Returns a set holding just the one CalendarDay built from the given year, month and day
     * number; the two methods below build their sets the same way.
     */
    fun getDayDates(calendar: Calendar, it: Int, month: Int, year: Int): HashSet<CalendarDay> {
        val target = HashSet<CalendarDay>()
        val day = CalendarDay.from(year, month, it)
        target.add(day)
        calendar.add(Calendar.DAY_OF_MONTH, 0)
        return target
    }

    fun getCurrentDayDates(
        calendar: Calendar,
        it: Int,
        month: Int,
        year: Int,
    ): HashSet<CalendarDay> {
        val targetAlt = HashSet<CalendarDay>()
        val dayAlt = CalendarDay.from(year, month, it)
        targetAlt.add(dayAlt)
        calendar.add(Calendar.DAY_OF_MONTH, 0)
        return targetAlt
    }

    fun getClaimedDayDates(
        calendar: Calendar,
        it: Int,
        month: Int,
        year: Int,
    ): HashSet<CalendarDay> {
        val targetDay = HashSet<CalendarDay>()
        val day = CalendarDay.from(year, month, it)
        targetDay.add(day)
        calendar.add(Calendar.DAY_OF_MONTH, 0)
        return targetDay
    }
    /**
     * Builds one parameter map and logs it twice. The 'event' key is added only after the first
     * event has been logged.
     */
    fun trackClaimReward(streakType: String?, rewardTypes: List<RewardTypeEntity>?, streak: String?) {
        val params = HashMap<String, Any>()
        user?.getCurrentCourseLangPair()?.let { params["lang_pair"] = it }
        streakType?.let { params["type"] = it }

        // The summary is built from the reward types in order. For COINS with 10 coins followed by
        // BONUS with multiplier 2, it reads "COINS-10, Bonus-2". A COINS entry replaces any text
        // before it, entries whose type is null are skipped, and any other type is appended as
        // FREE_SESSION with its value.
        var coin = ""
        rewardTypes?.let {
            for (type in it) {
                if (type.type != null) {
                    if (type.type.equals("COINS", true)) {
                        type.coins?.let { params["coins"] = it.toInt() }
                        coin = "COINS-${type.coins}"
                    } else if (type.type.equals("BONUS", true)) {
                        coin+= ", Bonus-${type.multiplier}"
                    } else coin+= ", FREE_SESSION-${type.value}"
                }
            }
        }

        streak?.let { params["streak"] = streak }
        params["summary"] = coin

        analyticsTracker.logEvent("claim_button_dailyreward", params)
        params["event"] = "daily_reward"
        analyticsTracker.logEvent("coins_awarded", params)
        Timber.d("Analytics Start Claim Reward claim_button_dailyreward coins_awarded $params")
    }

    fun getAdRequest(): AdRequest? {
        return createAdRequest()
    }

    /**
     * When the layout is hidden, the claim button is hidden too, but showing the layout does not
     * bring the button back.
     */
    fun renderViewState(viewState : DailyRewardViewState) {
        if (viewState.showLoading) {
            findViewById<ProgressBar>(ViewIds.progressDailyReward).setVisibility(View.VISIBLE)
        } else if (!viewState.showLoading) {
            findViewById<ProgressBar>(ViewIds.progressDailyReward).setVisibility(View.GONE)
        }

        if (viewState.showLayout) {
            findViewById<NestedScrollView>(ViewIds.nestedReward).visibility = View.VISIBLE
        } else if (!viewState.showLayout) {
            findViewById<NestedScrollView>(ViewIds.nestedReward).visibility = View.GONE
            findViewById<VectorCompatButton>(ViewIds.buttonClaimReward).visibility = View.GONE
        }

    }

    companion object {
        /**
         * A static helper that takes the activity explicitly. It disables the claim button,
         * restyles it with the disabled background and slate text, and reveals the already-claimed
         * label. No code in this class re-enables the button.
         */
        fun disableClaimedButton(dailyRewardActivity: DailyRewardActivity) {
            dailyRewardActivity.findViewById<VectorCompatButton>(ViewIds.buttonClaimReward).isEnabled =
                false
            dailyRewardActivity.findViewById<VectorCompatButton>(ViewIds.buttonClaimReward)
                .background = ContextCompat.getDrawable(
                dailyRewardActivity,
                R.drawable.disable_button_background
            )
            dailyRewardActivity.findViewById<VectorCompatButton>(ViewIds.buttonClaimReward)
                .setTextColor(
                    ContextCompat.getColor(
                        dailyRewardActivity,
                        R.color.textSlate
                    )
                )
            dailyRewardActivity.findViewById<TextView>(ViewIds.textAlreadyClaimed).visibility =
                View.VISIBLE
        }
    }
}
