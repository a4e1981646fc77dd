/*
 * Hosts the chat screen. It is a tab pager with a chat fragment, plus a second rhythm-bot tab when
 * the stored target language contains "english", and toolbar labels for coins and a multiplier. It
 * also runs two ads: an interstitial shown before leaving, and a rewarded video. The rewarded
 * video's reward is kept in pendingCoins and later posted over EventBus as
 * CreditRewardVideoCoinEvent. The activity is registered on EventBus only between onResume and
 * onPause, so its subscribers react only while it is resumed. exitToDashboard stops speech, opens
 * the dashboard and finishes; back presses, showInterstitialThenExit and onResume all reach it
 * under certain conditions.
 */
package com.talveren.app.presentation.chat

import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager
import app.eventbus.index.ViewIds
import app.feed.tracking.BaseActivity
import app.client.mobile.ui.ads.AdHost
import app.quiz.chat.backPress
import app.quiz.chat.ChatAdListener
import app.quiz.chat.ChatFragment
import app.quiz.chat.ChatTabListener
import app.quiz.chat.FifiExitDialog
import app.quiz.chat.ReportQuestionDialog
import app.quiz.chat.SessionViewModel
import app.quiz.chat.ShowChatDialogCoroutine
import app.quiz.chat.toggleViewPager
import app.chat.ui.FragmentTabAdapter
import app.lesson.ui.ProgressDialog
import app.client.mobile.ui.events.BackPressedEvent
import app.events.CallSessionEvent
import app.events.CreditRewardVideoCoinEvent
import app.events.ExitEvent
import app.core.Screen
import app.rhythm.chat.RhythmChatFragment
import app.main.core.extensions.createAdRequest
import app.chat.setClickHandler
import app.speech.SpeechRecognizerHolder
import app.speech.TtsPlayer
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.entities.quiz.QuizSessionType
import com.talveren.app.presentation.dashboard.DashboardActivity
import com.talveren.app.premium.R
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import timber.log.Timber

class ChatActivity : BaseActivity(), AdHost, RewardedVideoAdListener {

    internal val recordAudioPermission = Manifest.permission.RECORD_AUDIO

    internal val talkToChatEvent = "talk_to_chat"
    internal val chatToTalkEvent = "chat_to_talk"

    private var interstitialAd: InterstitialAd? = null
    private lateinit var rewardedVideoAd: RewardedVideoAd
    /**
     * Set when the user asks for a rewarded ad. onRewardedVideoAdLoaded checks it so an ad that
     * finishes loading is shown at once, then clears it.
     */
    private var shouldShowRewardedAd: Boolean = false

    @Inject
    lateinit var preferenceRepository: PreferenceRepository

    @Inject
    lateinit var chatTracker: SessionViewModel

    @Inject
    lateinit var tts: TtsPlayer

    @Inject
    lateinit var speechToText: SpeechRecognizerHolder

    lateinit var rhythmBotFragment: RhythmChatFragment
    private var rewardedLoadingDialog: ProgressDialog? = null
    /**
     * Read through isBackEnabled and changed through setBackEnabled. While false, neither
     * interstitial method shows an ad, and showInterstitialThenExit goes straight to the
     * dashboard.
     */
    private var backEnabled = true
    internal var adEnabled = true

    var parentScreen: Screen? = null
        private set
    private var sessionDialog: FifiExitDialog? = null
    internal var dialogHelper: ReportQuestionDialog? = null
    /**
     * Reward amount from the last onRewarded. It is posted after a short delay, either when the ad
     * closes while resumed or in onResumeFragments, and reset to 0 once posted.
     */
    private var pendingCoins: Int = 0
    /**
     * When this is true at onResume, it is cleared and the activity exits to the dashboard, so an
     * exit requested while not resumed still happens later.
     */
    var pendingExit = false

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        hookNoop()

