/*
 * Runs the app's main dashboard screen: a tabbed pager with a navigation drawer, a dictionary
 * search box, click sounds and a rewarded video ad. Launch intents and onNewIntent pass an action
 * code and ';'-separated params to HomeViewModel. Its LiveData streams are observed here, and
 * handleDashboardState applies each DashboardViewState to build tabs, show dialogs, open URLs and
 * start other screens. The activity is registered on the default EventBus only between onResume
 * and onPause, so its @Subscribe methods handle tab changes, navigation, drawer picks, banner and
 * deep-link clicks, rating feedback and rewarded-video requests only while resumed. The rewarded
 * ad is driven by loadRewardedAd, adVideoReward and the listener callbacks, which share
 * pendingCoins and rewardedAdPending.
 */
package com.talveren.app.presentation.dashboard

import android.app.SearchManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.media.SoundPool
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.PersistableBundle
import android.view.Gravity
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.talveren.app.domain.entities.user.User
import com.talveren.app.domain.entities.user.UserSummary
import com.talveren.app.premium.R
import com.talveren.app.presentation.TalverenApplication
import com.talveren.app.presentation.chat.ChatActivity
import com.talveren.app.presentation.conversations.ConversationsActivity
import com.talveren.app.presentation.courses.CourseListActivity
import com.talveren.app.presentation.dailyreward.DailyRewardActivity
import com.talveren.app.presentation.dictionary.DictionarySearchActivity
import com.talveren.app.presentation.grammar.GrammarActivity
import com.talveren.app.presentation.login.LoginActivity
import com.talveren.app.presentation.mycourse.MyCoursesActivity
import com.talveren.app.presentation.notification.NotificationActivity
import com.talveren.app.presentation.profile.ProfileStatsActivity
import com.talveren.app.presentation.profile.completion.ProfileCompletionActivity
import com.talveren.app.presentation.refer.ReferAndEarnActivity
import com.talveren.app.presentation.shop.shopitems.ShopItemDetailsActivity
import com.talveren.app.presentation.transaction.WalletActivity
import com.talveren.app.presentation.web.WebviewActivity

import app.feed.tracking.BaseActivity
import app.core.Screen
import app.core.WebMode
import app.ui.dialog.IncompleteProfileDialog
import app.dashboard.CloseDrawerThenReload
import app.dashboard.CloseDrawerThenRefresh
import app.dashboard.CourseTitleObserver
import app.dashboard.DashboardDrawerToggle
import app.dashboard.DashboardPagerAdapter
import app.dashboard.DashboardStateObserver
import app.dashboard.DashboardTabListener
import app.dashboard.DashboardViewState
import app.dashboard.HomeViewModel
import app.dashboard.LoadHomeAction
import app.dashboard.MultiplierObserver
import app.dashboard.NavItemAdapter
import app.dashboard.NavRefreshAction
import app.dashboard.NavRefreshSecondAction
import app.dashboard.NavRefreshThirdAction
import app.dashboard.OnResumeAction
import app.dashboard.ReferralInitListener
import app.dashboard.RefreshTriggerObserver
import app.dashboard.ReloadTriggerObserver
import app.dashboard.RewardedVideoDialog
import app.dashboard.SongLoadListener
import app.dashboard.UserProfileObserver
import app.dashboard.UserSummaryObserver
import app.dashboard.facebookIntent
import app.events.AdFreeFeatureEvent
import app.events.AnalyticsTrackEvent
import app.events.AnimateCoinsEvent
import app.events.BannerClickEvent
import app.events.ClaimRewardEvent
import app.language.learning.presentation.events.CommunityDeepLinkEvent
import app.events.FeedbackSubmittedEvent
import app.language.learning.presentation.events.LaunchGrammarEvent
import app.events.NavItemSelectedEvent
import app.language.learning.presentation.events.NavigateToScreenEvent
import app.events.RatingDialogEvent
import app.events.RefreshEvent
import app.events.RewardedVideoWatchedEvent
import app.language.learning.presentation.events.TabSelectedEvent
import app.dialogs.EditTextDialog
import app.lesson.ui.ProgressDialog
import app.navigation.model.NavigationItem
import app.navigation.model.NavigationTab
import app.rating.RateUsDialog
import app.refer.ShareRewardDialog
import app.web.CustomTabsHelper
import app.web.WebviewFallback
import app.util.DateFormatter
import app.chat.ChatType
import app.chat.ChatUrls
import app.chat.launchOnClick

import java.net.URLEncoder
import java.util.Calendar

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_dashboard.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import io.branch.referral.Branch
import timber.log.Timber

/**
 * Implements RewardedVideoAdListener itself, so loadRewardedAd can register this activity as the
 * listener of each ad instance it requests.
 */
class DashboardActivity : BaseActivity(), RewardedVideoAdListener {
    /**
     * Built once, on the first showRewardedVideoDialog event, and reused after that, so later
     * events show the instance created with the first event's content.
     */
    private var levelUpDialog: RewardedVideoDialog? = null
    private var rewardedAd: RewardedVideoAd? = null
    /**
     * Reward amount from onRewarded, waiting to be granted when the ad closes; 0 means there is
     * nothing to award, and onRewardedVideoAdClosed resets it to 0 after granting.
     */
    private var pendingCoins: Int = 0
    /**
     * Tab requested by the launching or new intent; handleDashboardState moves the pager to it
     * once tabs exist, and if it is null the first tab is tracked instead.
     */
    private var selectedTab: NavigationTab? = null
    private var drawerToggle: ActionBarDrawerToggle? = null
    var user: User? = null
    /**
     * Set from the "should_redeem_session" extra; onCreate claims the free session only when this
     * is true and hasHandledAction is false.
     */
    private var shouldRedeemSession = false
    /**
     * Assigned only when a setupTabsEvent is delivered in handleDashboardState, so setTabEvent
     * needs that event to have arrived first.
     */
    private lateinit var tabs: List<NavigationTab>
    /**
     * Created on the first rate-us request and reused for later ones.
     */
    private var infoDialog: RateUsDialog? = null
    var shareRewardDialog: ShareRewardDialog? = null

    /**
     * One spinner shared by the rewarded-ad flow and the view-state loading flag, so either path
     * can dismiss what the other showed.
     */
    private var loadingDialog: ProgressDialog? = null

    /**
     * The initial true is always overwritten in onCreate, from the saved state or with false when
     * there is none.
     */
    private var hasHandledAction = true
    /**
     * Reported as "source" in feedback_submitted; the Rate Us drawer item sets it to "menu_item"
     * and nothing here sets it back.
     */
    private var feedbackSource: String = "feedback"

    /**
     * The drawer items are kept as fields because navItemSelected matches the picked item against
     * them in a when.
     */
    private lateinit var navItemDictionary: NavigationItem
    private lateinit var navItemNotification: NavigationItem
    private lateinit var navItemTransaction: NavigationItem
    private lateinit var navRateUs: NavigationItem
    private lateinit var navSupport: NavigationItem
    private lateinit var navPrivacyPolicy: NavigationItem
    private lateinit var navAppShare: NavigationItem
    private lateinit var navDailyReward: NavigationItem

    var imageUrl: String? = null
    var gifUrl: String? = null
        private set
    var videoUrl: String? = null
        private set
    var sharedFrom: String? = null
        private set
    var youtubeSharedText: String? = null
    var shouldCropAttachment = true
        private set
    /**
     * True from adVideoReward until the ad is shown, so onRewardedVideoAdLoaded shows a
     * late-loading ad only when the user asked for one.
     */
    private var rewardedAdPending: Boolean = false

    var userSummary: UserSummary? = null
    /**
     * Read by onBackPressed; a value other than 0 makes back return to the first page.
     */
    var currentTabIndex = 0
    lateinit var dashboardPagerAdapter: DashboardPagerAdapter