        // The safe cast leaves parentScreen null when the extra is missing or is not a Screen.
        intent.extras?.let { bundle ->
            val parentScreen = bundle.getSerializable("parent_screen")
            this.parentScreen  = parentScreen as? Screen
        }

        // View elevation can only be set from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById<AppBarLayout>(ViewIds.appBarChat).elevation = 0f
        }
        // The listener is attached before the first load so the load callbacks below reach this
        // activity.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this)
        rewardedVideoAd.setRewardedVideoAdListener(this)
        loadRewardedVideoAd()
        loadInterstitialAd()

        findViewById<ImageView>(ViewIds.imageClose)
                .setClickHandler(handler = backPress(this))

        findViewById<ImageView>(ViewIds.toggleTalkChat)
                .setClickHandler(handler = toggleViewPager(this))

        findViewById<ImageView>(ViewIds.imvReportQuestion)
                .setClickHandler(handler = { ShowChatDialogCoroutine(this@ChatActivity) })

        val list = ArrayList<Fragment>()

        val chatFragment = ChatFragment()
        rhythmBotFragment = RhythmChatFragment()

        // FIFI
        list.add(chatFragment)

        val titleList = ArrayList<String>()
        titleList.add("Chats")

        // if target language english
        val userSummary = preferenceRepository.getUserSummary()
        // Fragments and titles are added in matching order so the adapter pairs them by index.
        // With no summary or no target language, neither branch runs: there is only the chat tab
        // and the toggle views stay visible.
        userSummary?.targetLanguage?.let { lang ->

            if (lang.contains("english")) {
                // TALK to Rhythm
                titleList.add(getString(R.string.tab_rhythm))
                list.add(rhythmBotFragment)
            } else {
                // With a single page there is nothing to toggle, so the toggle control and its
                // labels are hidden.
                findViewById<ImageView>(ViewIds.toggleTalkChat).visibility = View.GONE
                findViewById<TextView>(ViewIds.textTalk).visibility = View.GONE
                findViewById<TextView>(ViewIds.textChat).visibility = View.GONE
            }
        }

        findViewById<ViewPager>(ViewIds.viewPager).adapter = FragmentTabAdapter(
                supportFragmentManager,
                list,
                titleList)
        // Tabs are built from the adapter's titles, so the adapter must be set first.
        findViewById<TabLayout>(ViewIds.tablayout).setupWithViewPager(findViewById(ViewIds.viewPager))
        findViewById<TabLayout>(ViewIds.tablayout).addOnTabSelectedListener(ChatTabListener(this, chatFragment))
    }

    override fun onResume() {
        super.onResume()
        rewardedVideoAd.resume(this)
        // Paired with unregister in onPause; the bus rejects a second registration of the same
        // subscriber.
        EventBus.getDefault().register(this)
        if (pendingExit) {
            pendingExit = false
            exitToDashboard()
        }
    }

    override fun onPause() {
        EventBus.getDefault().unregister(this)
        rewardedVideoAd.pause(this)
        super.onPause()
    }

    override fun onDestroy() {
        rewardedVideoAd.destroy(this)
        super.onDestroy()
    }

    override fun onBackPressed() {
        // rhythmBotFragment is always created in onCreate, even when it is not in the pager. With
        // its TTS enabled, back exits at once; otherwise the press is broadcast for subscribers to
        // handle.
        if (rhythmBotFragment.isTtsEnabled()) {
            exitToDashboard()
        } else {
            EventBus.getDefault().post(BackPressedEvent())
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Covers the return from the rewarded ad. After 250 ms the coins are posted, the counter
        // is reset and a new rewarded ad is loaded so one is ready next time.
        if (pendingCoins > 0) {
            Handler().postDelayed({
                EventBus.getDefault().post(CreditRewardVideoCoinEvent(pendingCoins))
                pendingCoins = 0
                loadRewardedVideoAd()
            }, 250)
        }
    }

    fun updateCoins(coins: Int){
        Timber.d("Update Coins to $coins")
        // The icon animates only when the label already holds a different number. For example,
        // "10" updated to 12 animates and then shows "12", while a blank label on the first update
        // skips the animation.
        if (!findViewById<TextView>(ViewIds.textNumberCoins).text.isNullOrBlank() && findViewById<TextView>(ViewIds.textNumberCoins).text.toString().toInt() != coins) {
            val scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_anim_coins)
            findViewById<ImageView>(ViewIds.imageCoins).animation = scaleAnimation
        }
        findViewById<TextView>(ViewIds.textNumberCoins).text = coins.toString()
        findViewById<TextView>(ViewIds.textNumberCoins).visibility = View.VISIBLE
    }

    @SuppressLint("SetTextI18n")
    fun updateMultiplier(multiplier: Int) {
        // A multiplier of 1 or less leaves the label untouched. A multiplier of 3 shows "3x".
        if (multiplier > 1) {
            findViewById<TextView>(ViewIds.textMultiplier).text = "${multiplier}x"
            findViewById<TextView>(ViewIds.textMultiplier).visibility = View.VISIBLE
        }
    }

    override val isBackEnabled: Boolean
        get() = backEnabled

    fun getInterstitialAd() = interstitialAd

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleDeepLink(callSessionEvent: CallSessionEvent) {
        Timber.d("Handle Deep Link ${callSessionEvent.deepLink}")
        // Forwards the link with FIFI_CHAT as the source screen, then closes this chat.
        handleDeepLink2(callSessionEvent.deepLink, Screen.FIFI_CHAT)
        finish()
    }

    override fun setBackEnabled(enabled: Boolean) {
        backEnabled = enabled
    }

    fun showSessionDialog(type: QuizSessionType) {
        // Session type NONE skips the dialog and goes to the interstitial-or-exit path.
        if (type == QuizSessionType.NONE) {
            showInterstitialThenExit()
            return
        }
        // Avoids showing a dialog on an activity that is already finishing.
        if (isFinishing) return
        // The dialog is built once; later calls reuse it with the type from the first call.
        if (sessionDialog == null) {
            sessionDialog = FifiExitDialog(this, type)
        }
        sessionDialog?.show()
    }

    override fun buildAdRequest(): AdRequest? {
        return createAdRequest()
    }

    internal fun loadInterstitialAd() {
        // Each call replaces the previous ad object. Loading starts only when buildAdRequest
        // returns a request.
        interstitialAd = InterstitialAd(this).apply {
            this.setAdUnitId(getString(R.string.admob_unit_fifi_exit_interstitial))
            buildAdRequest()?.let { this.loadAd(it) }
        }
    }

    internal fun exitToDashboard() {
        analyticsTracker.logEvent("exit_fifi_chat")
        // Speech and the recording UI are stopped before the dashboard starts.
        releaseResources()
        startActivity<DashboardActivity>()
        finish()
    }

    fun showInterstitialAd() {
        interstitialAd?.let {
            // Shown only when loaded and back is enabled; otherwise the call does nothing. The
            // listener's flag here is false, while the exit path passes true.
            if (it.isLoaded && backEnabled) {
                it.setAdListener(ChatAdListener(this, false))
                it.show()
            }
        }
    }

    fun showInterstitialThenExit() {
        val ad = interstitialAd
        // If there is no ad, it is not loaded, or back is disabled, the user leaves directly
        // without an ad.
        if (ad != null && ad.isLoaded && backEnabled) {
            ad.setAdListener(ChatAdListener(this, true))
            ad.show()
        } else {
            exitToDashboard()
        }
    }

    private fun loadRewardedVideoAd() {
        val buildAdRequest = AdRequest.Builder().build()
        rewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", buildAdRequest)
    }

    /**
     * A progress dialog is shown first. If no ad is loaded yet, a load starts and
     * onRewardedVideoAdLoaded shows the ad; otherwise it is shown immediately.
     */
    fun showRewardedVideoAd() {
        Timber.d("Show Rewarded VideoAd")
        shouldShowRewardedAd = true
        // The dialog is created on first use and reused afterwards.
        if (rewardedLoadingDialog==null) rewardedLoadingDialog =  ProgressDialog(this)
        rewardedLoadingDialog?.show()
        if (!rewardedVideoAd.isLoaded) {
            Timber.d("Rewarded Video null Loading")
            loadRewardedVideoAd()
        } else {
            Timber.d("Rewarded Video ad loaded. Show")
            rewardedLoadingDialog?.dismiss()
            rewardedVideoAd.show()
            shouldShowRewardedAd = false
        }
    }

    fun releaseResources() {
        tts.stop()
        // The recognizer may be null, in which case there is nothing to cancel.
        speechToText.recognizer?.cancel()
        rhythmBotFragment.resetRecordingUi()
    }

    fun sendChatEvent(eventName: String) {
        analyticsTracker.setCurrentScreen(this, eventName)
    }

    fun trackToggleButton(langPair: String, name: String, summary: String) {
        // Keys match the event parameters the analytics call receives.
        val params = hashMapOf("lang_pair" to langPair, "name" to name, "summary" to summary)
        analyticsTracker.logEvent("toggle_button_fifi", params)
        Timber.d("Analytics Start Toggle toggle_button_fifi$params")
    }

    fun setTitleText(text: String?) {
        // A null title clears the label.
        findViewById<TextView>(ViewIds.textTitle).text = text ?: ""
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun launchCloseChat(bus: ExitEvent) {
        // An ExitEvent follows the same path as a NONE session: interstitial if possible, then the
        // dashboard.
        showInterstitialThenExit()
    }

    override fun onRewardedVideoAdLeftApplication() {
        Timber.d("OnRewardedVideoAdLeftApp")
    }

    override fun onRewarded(rewardItem: RewardItem?) {
        Timber.d("onRewarded")
        Timber.d("Rewarded Item : ${rewardItem?.type} : ${rewardItem?.amount}")
        // A null reward item gives 0, so nothing is credited later.
        pendingCoins = rewardItem?.amount ?: 0
    }

    override fun onRewardedVideoAdClosed() {
        Timber.d("ONRewardedVideoAdClosed")
        // When not resumed, the coins stay pending and onResumeFragments posts them on return
        // instead.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && pendingCoins > 0) {
            Handler().postDelayed({
                EventBus.getDefault().post(CreditRewardVideoCoinEvent(pendingCoins))
                pendingCoins = 0
                loadRewardedVideoAd()
            }, 150)
        }
    }

    override fun onRewardedVideoAdFailedToLoad(error: Int) {
        Timber.d("OnRewardedVideoAdFailedToLoad $error")
        // Only the progress dialog is dismissed. shouldShowRewardedAd stays true, so a later
        // successful load would still show the ad.
        rewardedLoadingDialog?.dismiss()
        val description = getString(R.string.something_went_wrong)
        val toast = Toast.makeText(this, description, Toast.LENGTH_SHORT)
        toast.show()
    }

    override fun onRewardedVideoCompleted() {
        Timber.d("Rewarded Video Completed")
    }

    override fun onRewardedVideoAdLoaded() {
        Timber.d("OnRewardedVideoAdLoaded")
        if (shouldShowRewardedAd) {
            // Checks the loaded state again before showing, since a show request and a load can
            // arrive in either order.
            if (rewardedVideoAd.isLoaded) {
                Timber.d("Rewarded Video Ad loaded and should show")
                rewardedLoadingDialog?.dismiss()
                rewardedVideoAd.show()
                shouldShowRewardedAd = false
            }
        }
    }

    override fun onRewardedVideoAdOpened() {
        Timber.d("Rewarded Video Opened")
    }

    override fun onRewardedVideoStarted() {
        Timber.d("OnRewardedVideoStarted")
    }
}