    @Inject
    lateinit var viewModel: HomeViewModel
    private var soundPool: SoundPool? = null
    /**
     * SoundPool sound IDs; nullable because each load is reached through a safe call on soundPool.
     */
    var normalClickSoundId: Int? = 0
    private var startButtonSoundId: Int? = 0
    /**
     * Starts false, so playSound stays silent until something sets this to true.
     */
    var soundEnabled: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)
        hookNoop()

        // The three loads run asynchronously, and SongLoadListener is registered to hear when each
        // completes; the ID of the coins sound is not kept.
        soundPool = DateFormatter.createSoundPool()
        normalClickSoundId = soundPool?.load(this, R.raw.normal_click, 1)
        startButtonSoundId = soundPool?.load(this, R.raw.start_button, 1)
        soundPool?.load(this, R.raw.test_coins, 1)
        soundPool?.setOnLoadCompleteListener(SongLoadListener(this))
        // With no saved state this gives false, so a fresh launch may redeem a session. After
        // recreation it restores the saved value, which is true once redeemed, so the claim does
        // not repeat.
        hasHandledAction = savedInstanceState?.getBoolean("has_handled_action", false) ?: false

        // Tints the search close button gray and the query text black.
        val searchPlate: ImageView =
            searchViewDashboard.findViewById(R.id.search_close_btn)
        searchPlate.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP)
        val searchText = searchViewDashboard.findViewById<TextView>(R.id.search_src_text)
        searchText.setTextColor(Color.BLACK)

        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager

        // Binding the searchable info to DictionarySearchActivity makes a submitted query open
        // that activity as the search target.
        searchViewDashboard.setSearchableInfo(
            searchManager.getSearchableInfo(ComponentName(this, DictionarySearchActivity::class.java))
        )

        // Initializes the ads SDK before the first rewarded ad is requested on the next line.
        MobileAds.initialize(this, getString(R.string.admob_app_id))

        loadRewardedAd()

        var action = -1
        var pushParams: String? = null
        // Reads every launch option from the extras; with no extras all of them keep their
        // defaults and action stays -1.
        intent.extras?.let { extras ->
            action = extras.getInt("action", -1)
            pushParams = extras.getString("push_params", null)
            imageUrl = extras.getString("image_url", null)
            gifUrl = extras.getString("gif_url", null)
            videoUrl = extras.getString("video_url", null)
            sharedFrom = extras.getString("shared_from", null)
            youtubeSharedText = extras.getString("youtube_shared_text", null)
            shouldCropAttachment = extras.getBoolean("should_crop_attachment", true)
            Timber.d("Image Path gallery $imageUrl")

            // The serialized value is cast straight to NavigationTab.
            extras.getSerializable("selected_tab")?.apply {
                selectedTab = this as NavigationTab
            }
            shouldRedeemSession = extras.getBoolean("should_redeem_session", false)
        }

        // An empty pushParams adds nothing, because splitting "" would give one empty parameter.
        // For example "12;en" becomes ["12", "en"] and is passed with the action code.
        if (action != -1) {
            val extraList = mutableListOf<String>()
            pushParams?.let {
                if (it.isNotEmpty()) {
                    extraList.addAll(it.split(";"))
                }
            }

            viewModel.openScreenWithParams(action, extraList)
            // Resetting action to -1 keeps the matching check near the end of onCreate from
            // opening the same screen a second time for this intent.
            action = -1
        }

        textVersionName.text = "1.0.2"

        navItemDictionary = NavigationItem(
            getString(R.string.dictionary),
            R.drawable.ic_nav_dictionary, false
        )

        getString(R.string.nav_blog)

        getString(R.string.nav_contact)

        navRateUs = NavigationItem(
            getString(R.string.nav_rate_us),
            R.drawable.ic_rate_us, false
        )

        navItemTransaction =
            NavigationItem(
                getString(R.string.nav_transaction),
                R.drawable.ic_transactions, false
            )

        navItemNotification =
            NavigationItem(
                getString(R.string.nav_notifications),
                R.drawable.ic_nav_notification, false
            )

        navSupport =
            NavigationItem(
                getString(R.string.nav_support),
                R.drawable.ic_support, false
            )

        navPrivacyPolicy =
            NavigationItem(
                getString(R.string.nav_privacy_policy),
                R.drawable.ic_privacy, false
            )

        navAppShare =
            NavigationItem(
                getString(R.string.nav_app_share),
                R.drawable.ic_share, false
            )

        navDailyReward =
            NavigationItem(
                getString(R.string.nav_daily_reward),
                R.drawable.ic_nav_daily_reward, false
            )


        // The toggle is added as a drawer listener, and syncState sets the toolbar icon to the
        // drawer's current open or closed state.
        drawerToggle = DashboardDrawerToggle(
            this,
            this,
            layoutDrawer,
            toolbarDashboard,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        drawerToggle?.let { layoutDrawer.addDrawerListener(it) }
        drawerToggle?.syncState()

        // The drawer shows these items in this list order.
        val results = mutableListOf(
            navItemDictionary,
            navItemNotification,
            navItemTransaction,
            navDailyReward,
            navSupport,
            navRateUs, navAppShare, navPrivacyPolicy
        )

        recyclerNavItems.layoutManager = LinearLayoutManager(this)
        recyclerNavItems.adapter = NavItemAdapter(results)
        // Each observer is bound to this activity's lifecycle, so it gets updates only while the
        // activity is active and is removed on destroy.
        viewModel.getUiState().observe(this, DashboardStateObserver(this))
        viewModel.getFreeSessionReward().observe(this, RefreshTriggerObserver)
        viewModel.getUserSummary().observe(this, UserSummaryObserver(this))
        viewModel.getCourse().observe(this, CourseTitleObserver(this))
        viewModel.getBonusMultiplier().observe(this, MultiplierObserver(this))
        viewModel.getUser().observe(this, UserProfileObserver(this))

        // Each header, course, coin and multiplier view gets its own handler object that holds
        // this activity.
        imageNotification.launchOnClick(handler = LoadHomeAction(this))

        layoutNavHeader.launchOnClick(handler = OnResumeAction(this))

        textMyCourses.launchOnClick(handler = CloseDrawerThenRefresh(this))

        layoutCourse.launchOnClick(handler = CloseDrawerThenReload(this))

        imageCoins.launchOnClick(handler = NavRefreshAction(this))
        textNumberCoins.launchOnClick(handler = NavRefreshSecondAction(this))
        textMultiplier.launchOnClick(handler = NavRefreshThirdAction(this))

        if (action != -1) {
            val extraList = mutableListOf<String>()
            pushParams?.let {
                if (it.isNotEmpty()) {
                    extraList.addAll(it.split(";"))
                }
            }

            viewModel.openScreenWithParams(action, extraList)
        }

        // Both flags are changed before the claim, so the claim runs at most once per launch, and
        // the saved hasHandledAction stops it from running again after recreation.
        if (shouldRedeemSession && !hasHandledAction) {
            shouldRedeemSession = false
            hasHandledAction = true
            viewModel.claimFreeSession()
        }

    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
    }

    /**
     * Saves hasHandledAction so that a recreated activity does not redeem the free session again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("has_handled_action", hasHandledAction)
    }

    /**
     * Frees the sound pool and the current ad before the base class tears down the activity.
     */
    override fun onDestroy() {
        soundPool?.release()
        rewardedAd?.also { mRewardedVideoAd ->
            mRewardedVideoAd.destroy(this)
        }
        super.onDestroy()
    }

    /**
     * Plays once at full left and right volume, priority 1, with no loop (0) and normal rate (1f);
     * nothing happens while soundEnabled is false or soundPool is null.
     */
    fun playSound(soundId: Int) {
        if (soundEnabled) {
            Timber.d("Song Playing")
            soundPool?.play(soundId, 1F, 1F, 1, 0, 1f)
        }
    }

    override fun onRewardedVideoAdLeftApplication() {

    }

    /**
     * The failed instance is dropped, so the next adVideoReward call requests a fresh ad.
     */
    override fun onRewardedVideoAdFailedToLoad(p0: Int) {
        // Ends the spinner that adVideoReward may have shown while it waited for this ad.
        loadingDialog?.dismiss()
        rewardedAd = null
    }

    /**
     * Grants the coins stored by onRewarded, if any, and then always requests the next ad.
     */
    override fun onRewardedVideoAdClosed() {
        // If the user closed the ad before onRewarded ran, pendingCoins is still 0, so no coins or
        // completion analytics are sent.
        if (pendingCoins > 0) {
            user?.let {
                val properties = mutableMapOf<String, Any>()
                properties["Course_Langpair"] = it.getCurrentCourseLangPair()
                analyticsTracker.logEvent("rewarded_video_complete", properties)
                Timber.d("Analytics Start$properties")
            }
            // Copies the amount so the award call uses the value as it was before pendingCoins is
            // reset below.
            val coins = pendingCoins

            val properties = mutableMapOf<String, Any>()
            properties["coins"] = coins
            properties["event"] = "rewarded_video_ad"
            user?.getCurrentCourseLangPair()?.let { properties["lang_pair"] = it }

            analyticsTracker.logEvent("coins_awarded", properties)
            Timber.d("Analytics Coins coins_awarded$properties")

            // The returned LiveData gets an empty observer bound to this lifecycle; its result is
            // not used here.
            viewModel.awardRewards(
                coins, false,
                getString(R.string.transaction_coins_added),
                getString(R.string.rewarded_video_transaction_message),
                "rewarded_video_ad"
            ).observe(this, Observer<Boolean?> { })
            pendingCoins = 0
        }

        // Requesting a fresh ad now means the next adVideoReward can usually show one straight
        // away.
        loadRewardedAd()
    }

    override fun onRewardedVideoStarted() {

    }

    /**
     * Shows the ad only when a request is waiting and the instance reports it is loaded; a load
     * with no pending request keeps the ad for later.
     */
    override fun onRewardedVideoAdLoaded() {
        if (rewardedAdPending) {
            if (rewardedAd?.isLoaded == true) {
                Timber.d("Rewarded Video Ad loaded and should show")
                loadingDialog?.dismiss()
                rewardedAd?.show()
                rewardedAdPending = false
            }
        }
    }

    /**
     * Gets the ad instance, makes this activity its listener and starts loading the home rewarded
     * ad unit; the listener callbacks report the result.
     */
    private fun loadRewardedAd() {
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this)
        rewardedAd?.setRewardedVideoAdListener(this)
        rewardedAd?.loadAd(
            getString(R.string.ad_unit_id_rewarded_home),
            AdRequest.Builder().build()
        )
    }

    override fun onResume() {
        super.onResume()

        // Collapsing the search view here and in onPause means the dashboard never resumes with a
        // half-typed query open.
        searchViewDashboard.onActionViewCollapsed()

        // Registration here and unregistration in onPause limit every @Subscribe handler to the
        // resumed state.
        EventBus.getDefault().register(this)

        val deepLinkRouter = Branch.getInstance()
        // Asks the Branch SDK to load referral rewards, with ReferralInitListener receiving the
        // result.
        deepLinkRouter.loadRewards(ReferralInitListener(this))


        // The ad is resumed and paused along with the activity, as the rewarded ad API expects.
        rewardedAd?.resume(this)

        viewModel.fetchBonusMultiplier()

        searchViewDashboard.clearFocus()
        // Moving focus to the tab layout keeps the search field from taking focus and opening the
        // keyboard.
        tablayoutDashboard.requestFocus()
    }

    override fun onPause() {
        // Unregisters before the base pause, so no event is delivered to this activity once
        // pausing starts.
        EventBus.getDefault().unregister(this)

        rewardedAd?.pause(this)

        searchViewDashboard.onActionViewCollapsed()
        super.onPause()
    }

    /**
     * When the pager is away from the first page, back returns to page 0 instead of leaving; only
     * on page 0 does it reach the default handling.
     */
    override fun onBackPressed() {
        if (currentTabIndex != 0) {
            viewpagerDashboard.currentItem = 0
            return
        }
        super.onBackPressed()
    }

    /**
     * Handles a new intent delivered to the running activity. Only action, params, selected tab
     * and the redeem flag are read; the media extras read in onCreate are not.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Timber.d("OnNew Intent")

        var action = -1
        var pushParams: String? = null
        intent?.extras?.let { extras ->
            action = extras.getInt("action", -1)
            pushParams = extras.getString("push_params", null)

            extras.getSerializable("selected_tab")?.apply {
                selectedTab = this as NavigationTab
            }
            // The flag is only stored here; the free session is claimed only by the check in
            // onCreate.
            shouldRedeemSession = extras.getBoolean("should_redeem_session", false)
        }

        if (action != -1) {
            val extraList = mutableListOf<String>()
            pushParams?.let {
                if (it.isNotEmpty()) {
                    extraList.addAll(it.split(";"))
                }
            }

            viewModel.openScreenWithParams(action, extraList)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setTabEvent(setTabEvent: TabSelectedEvent) {
        // A tab not in the list gives -1 and is ignored; otherwise the pager moves to its index.
        val index = tabs.indexOf(setTabEvent.tab)
        if (index == -1) {
            return
        }

        if (index < tabs.size) {
            viewpagerDashboard.currentItem = index
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun navigateToScreen(navigateToScreenEvent: NavigateToScreenEvent) {
        // Starts the activity for each known screen; COURSE_LIST and FIFI_CHAT also pass
        // Screen.DASHBOARD as the parent screen.
        when (navigateToScreenEvent.screen) {
            Screen.LOGIN -> startActivity<LoginActivity>()
            Screen.COURSE_LIST -> startActivity<CourseListActivity>("parent_screen" to Screen.DASHBOARD)
            Screen.GRAMMAR -> startActivity<GrammarActivity>()
            Screen.CONVERSATION -> startActivity<ConversationsActivity>()
            Screen.USER_PROFILE -> startActivity<ProfileStatsActivity>()
            Screen.TRANSACTION -> startActivity<WalletActivity>()
            Screen.NOTIFICATION -> startActivity<NotificationActivity>()
            Screen.FIFI_CHAT -> startActivity<ChatActivity>("parent_screen" to Screen.DASHBOARD)
            Screen.REFER_EARN -> startActivity<ReferAndEarnActivity>()
            Screen.DAILY_REWARD -> startActivity<DailyRewardActivity>()
            Screen.USER_PROFILE_COMPLETION -> startActivity<ProfileCompletionActivity>()
            Screen.DICTIONARY -> startActivity<DictionarySearchActivity>()
            Screen.MY_COURSE -> startActivity<MyCoursesActivity>()

            else -> return
        }

        // Any screen not listed returned early in the else branch, so finishAfter only closes the
        // dashboard after a screen was actually started.
        if (navigateToScreenEvent.finishAfter) {
            finish()
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun navItemSelected(navItemSelectedEvent: NavItemSelectedEvent) {
        // Closes the drawer and plays the click sound at once, but runs the chosen action 250 ms
        // later, so the drawer has started closing before the next screen or dialog appears.
        layoutDrawer.closeDrawer(Gravity.START)

        normalClickSoundId?.let { playSound(it) }
        val handler = Handler()
        handler.postDelayed({
            when (navItemSelectedEvent.item) {

                navItemDictionary -> {
                    trackDictionaryNavClick()
                    viewModel.openDictionary()
                }

                navItemTransaction -> {
                    trackTransactionsNavClick()
                    viewModel.openTransactionHistory()
                }

                navItemNotification -> {
                    analyticsTracker.logEvent("menu_click_notifications")
                    viewModel.openNotifications()
                }

                navSupport -> {
                    analyticsTracker.logEvent("menu_click_support_nav")
                    viewModel.openSupport()
                }

                navPrivacyPolicy -> {
                    analyticsTracker.logEvent("menu_click_privacy_policy_nav")
                    viewModel.openPrivacyPolicy()
                }

                navAppShare -> {
                    analyticsTracker.logEvent("menu_click_refer")
                    viewModel.openReferAndEarn()
                }

                navDailyReward -> {
                    trackDailyRewardNavClick()
                    viewModel.openDailyReward()
                }

                navRateUs -> {
                    analyticsTracker.logEvent("menu_click_rate")
                    // From now on, feedback submitted from this activity is reported with source
                    // "menu_item".
                    feedbackSource =  "menu_item"
                    viewModel.showDialog()
                }
            }
        }, 250)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleNotificationClicked(bannerClickEvent: BannerClickEvent) {
        // Analytics are sent only when the event carries a banner item; each property is added
        // only when its value is non-null.
        val bannerItem = bannerClickEvent.bannerItem
        bannerItem?.let {
            val countDownTime = bannerClickEvent.countdown
            val eventProperties = mutableMapOf<String, Any>()
            bannerItem.summary?.let {
                eventProperties["summary"] = it
            }
            user?.getCurrentCourseLangPair()?.let {
                eventProperties["lang_pair"] = it
            }
            bannerItem.deepLink?.let {
                eventProperties["deeplink"] = it
            }
            bannerItem.image?.let {
                eventProperties["image_url"] = it
            }
            // countdown is an absolute time in milliseconds. For example, if it is 60,000 ms ahead
            // of now, countdown_shown is true and countdown_time is about 60,000; a past or null
            // countdown gives false with no time.
            if (countDownTime != null && (countDownTime - Calendar.getInstance().timeInMillis) > 0) {
                eventProperties["countdown_shown"] = true
                eventProperties["countdown_time"] = (countDownTime - Calendar.getInstance().timeInMillis)
            } else {
                eventProperties["countdown_shown"] = false
            }

            analyticsTracker.logEvent("home_carousal_clicked", eventProperties)
            Timber.d("Analytics Start home_carousal_clicked ${eventProperties.toString()}")
        }

        // Navigation runs separately from analytics and needs a non-null deep link; the banner
        // position is passed along with Screen.HOME.
        bannerClickEvent.bannerItem?.deepLink?.let {
            handleDeepLinkFromHome(it, Screen.HOME, bannerClickEvent.position)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun checkIfProfileIncomplete(refreshEvent: RefreshEvent) {
        // A null user also counts as blank, so the dialog shows whenever no user has been loaded
        // yet.
        if (user?.name.isNullOrBlank()) {
            IncompleteProfileDialog(this).show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun launchGrammar(event: LaunchGrammarEvent) {
        startActivity<GrammarActivity>()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun adVideoReward(event: RewardedVideoWatchedEvent) {
        Timber.d("ShowrewardedVideoAd")
        // The flag is set first so that if the ad finishes loading later, onRewardedVideoAdLoaded
        // shows it.
        rewardedAdPending = true
        if (loadingDialog == null) {
            loadingDialog = ProgressDialog(this)
        }
        loadingDialog?.show()
        val ad = rewardedAd
        // Three cases: with no instance a new load starts; with a loaded ad it shows now; with an
        // ad still loading nothing happens here and onRewardedVideoAdLoaded shows it. The spinner
        // stays up in the first and third cases.
        if (ad == null) {
            Timber.d("RewardedVideo null Loading")
            loadRewardedAd()
        } else if (ad.isLoaded) {
            Timber.d("Rewarded VIdeo ad loaded. Show")
            loadingDialog?.dismiss()
            rewardedAd?.show()
            rewardedAdPending = false
        }
        user?.let {
            val properties = mutableMapOf<String, Any>()
            properties["Course_Langpair"] = it.getCurrentCourseLangPair()
            analyticsTracker.logEvent("start_rewarded_video", properties)
            Timber.d("Analytics Start$properties")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun animateCoins(event: AnimateCoinsEvent) {
        // Plays the coin scale animation; the amount in the event is not used here.
        imageCoins.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_anim_coins))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleAnalyticsEvent(event: AnalyticsTrackEvent) {
        // Forwards an event posted elsewhere straight to the tracker with its name, properties and
        // channels.
        analyticsTracker.logEvent(event.analyticsEvent.name, event.analyticsEvent.properties, event.channels)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRatingDialogResult(ratingDialogEvent: RatingDialogEvent) {
        // A positive rating logs the result, marks the app as reviewed through the view model and
        // opens this package's store listing, then returns. A negative rating logs the result and
        // asks for written feedback.
        if (ratingDialogEvent.isPositive) {
            user?.let {
                trackRateUsAction(it, "positive")
            }
            trackFeedbackButton("positive")
            analyticsTracker.logEvent("app_rated")
            val openMarket = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=$packageName&reviewId=0")
            )
            // The mark-reviewed result is observed with ReloadTriggerObserver before the store
            // opens.
            viewModel.markReviewed().observe(this, ReloadTriggerObserver)
            startActivity(openMarket)
            return
        }

        user?.let {
            trackRateUsAction(it, "negative")
        }

        trackFeedbackButton("negative")

        val editTextDialog = EditTextDialog(
            this, titleText = getString(R.string.give_feedback), messageText = getString(R.string.feedback_dialog_text)
        )
        editTextDialog.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedbackSubmitted(event: FeedbackSubmittedEvent) {
        // true plays the start sound, logs the feedback and thanks the user; false and null both
        // show the generic error toast.
        viewModel.sendFeedback(event.feedback).observe(this, Observer {
            when {
                it == true -> {

                    startButtonSoundId?.let { it1 -> playSound(it1) }
                    trackFeedbackSubmitted(event.feedback)

                    Toast.makeText(this, R.string.user_feedback_submitted, Toast.LENGTH_SHORT).show()
                }

                it == false -> {
                    Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                }

                it == null -> {
                    Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                }
            }

        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClaimEvent(claimRewardEvent: ClaimRewardEvent) {

        // Same claim that onCreate makes for the redeem flag, but with no flag check, so every
        // event starts a claim.
        viewModel.claimFreeSession()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleDeepLinkClicked(adFreeFeatureEvent: AdFreeFeatureEvent) {
        Timber.d("DeepLink Check ${adFreeFeatureEvent.deepLink}")
        // The deeplink_clicked_post event is logged only for community posts, but the deep link is
        // followed in every case, from COMMUNITY_FEED at position 0.
        if (adFreeFeatureEvent.isCommunityPost) {
            val properties = mutableMapOf<String, Any>()
            properties["type"] = adFreeFeatureEvent.type
            properties["deeplink"] = adFreeFeatureEvent.deepLink
            analyticsTracker.logEvent("deeplink_clicked_post", properties)
            Timber.d("Analytics Start $properties")
        }
        handleDeepLinkFromCommunity(adFreeFeatureEvent.deepLink, Screen.COMMUNITY_FEED, 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleCommunityDeepLinkClicked(communityDeepLinkEvent: CommunityDeepLinkEvent) {
        // Always logs the post id and type before following the deep link from COMMUNITY_FEED at
        // position 0.
        val properties = mutableMapOf<String, Any>()
        properties["post_id"] = communityDeepLinkEvent.postId
        properties["type"] = communityDeepLinkEvent.type
        analyticsTracker.logEvent("activity_post_clicked", properties)
        Timber.d("Analytics Start $properties")
        Timber.d("DeepLink Check ${communityDeepLinkEvent.deepLink}")
        handleDeepLinkFromCommunity(communityDeepLinkEvent.deepLink, Screen.COMMUNITY_FEED, 0)
    }

    /**
     * Logs the drawer-opened event; the public tracking methods below also have no callers in this
     * class.
     */
    fun trackNavMenuOpened() {
        Timber.d("Analytics Starts nav_menu_opened")
        analyticsTracker.logEvent("nav_menu_opened")
    }

    fun trackProfileNavClick() {
        analyticsTracker.logEvent("menu_click_profile_nav")
    }

    fun trackCourseChangeClick() {
        analyticsTracker.logEvent("menu_click_course_change")
    }

    /**
     * The source is always "refer".
     */
    fun trackFreeSessionAwarded() {
        val properties = mutableMapOf<String, Any>("source" to "refer")
        analyticsTracker.logEvent("free_session_awarded", properties)
        Timber.d("Analytics Start")
    }

    /**
     * Called in handleDashboardState for the first tab when no tab was requested; type is the
     * tab's toString value.
     */
    fun trackDashboardTab(type: String) {
        val properties = mutableMapOf<String, Any>("type" to type)
        analyticsTracker.logEvent("dashboard_tab_selected", properties)
        Timber.d("Analytics Start$properties")
    }

    /**
     * These three menu-click trackers add lang_pair only when a user is loaded and has a course
     * language pair.
     */
    private fun trackDictionaryNavClick() {
        val properties = mutableMapOf<String, Any>()
        user?.getCurrentCourseLangPair()?.let { properties["lang_pair"] = it }
        analyticsTracker.logEvent("menu_click_dictionary_nav", properties)
        Timber.d("Analytics Start menu_click_dictionary_nav")
    }

    private fun trackDailyRewardNavClick() {
        val properties = mutableMapOf<String, Any>()
        user?.getCurrentCourseLangPair()?.let { properties["lang_pair"] = it }
        analyticsTracker.logEvent("menu_click_dailyreward", properties)
        Timber.d("Analytics Start menu_click_dailyreward")
    }

    private fun trackTransactionsNavClick() {
        val properties = mutableMapOf<String, Any>()
        user?.getCurrentCourseLangPair()?.let { properties["lang_pair"] = it }
        analyticsTracker.logEvent("menu_click_transactions_nav", properties)
        Timber.d("Analytics Start menu_click_transactions_nav $properties")
    }

    private fun trackFeedbackButton(value: String) {
        val properties = mutableMapOf<String, Any>("value" to value)
        analyticsTracker.logEvent("button_click_feedback", properties)
        Timber.d("Analytics Start button_click_feedback")
    }

    private fun trackFeedbackSubmitted(feedback: String?) {
        // A null feedback is sent as an empty string; screen is always Screen.HOME, whatever
        // drawer item or dialog led here.
        val properties = mutableMapOf<String, Any>("feedback" to feedback.orEmpty())
        properties["source"] = feedbackSource
        properties["screen"] = Screen.HOME
        analyticsTracker.logEvent("feedback_submitted", properties)
        Timber.d("Analytics Start$properties")
    }

    private fun trackRateUsAction(user: User, response: String) {
        val properties = mutableMapOf<String, Any>()
        // Unlike trackFeedbackSubmitted, the source here is Screen.DASHBOARD converted to a
        // string.
        properties["source"] = Screen.DASHBOARD.toString()
        properties["response"] = response
        properties["Course_Langpair"] = user.getCurrentCourseLangPair()
        analyticsTracker.logEvent("rate_us_action", properties)
        Timber.d("Analytics Start$properties")
    }


    override fun onRewarded(p0: RewardItem?) {
        Timber.d("Rewarded Item : ${p0?.type} : ${p0?.amount}")
        // A null reward item stores 0, so onRewardedVideoAdClosed grants nothing.
        pendingCoins = p0?.amount ?: 0
    }

    override fun onRewardedVideoAdOpened() {

    }

    override fun onRewardedVideoCompleted() {
        // Drops the finished instance; onRewardedVideoAdClosed then loads a new one.
        rewardedAd = null
    }

    /**
     * Applies one view state: the loading flag first, then each one-shot event field. Each field
     * is acted on only when getContentIfNotHandled returns content.
     */
    fun handleDashboardState(uiState: DashboardViewState) {
        if (uiState.showLoading) {
            if (loadingDialog == null) {
                loadingDialog = ProgressDialog(this)
            }
            loadingDialog?.show()
        } else {
            loadingDialog?.dismiss()
        }

        // Replaces the tab list and pager adapter, then links the tab layout to the pager so one
        // tab is created for each page.
        uiState.setupTabsEvent?.getContentIfNotHandled()?.let { tabs ->
            this.tabs = tabs
            dashboardPagerAdapter = DashboardPagerAdapter(this, supportFragmentManager, tabs)
            // Keeps up to three pages on each side of the current one alive, so switching between
            // nearby tabs does not rebuild their fragments.
            viewpagerDashboard.offscreenPageLimit = 3
            viewpagerDashboard.adapter = dashboardPagerAdapter
            tablayoutDashboard.setupWithViewPager(viewpagerDashboard)
            // Sets an icon for each known tab type by its index; only HOME's icon is also tinted,
            // and other tab types get no icon.
            for (i in tabs.indices) {
                val tab = tabs[i]
                when (tab) {
                    NavigationTab.HOME -> {
                        tablayoutDashboard.getTabAt(i)?.setIcon(R.drawable.ic_learn_icon)
                        val colorTabIcon = ContextCompat.getColor(applicationContext, R.color.tab_icon_color)
                        tablayoutDashboard.getTabAt(i)?.icon?.setColorFilter(
                            colorTabIcon,
                            PorterDuff.Mode.SRC_IN
                        )
                    }

                    NavigationTab.SHOP -> tablayoutDashboard.getTabAt(i)?.setIcon(R.drawable.ic_store_icon)
                    NavigationTab.RHYTHM -> tablayoutDashboard.getTabAt(i)?.setIcon(R.drawable.ic_mic_icon)
                    NavigationTab.COMMUNITY -> tablayoutDashboard.getTabAt(i)?.setIcon(R.drawable.ic_discuss)

                    NavigationTab.EXPLORE -> tablayoutDashboard.getTabAt(i)?.setIcon(R.drawable.ic_lessons_icon)
                    else -> {
                    }
                }
            }


            // DashboardTabListener gets the same tabs list used to build the pager.
            tablayoutDashboard.addOnTabSelectedListener(DashboardTabListener(this, tabs))

            // Jumps to the requested tab if it is in the list; the run block, which tracks the
            // first tab as the current screen, runs only when no tab was requested.
            selectedTab?.let {
                val index = tabs.indexOf(it)
                if (index != -1 && index < tabs.size) {
                    viewpagerDashboard.currentItem = index
                }
            } ?: run {
                tabs.firstOrNull()?.apply {
                    trackDashboardTab(this.toString())
                    analyticsTracker.setCurrentScreen(this@DashboardActivity, this.name)
                }
            }
        }

        if (uiState.showRateUsDialog?.getContentIfNotHandled() == true) {
            if (infoDialog == null) {
                infoDialog = RateUsDialog(this)
            }
            infoDialog?.show()
        }

        // The posted event carries pendingCoins as it stands now; animateCoins ignores that value.
        if (uiState.shouldAnimateCoins?.getContentIfNotHandled() == true) {
            EventBus.getDefault().post(AnimateCoinsEvent(pendingCoins))
        }

        uiState.showRewardedVideoDialog?.getContentIfNotHandled()?.let {
            if (levelUpDialog == null) {
                levelUpDialog = RewardedVideoDialog(this, it)
            }
            levelUpDialog?.show()
        }

        // A coins value of -1 skips logging. The multiplier is taken from the text shown in
        // textMultiplier and added only when that text is not empty.
        uiState.coinAwardedEvent?.getContentIfNotHandled()?.apply {
            if (coins != -1) {
                val properties = mutableMapOf<String, Any>()
                properties["coins"] = coins
                properties["event"] = this.coinsAwardType
                if (textMultiplier.text.isNotEmpty()) {
                    properties["multiplier"] = textMultiplier.text.toString()
                }
                user?.getCurrentCourseLangPair()?.let { properties["lang_pair"] = it }
                analyticsTracker.logEvent("coins_awarded", properties)
                Timber.d("Analytics Coins coins_awarded$properties")
            }
        }


        uiState.loadUrlEvent?.getContentIfNotHandled()?.apply {
            openUrl(url, isExternal, webMode)
        }

        // Opens the shop item details screen for the item to redeem, marked as free.
        uiState.redeemSessionEvent?.getContentIfNotHandled()?.let {
            startActivity<ShopItemDetailsActivity>(
                "shop_id" to it.id,
                "shop_item" to it,
                "is_free" to true)
        }

        // Some screens keep the dashboard on the back stack (dictionary, daily reward, support and
        // the two web pages); CONVERSATION, NOTIFICATION, MY_COURSE, COURSE_LIST, USER_PROFILE,
        // TRANSACTION, USER_PROFILE_COMPLETION and REFER_EARN finish it.
        uiState.navigationEvent?.getContentIfNotHandled()?.let {
            when (it) {
                Screen.WORD_MEANING -> {
                    val customTabsIntent = CustomTabsIntent.Builder()
                        .setToolbarColor(ContextCompat.getColor(applicationContext, R.color.chromeTabs))
                        .build()
                    CustomTabsHelper.openUrl(
                        this, customTabsIntent,
                        Uri.parse("https://www.languageapp.example/hindi-words-a-z/"), WebviewFallback()
                    )
                }

                Screen.CONVERSATION -> {
                    startActivity<ConversationsActivity>()
                    finish()
                }

                Screen.SUPPORT -> {
                    // The remote config key is chosen by comparing two ChatType constants.
                    var supportUrl = if (ChatType.SUPPORT == ChatType.SESSION) {
                        val firebaseRemoteConfig = (application as TalverenApplication).firebaseRemoteConfig
                        firebaseRemoteConfig.getString(ChatUrls.PREMIUM_CHAT_URL)
                    } else {
                        val firebaseRemoteConfig = (application as TalverenApplication).firebaseRemoteConfig
                        firebaseRemoteConfig.getString(ChatUrls.CHAT_AGENT_URL)
                    }

                    // Remote config returns an empty string when the key has no value, and in that
                    // case a built-in chat address is used.
                    if (supportUrl.isEmpty()) {
                        supportUrl = "https://www.languageapp.example/direct-chat"
                    }
                    // Opens the chat page in WebviewActivity with the JavaScript flag and the chat
                    // title.
                    val intent = Intent(this, WebviewActivity::class.java)
                    intent.putExtra("extra.url", supportUrl)
                    intent.putExtra("extra.isjs", true)
                    intent.putExtra("extra.title", getString(R.string.chat_with_us))
                    startActivity(intent)
                }
                Screen.PRIVACY_POLICY -> {
                    val customTabsIntent = CustomTabsIntent.Builder()
                        .setToolbarColor(ContextCompat.getColor(applicationContext, R.color.chromeTabs))
                        .build()
                    CustomTabsHelper.openUrl(
                        this, customTabsIntent,
                        Uri.parse("https://www.languageapp.example/privacy-policy/"), WebviewFallback()
                    )
                }

                Screen.NOTIFICATION -> {
                    // lang_pair is null when no user is loaded.
                    startActivity<NotificationActivity>("lang_pair" to user?.getCurrentCourseLangPair())
                    finish()
                }

                Screen.MY_COURSE -> {
                    startActivity<MyCoursesActivity>("parent_screen" to Screen.DASHBOARD)
                    finish()
                }

                Screen.DICTIONARY -> startActivity<DictionarySearchActivity>()

                Screen.COURSE_LIST -> {
                    startActivity<CourseListActivity>("parent_screen" to Screen.DASHBOARD)
                    finish()
                }

                Screen.USER_PROFILE -> {
                    startActivity<ProfileStatsActivity>()
                    finish()
                }

                Screen.DAILY_REWARD -> {
                    startActivity<DailyRewardActivity>()
                }

                Screen.TRANSACTION -> {
                    startActivity<WalletActivity>()
                    finish()
                }

                Screen.USER_PROFILE_COMPLETION -> {
                    startActivity<ProfileCompletionActivity>()
                    finish()
                }

                Screen.REFER_EARN -> {
                    startActivity<ReferAndEarnActivity>()
                    finish()
                }

                else -> {
                }

            }
        }
    }

    /**
     * External URLs go to another app. Internal ones open by webMode, either in a Custom Tab or in
     * WebviewActivity. The two JavaScript modes also pass the redirect-to-dashboard flag and
     * finish this activity.
     */
    private fun openUrl(url: String, isExternal: Boolean, webMode: WebMode) {
        try {
            if (isExternal) {
                // URLs with either social-site prefix get the intent from facebookIntent; any
                // other external URL uses a plain view intent.
                val intent = if (url.startsWith("https://www.facebook.com") ||
                    url.startsWith("http://www.facebook.com")) {
                    facebookIntent(packageManager, url)
                } else {
                    Intent(Intent.ACTION_VIEW, Uri.parse(url))
                }
                startActivity(intent)
            } else {
                when (webMode) {
                    WebMode.NORMAL -> {
                        val customTabsIntent = CustomTabsIntent.Builder()
                            .setToolbarColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
                            .build()
                        CustomTabsHelper.openUrl(
                            this, customTabsIntent, Uri.parse(url), WebviewFallback()
                        )
                    }

                    WebMode.USER_PARAMS -> {
                        // With no userSummary the URL opens unchanged. Otherwise a query suffix
                        // such as "?course_id=5&user_id=a+b" is added, where only the user id is
                        // URL-encoded (a space becomes "+"). The suffix starts with "?", so it
                        // forms the query only when url has none of its own.
                        var urlParams = ""
                        userSummary?.apply {
                            urlParams =
                                "?course_id=${userSummary?.currentCourseId}&user_id=${URLEncoder.encode(userSummary?.userId ?: "", "UTF-8")}"
                        }

                        val customTabsIntent = CustomTabsIntent.Builder()
                            .setToolbarColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
                            .build()
                        CustomTabsHelper.openUrl(
                            this, customTabsIntent, Uri.parse(url + urlParams),
                            WebviewFallback()
                        )
                    }

                    WebMode.JS_INTERFACE -> {
                        val intent = Intent(this, WebviewActivity::class.java)
                        intent.putExtra("extra.url", url)
                        intent.putExtra("extra.isjs", true)
                        intent.putExtra("extra.redirecttodashboard", true)
                        startActivity(intent)
                        finish()
                    }

                    WebMode.USER_PARAMS_JS_INTERFACE -> {
                        // Builds the same query suffix as USER_PARAMS before opening the page in
                        // WebviewActivity.
                        var urlParams = ""
                        userSummary?.apply {
                            urlParams =
                                "?course_id=${userSummary?.currentCourseId}&user_id=${URLEncoder.encode(userSummary?.userId ?: "", "UTF-8")}"
                        }
                        val intent = Intent(this, WebviewActivity::class.java)
                        intent.putExtra("extra.url", url + urlParams)
                        intent.putExtra("extra.isjs", true)
                        intent.putExtra("extra.redirecttodashboard", true)
                        startActivity(intent)
                        finish()
                    }
                }
            }
        } catch (ex: Exception) {
            // Any exception from building or starting the intent is printed and dropped, so the
            // dashboard stays open. One example is ActivityNotFoundException when no app can
            // handle a view intent.
            ex.printStackTrace()
        }
    }
}
