/*
 * Runs the entry screen: it shows an animated loading view, checks Google Play services and update
 * status, and reduces whatever launched the app to one action string. onStart checks Play services
 * before starting SplashThread and the Branch session. onResume registers for update events and
 * resolves a Firebase dynamic link, then calls handleIncomingIntent to read push extras, shared
 * media or link URIs, and setupObservers to subscribe to the view model. renderState reacts to
 * each SplashViewState by recording user properties, showing errors and starting the next
 * activity, decoding push action codes by their leading digits.
 */
package com.talveren.app.presentation.splash

import android.app.SearchManager
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageSwitcher
import android.widget.ImageView
import android.widget.TextSwitcher
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.NotificationManagerCompat
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.Observer
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.iid.FirebaseInstanceId
import com.crashlytics.android.Crashlytics
import io.branch.referral.Branch
import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.domain.entities.shop.ShopItemType
import com.talveren.app.presentation.community.detail.SinglePostActivity
import com.talveren.app.presentation.community.wall.UserWallActivity
import com.talveren.app.presentation.conversations.ConversationsActivity
import com.talveren.app.presentation.courses.CourseListActivity
import com.talveren.app.presentation.dailyreward.DailyRewardActivity
import com.talveren.app.presentation.dashboard.DashboardActivity
import com.talveren.app.presentation.dictionary.DictionarySearchActivity
import com.talveren.app.presentation.grammar.GrammarActivity
import com.talveren.app.presentation.introduction.IntroActivity
import com.talveren.app.presentation.login.LoginActivity
import com.talveren.app.presentation.notification.NotificationActivity
import com.talveren.app.presentation.profile.ProfileStatsActivity
import com.talveren.app.presentation.taltelix.TalteLixActivity
import com.talveren.app.presentation.refer.ReferAndEarnActivity
import com.talveren.app.presentation.shop.shopitems.ShopItemDetailsActivity
import com.talveren.app.presentation.shop.shopitems.ShopItemsActivity
import com.talveren.app.presentation.transaction.WalletActivity
import com.talveren.app.premium.R
import com.uxcam.UXCam
import app.events.AppUpdateEvent
import app.events.AppUpdateLaterEvent
import app.feed.tracking.BaseActivity
import app.entry.ForceUpdateDialog
import app.entry.OptionalUpdateDialog
import app.entry.ImageViewFactory
import app.entry.TextViewFactory
import app.entry.SwitcherTimerTask
import app.entry.FcmTokenListener
import app.entry.CourseLogObserver
import app.entry.UserChangeObserver
import app.entry.SplashViewModel
import app.entry.SplashViewState
import app.entry.LookupTables
import app.analytics.AnalyticsManager
import app.learning.client.util.readStreamBytes
import app.learning.client.util.extractQuery
import app.chat.setDrawableRes
import app.navigation.model.NavigationTab
import app.core.PushMediaTypes
import app.core.Screen
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Timer
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * viewModel is lateinit and is used from both onResume callbacks and from the update-event
 * subscriber, so every one of those paths needs injection to have run first or it throws.
 */
class SplashActivity : BaseActivity() {

    /**
     * Reading this before it is injected throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModel: SplashViewModel
    internal var counter = 0
    /**
     * Public and mutable so code outside the class can store a token on it; nothing in this class
     * reads it.
     */
    var fcmToken: String? = null

    /**
     * Set only when an http or https link to the expected host has no query; the 31–35 dictionary
     * branch of renderState then copies it into the search intent as search_redirect_url.
     */
    private var redirectUrl: String? = null
    /**
     * Filled from a shared image in handleIncomingIntent; in renderState a non-null value makes
     * the dashboard intent carry shared_from gallery.
     */
    private var imageUrl: String? = null
    /**
     * Result for the cache copy of a shared GIF, forwarded to the dashboard as gif_url.
     */
    private var gifUrl: String? = null
    /**
     * String form of the file URI of a shared video copied into the cache, forwarded as video_url.
     */
    private var videoUrl: String? = null
    private var userId: String? = null
    private var youtubeSharedText: String? = null

    /**
     * Nullable copies of the update entity's flags; the observer compares them with == true, so
     * null behaves as false.
     */
    private var shouldUpdate: Boolean? = false
    private var shouldForce: Boolean? = false

    /**
     * Request code handed to the Play services error dialog, which launches the resolution for a
     * result.
     */
    private val REQUEST_CODE = 9000

    /**
     * Opens this app's own Play Store listing through a market URI built from packageName; if no
     * installed app handles that scheme, the exception is printed and the user stays on the splash
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun launchAppUpdate(event: AppUpdateEvent) {
        val appPackageName = packageName
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$appPackageName")))
        } catch (anfe: ActivityNotFoundException) {
            anfe.printStackTrace()
        }
    }

    // Launch event to update app later
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun launchAppUpdateLater(event: AppUpdateLaterEvent) {
        // Load data
        loadOldUserData()
    }

    /**
     * Builds the animated loading screen only; no data is requested here, since
     * handleIncomingIntent and setupObservers run from the dynamic-link callbacks in onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before any findCachedView call, because views are looked up in this layout and
        // then kept in the cache for the activity's lifetime.
        setContentView(R.layout.activity_splash)

        hookNoop()

        UXCam.startWithKey("YOUR_UXCAM_APP_KEY")
        findCachedView(R.id.textView4).visibility = View.VISIBLE

        val logo = findCachedView(R.id.imageLogo)
        // findCachedView returns a plain View, so this cast throws ClassCastException if the id
        // belongs to a different widget type.
        setDrawableRes(logo as ImageView, R.drawable.talveren_logo)


        val fifi = findCachedView(R.id.imageSplashFifi) as ImageView
        setDrawableRes(fifi, R.drawable.ic_fifi_splash)

        // The four labels and the four drawables in ids are listed in the same order, so index i
        // in one array matches index i in the other.
        val labels: Array<String> = arrayOf(getString(R.string.prepare_books),
            getString(R.string.download_language),
            getString(R.string.upload_database),
            getString(R.string.have_icecream)
        )

        val ids = intArrayOf(
            R.drawable.ic_splash_books,
            R.drawable.ic_splash_languages,
            R.drawable.ic_splash_database,
            R.drawable.ic_splash_icecream)

        // Stored in the shared holder before the timer starts, so the first tick, scheduled with
        // no delay, already finds both arrays.
        LookupTables.labels = labels
        LookupTables.ids = ids

        // Set Factory

        findCachedView(R.id.imageViewRandom).apply {
            (this as ImageSwitcher).setFactory(ImageViewFactory(this@SplashActivity))
        }

        // Each switcher needs its factory before it is asked to show content, and the timer below
        // starts at once, so both factories are set first.
        findCachedView(R.id.textSwitcher).apply {
            (this as TextSwitcher).setFactory(TextViewFactory(this@SplashActivity))
        }

        // SwitcherTimerTask runs immediately and then every 1000 ms on the Timer's own background
        // thread, not on the main thread.
        Timer().scheduleAtFixedRate(SwitcherTimerTask(this), 0, 1000)
    }

    /**
     * Pairs with the register call in onResume, so update events reach this activity only while it
     * is resumed.
     */
    override fun onPause() {
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Registered before the dynamic-link lookup so AppUpdateEvent and AppUpdateLaterEvent
        // posted during startup reach the subscriber methods.
        EventBus.getDefault().register(this)

        // Both listeners are scoped to this activity, and on either outcome handleIncomingIntent
        // runs before setupObservers, so viewModel.courseId is set before the view model is
        // observed. A failed lookup is treated as no link.
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
            .addOnSuccessListener(this) {
                val pendingDynamicLinkData = it
                val msg = "Firebase dynamic link Pending Data link: ${pendingDynamicLinkData?.link}"
                Timber.d(msg)
                // A null link just makes handleIncomingIntent skip its dynamic-link branch; a push
                // bundle still takes priority over any link.
                handleIncomingIntent(pendingDynamicLinkData?.link)
                setupObservers()
            }
            .addOnFailureListener(this) { failure ->
                Timber.d("Firebase dynamic link failed")
                failure.printStackTrace()
                handleIncomingIntent(null)
                setupObservers()
            }
    }

    /**
     * Startup continues only when Play services report SUCCESS. A resolvable error shows Google's
     * dialog and leaves the activity open; any other error finishes it, and in both cases neither
     * SplashThread nor the Branch session starts.
     */
    override fun onStart() {
        super.onStart()
        val api = GoogleApiAvailability.getInstance()
        val resultCode = api.isGooglePlayServicesAvailable(this)
        var status = true
        if (resultCode != ConnectionResult.SUCCESS) {
            status = false
            if (api.isUserResolvableError(resultCode)) {
                api.getErrorDialog(this, resultCode, REQUEST_CODE).show()
            } else {
                Timber.d("SplashActivity  This device is not supported.")
                finish()
            }
        }

        if (status) {
            // Started on each onStart that passes the check, so coming back to this activity
            // starts another SplashThread.
            SplashThread().start()

            // Handle deep link
            Branch.getInstance().initSession(DeepLinkHandler, intent.data, this)
        }
    }

    /**
     * Reached when the update entity asks for no update, or from an AppUpdateLaterEvent posted on
     * the EventBus.
     */
    private fun loadOldUserData() {
        // Load data for the old user
        viewModel.loadOldUser()
    }

    /**
     * Starts the FCM token fetch, then observes splash state, the update-check status and the
     * update entity with this activity as lifecycle owner. The empty observer on
     * checkUpdateEntityStatus only keeps that LiveData active.
     */
    private fun setupObservers() {
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(FcmTokenListener(this))

        viewModel.getSplashState().observe(this, Observer {
            it?.let { renderState(it) }
        })
        viewModel.checkUpdateEntityStatus().observe(this, Observer {})
        // Picks one outcome per update entity: a forced update wins over an optional one, and the
        // old user is loaded only when neither flag is true. Example: shouldForce true with
        // shouldUpdate false shows ForceUpdateDialog, false with true shows OptionalUpdateDialog,
        // and null with null loads data.
        viewModel.getUpdateEntity().observe(this, Observer {
            shouldUpdate = it?.shouldUpdate
            shouldForce = it?.shouldForce

            if (shouldForce == true && shouldUpdate == true) {
                ForceUpdateDialog(this).show()
            } else if (shouldForce == true) {
                ForceUpdateDialog(this).show()
            } else if (shouldUpdate == true) {
                OptionalUpdateDialog(this).show()
            } else {
                loadOldUserData()
            }
        })
    }

    /**
     * Applies one state in a fixed order: loading indicator, user analytics, error snackbar, intro
     * launch, user load, migration, screen navigation and finally push-action routing. Several
     * branches call finish(), but the later checks in the same call still run.
     */
    private fun renderState(state: SplashViewState) {
        if (state.showLoading) {
            findCachedView(R.id.progressLoading).visibility = View.VISIBLE
        } else {
            findCachedView(R.id.progressLoading).visibility = View.GONE
        }

        // Runs only when the state carries a profile update: the user id goes to Crashlytics and
        // Branch, then a single property map is built for analyticsTracker, with each nullable
        // field added only when present.
        state.updateProfileEvent?.content?.let { user ->

            // Register the user id
            user.id?.let {
                Crashlytics.setUserIdentifier(it)
                Branch.getInstance(applicationContext).setIdentity(it)
            }

            // Set user profile stats
            val stats = hashMapOf<String, Any>()
            user.name?.let { stats.put("Name", it) }
            user.email?.let { stats.put("Email", it) }
            user.phone?.let { stats.put("Phone", it) }
            user.id?.let { stats.put("Identity", it) }
            stats.put("Coins", user.coins)

            // Set course stats
            user.currentCourseId?.let {
                stats.put("Course_Id", it)

                // Get course state
                val course = user.courseStates?.firstOrNull { cr -> cr.courseId == it }

                // Set target and source language
                course?.let { cr ->
                    cr.targetLanguage?.let { stats.put("Target_Language", it) }
                    cr.sourceLanguage?.let { stats.put("Source_Language", it) }
                    // Course_Langpair is the lowercase source, a literal 2, then the lowercase
                    // target; for example, source EN and target DE give en2de. It is set only when
                    // both languages are present.
                    if (cr.targetLanguage != null && cr.sourceLanguage != null) {
                        stats.put(
                            "Course_Langpair",
                            "${cr.sourceLanguage!!.toLowerCase()}2${cr.targetLanguage!!.toLowerCase()}"
                        )
                    }
                }
            }

            Timber.d("UserID${user.id}")
            user.fcmToken?.let { stats.put("fcm_token", it) }

            // Properties are sent before setUserId, and the same id is also stored in the map as
            // Identity.
            analyticsTracker.setUserProperties(stats)

            // Set user id
            user.id?.let {
                analyticsTracker.setUserId(it)
            }
        }

        // Error
        if (state.showError?.content == true) {
            findCachedView(R.id.layoutRoot).run {
                val snackBar =
                    Snackbar.make(this as CoordinatorLayout, R.string.something_went_wrong, -1)
                snackBar.show()
            }
        }

        // The chosen screen travels to IntroActivity in the target_screen extra, and this activity
        // finishes.
        state.launchNewAppIntroEvent?.content?.let { screen ->
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, IntroActivity::class.java,
                arrayOf("target_screen" to screen))
            finish()
        }


        if (state.loadUserEvent?.content == true) {
            // Passes this class's userId field and observes the result with the shared
            // CourseLogObserver.
            viewModel.loadUser(userId).observe(this, CourseLogObserver)
        }

        // Migrate user data
        state.migrateUserEvent?.content?.let {
            // user_migrated is logged as soon as the migration is requested, not when it
            // completes; UserChangeObserver receives the result.
            viewModel.migrateUser(it).observe(this, UserChangeObserver)
            analyticsTracker.logEvent("user_migrated")
        }

        // Only LOGIN, DASHBOARD and COURSE_LIST start an activity and finish; any other Screen
        // leaves this one open. COURSE_LIST marks the launch as the first one, with SPLASH as the
        // parent screen.
        state.navigateEvent?.content?.let { to ->
            when (to) {

                Screen.LOGIN -> {
                    org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this,
                        LoginActivity::class.java, arrayOf())

                    finish()
                }

                Screen.DASHBOARD -> {
                    org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this,
                        DashboardActivity::class.java, arrayOf())
                    finish()
                }

                Screen.COURSE_LIST -> {
                    org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this,
                        CourseListActivity::class.java,
                        arrayOf("parent_screen" to Screen.SPLASH,
                            "intent_is_first_time" to true))
                    finish()
                }

                else -> {
                }
            }
        }

        // Routes a push action string to an activity by its leading digits, checked top to bottom.
        // Two-digit prefixes such as 23, 71–74, 31–35 and 77 must stay ahead of the single-digit
        // 2, 3 and 7 cases, and 80 and 89 ahead of 8. Payloads start at index 3, after the
        // two-digit code and one separator. Any exception, and any branch that leaves the intent
        // null, ends on DashboardActivity.
        state.handlePushAction?.content?.let { oPushAction ->

            Timber.d("Handle Push Action $oPushAction")
            var pushAction = oPushAction


            // Trimmed so that surrounding whitespace neither defeats startsWith nor makes toInt
            // throw.
            pushAction = pushAction.trim()
            Timber.d("handlePushAction: $pushAction")

            // Labelled so the 8 branch can return@handling and skip both startActivity and finish,
            // leaving the splash screen up behind its dialog.
            run handling@{
                var nextActivityIntent: Intent? = null

                try {

                    when {

                        pushAction.startsWith("23") -> {
                            // Example: 23:abc is longer than 4 characters, so user_id is abc. 23:a
                            // is too short, which leaves the intent null, and the fallback
                            // dashboard opens instead.
                            if (pushAction.length > 4) {
                                val userId = pushAction.substring(3)

                                nextActivityIntent = Intent(this@SplashActivity, UserWallActivity::class.java)
                                nextActivityIntent.putExtra("user_id", userId)
                                nextActivityIntent.putExtra("launch_dashboard", true)
                                nextActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    .or(Intent.FLAG_ACTIVITY_CLEAR_TASK))
                            } else {
                                nextActivityIntent = null
                            }
                        }

                        pushAction.startsWith("71") -> {

                            // Example: 71:grammar upper-cases to GRAMMAR and opens GrammarActivity
                            // when that equals ModuleType.GRAMMAR's toString. An unmatched type
                            // leaves the intent null, and a bare 71 makes substring throw; both
                            // end on the dashboard.
                            val courseType = pushAction.substring(3)

                            nextActivityIntent = when {

                                courseType.toUpperCase() == ModuleType.CONVERSATION.toString() ->
                                    Intent(this@SplashActivity, ConversationsActivity::class.java)

                                courseType.toUpperCase() == ModuleType.GRAMMAR.toString() ->
                                    Intent(this@SplashActivity, GrammarActivity::class.java)


                                else -> null
                            }
                        }

                        pushAction.startsWith("72") -> {
                            val shopItemType = pushAction.substring(3)
                            nextActivityIntent = Intent(this@SplashActivity, ShopItemsActivity::class.java)
                            // The type is forwarded upper-cased and is not checked against
                            // ShopItemType here, unlike the 74 branch.
                            nextActivityIntent.putExtra("shop_item_type", shopItemType.toUpperCase())
                            nextActivityIntent.putExtra("launch_dashboard", true)
                        }

                        pushAction.startsWith("73") -> {
                            val shopId = pushAction.substring(3)
                            nextActivityIntent = Intent(this@SplashActivity, ShopItemDetailsActivity::class.java)
                            nextActivityIntent.putExtra("shop_id", shopId)
                            nextActivityIntent.putExtra("launch_dashboard", true)
                        }

                        pushAction.startsWith("74") -> {
                            val shopItemType = pushAction.substring(3)
                            // valueOf is case-sensitive and throws IllegalArgumentException for
                            // any text that is not an exact constant name; the catch then opens
                            // the dashboard. On success, the enum value itself goes into
                            // shop_type.
                            val type = ShopItemType.valueOf(shopItemType)
                            nextActivityIntent = Intent(this@SplashActivity, ShopItemDetailsActivity::class.java)
                            nextActivityIntent.putExtra("shop_type", type)
                            nextActivityIntent.putExtra("launch_dashboard", true)
                        }

                        pushAction.startsWith("31") ||
                            pushAction.startsWith("32") ||
                            pushAction.startsWith("33") ||
                            pushAction.startsWith("34") ||
                            pushAction.startsWith("35") -> {

                            // The first two digits become the request code, and the remainder goes
                            // to extractQuery. Example: for 35:<link>, a found query opens the
                            // dictionary search with it; otherwise the dashboard gets action 35
                            // and the remainder as push_params.
                            val requestCode = pushAction.substring(0, 2).toInt()
                            val optionalNextActivity = pushAction.substring(3)
                            val extracted = extractQuery(optionalNextActivity)

                            nextActivityIntent = when {

                                extracted != null -> {
                                    Intent(this@SplashActivity, DictionarySearchActivity::class.java)
                                        .apply {
                                            // ACTION_SEARCH with SearchManager.QUERY is the
                                            // standard search-intent shape; search_redirect_url is
                                            // added only when redirectUrl was set by a link
                                            // without a query.
                                            action = Intent.ACTION_SEARCH
                                            redirectUrl?.let {
                                                this@apply.putExtra("search_redirect_url",
                                                    it)
                                            }
                                            this@apply.addFlags(
                                                Intent.FLAG_ACTIVITY_NEW_TASK
                                                    .or(Intent.FLAG_ACTIVITY_CLEAR_TASK))
                                            putExtra(SearchManager.QUERY, extracted)
                                        }
                                }


                                else -> {
                                    Intent(this@SplashActivity, DashboardActivity::class.java)
                                        .apply {
                                            putExtra("action", requestCode)
                                            putExtra("push_params", optionalNextActivity)
                                        }
                                }
                            }
                        }

                        pushAction.startsWith("77") -> {
                            // A bare 77 or 77: gives a null post_id; 77:p9 gives p9.
                            val postId = if (pushAction.length > 3) pushAction.substring(3) else null
                            nextActivityIntent = Intent(this@SplashActivity, SinglePostActivity::class.java)
                            nextActivityIntent.putExtra("post_id", postId)
                        }

                        pushAction.startsWith("89") -> {
                            // action is always 89 here. Without a payload push_params is 10, so 89
                            // sends 10 and 89:3 sends 3.
                            val requestCode = pushAction.substring(0, 2).toInt()
                            val optionalNextActivity =
                                if (pushAction.length > 3) pushAction.substring(3) else "10"
                            nextActivityIntent = Intent(this@SplashActivity, DashboardActivity::class.java)
                                .apply {
                                    putExtra("action", requestCode)
                                    putExtra("push_params", optionalNextActivity)
                                }
                        }

                        pushAction.startsWith("90") -> {
                            // The whole string must parse as an integer: 90 gives action 90, but
                            // 90:x throws and the catch opens the dashboard instead of
                            // DailyRewardActivity.
                            val requestCode = pushAction.toInt()
                            nextActivityIntent = Intent(this@SplashActivity, DailyRewardActivity::class.java)

                            nextActivityIntent.addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK
                                    .or(Intent.FLAG_ACTIVITY_CLEAR_TASK))
                            nextActivityIntent.putExtra("action", requestCode)
                        }

                        pushAction.startsWith("95") -> {
                            nextActivityIntent = Intent(this@SplashActivity, WalletActivity::class.java)

                            nextActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                .or(Intent.FLAG_ACTIVITY_CLEAR_TASK))
                        }

                        pushAction.startsWith("99") -> {
                            val query = if (pushAction.length > 3) pushAction.substring(3) else null
                            nextActivityIntent = Intent(this@SplashActivity, DictionarySearchActivity::class.java)
                                .apply {
                                    action = Intent.ACTION_SEARCH
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        .or(Intent.FLAG_ACTIVITY_CLEAR_TASK))
                                    putExtra("query", query)
                                }
                        }

                        pushAction.startsWith("96") -> {

                            nextActivityIntent = Intent(this@SplashActivity, TalteLixActivity::class.java)
                            nextActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                .or(Intent.FLAG_ACTIVITY_CLEAR_TASK))
                        }

                        pushAction.startsWith("93") -> {

                            nextActivityIntent = Intent(this@SplashActivity, NotificationActivity::class.java)
                            nextActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                .or(Intent.FLAG_ACTIVITY_CLEAR_TASK))
                        }

                        pushAction.startsWith("80") -> {
                            // As with 90, only a fully numeric string such as 80 reaches
                            // ReferAndEarnActivity; any suffix throws into the dashboard fallback.
                            val requestCode = pushAction.toInt()
                            nextActivityIntent = Intent(this@SplashActivity, ReferAndEarnActivity::class.java)

                            nextActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                .or(Intent.FLAG_ACTIVITY_CLEAR_TASK))
                            nextActivityIntent.putExtra("action", requestCode)
                        }

                        pushAction.startsWith("5") -> {
                            // Any action starting with 5 must be wholly numeric, and the full
                            // number is passed on; for example, 52 gives action 52.
                            val requestCode = pushAction.toInt()
                            nextActivityIntent = Intent(this@SplashActivity, ProfileStatsActivity::class.java)
                            nextActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                .or(Intent.FLAG_ACTIVITY_CLEAR_TASK))
                            nextActivityIntent.putExtra("action", requestCode)
                        }

                        pushAction.startsWith("1") ||
                            pushAction.startsWith("3") ||
                            pushAction.startsWith("2") ||
                            pushAction.startsWith("7") ||
                            pushAction.startsWith("4") -> {

                            // A shared-content code such as 7:<path> maps to 7 without parsing,
                            // since its payload is a path or text. Other codes here must be wholly
                            // numeric: 2 gives RHYTHM, 3 gives EXPLORE, 4 gives SHOP, and 15 or 21
                            // fall to HOME.
                            val requestCode = if (pushAction.startsWith("7")) {

                                Timber.d("ImageUri $imageUrl")

                                7
                            } else {
                                pushAction.toInt()
                            }

                            val selectedTab = when (requestCode) {
                                2 -> NavigationTab.RHYTHM
                                3 -> NavigationTab.EXPLORE
                                4 -> NavigationTab.SHOP
                                7 -> NavigationTab.COMMUNITY
                                else -> NavigationTab.HOME
                            }

                            Timber.d("Action Code $requestCode $selectedTab")
                            nextActivityIntent = Intent(this@SplashActivity, DashboardActivity::class.java)
                            nextActivityIntent.putExtra("selected_tab", selectedTab)
                            // All shared-media fields are forwarded even when null. shared_from
                            // prefers gallery when an image path exists, then youtube for shared
                            // text, and is left out for GIF or video shares.
                            nextActivityIntent.putExtra("image_url", imageUrl)
                            nextActivityIntent.putExtra("gif_url", gifUrl)
                            nextActivityIntent.putExtra("video_url", videoUrl)
                            nextActivityIntent.putExtra("youtube_shared_text", youtubeSharedText)

                            if (imageUrl != null) {
                                nextActivityIntent.putExtra("shared_from", "gallery")
                            } else if (youtubeSharedText != null) {
                                nextActivityIntent.putExtra("shared_from", "youtube")
                            }
                        }


                        // Reached for 8 and for codes such as 81 or 88, but not for 80 or 89,
                        // which matched earlier.
                        pushAction.startsWith("8") -> {
                            // Shows a dialog and stays on this screen
                            showNextSessionDialog()
                            return@handling
                        }
                        else -> {
                            // Any other prefix, such as 0, 6, or a 9 code not listed above, needs
                            // a fully numeric string: 61 opens the dashboard with action 61, while
                            // 6a throws into the catch.
                            val requestCode = pushAction.toInt()

                            nextActivityIntent = Intent(this@SplashActivity, DashboardActivity::class.java)
                            nextActivityIntent.putExtra("action", requestCode)
                        }
                    }

                } catch (exc: Exception) {
                    exc.printStackTrace()
                    nextActivityIntent = Intent(this@SplashActivity, DashboardActivity::class.java)
                }

                // Failed parses and branches that left the intent null both end here on the
                // dashboard; finish() then takes the splash screen off the back stack.
                startActivity(nextActivityIntent ?: Intent(this@SplashActivity, DashboardActivity::class.java))
                finish()
            }

            Timber.d("Push Handled")
        }
    }


    /**
     * Reduces the launch intent to at most one action string stored in viewModel.courseId. Shared
     * media from ACTION_SEND is copied into the cache first, and the intent URI is rewritten to
     * carry mbdl=7:<path>. The source is then chosen in priority order: a push bundle, else the
     * dynamic link, else that intent URI. When nothing yields a string, courseId is left as it
     * was.
     */
    private fun handleIncomingIntent(pendingDynamicLink: Uri?) {
        val nIntent = intent
        val pushExtra = nIntent.getBundleExtra("push")
        val pushAction = nIntent.getStringExtra("custom_push")
        val notificationId = nIntent.getIntExtra("notification_id", -1)
        var intentUri = nIntent.data
        val action = nIntent.action
        var type = nIntent.type
        // The EXTRA_STREAM URI is kept only when isForeignContentUri accepts it, so a non-content
        // URI, or one served by this app's own provider, leaves path null.
        var path = (nIntent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri)
            ?.takeIf { isForeignContentUri(it) }

        Timber.d("Received Intent : $nIntent" + "\n Push Extra: "
            + pushExtra + "\nNotificationId : " + notificationId)

        if (action == Intent.ACTION_SEND) {
            if (type != null) {
                when {

                    PushMediaTypes.ImageMimeTypes.contains(type) || PushMediaTypes
                        .imageExtensions.contains(
                            path?.let {
                                d.k.b.a.q0.m.d_2.a(this,
                                    it)
                            }?.substringAfterLast(".").also { Timber.d("Extension") }
                        ) -> {
                        Timber.d("type $type")
                        Timber.d("type $path")
                        if (path != null) {
                            try {
                                val imageStream = contentResolver.openInputStream(path as Uri)
                                // When intent.data yields no name, the saved image gets a jpg
                                // extension.
                                val extension = intent.data?.let { d.k.b.a.q0.m.d_2.a(this, it) }
                                    ?.substringAfterLast(".")

                                val selectedImage = BitmapFactory.decodeStream(imageStream)

                                // Save the decoded image and keep its path
                                val uri = d.k.b.a.q0.m.d_2.a(
                                    this, selectedImage,
                                    "${d.k.b.a.q0.m.d_2.e()}.${extension ?: "jpg"}")
                                        ?: return
                                // If either helper returns null, the function returns at once, so
                                // no push bundle or link is examined and no action string is set
                                // for this launch.
                                imageUrl = d.k.b.a.q0.m.d_2.a(this, uri) ?: return
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            // This sits outside the try, so it is set even when decoding failed.
                            // The intent-data branch below then reads the mbdl parameter back as
                            // 7:<path>.
                            intentUri = Uri.parse("https://www.langapp.example?mbdl=7:$path")
                        }
                    }

                    type.startsWith("text/") -> {
                        // If EXTRA_TEXT is missing, the string template writes the literal text
                        // null into the mbdl payload.
                        youtubeSharedText = nIntent.extras?.getString(Intent.EXTRA_TEXT)

                        intentUri = Uri.parse("https://www.langapp" +
                            ".example?mbdl=7:$youtubeSharedText")
                    }

                    "image/gif".contains(type) || PushMediaTypes
                        .gifExtensions.contains(
                            path?.let {
                                d.k.b.a.q0.m.d_2.a(
                                    this, it)
                            }?.substringAfterLast(".").also { Timber.d("Extension") }
                        ) -> {
                        if (path != null) {
                            try {
                                val imageStream = contentResolver.openInputStream(path as Uri)
                                // The whole stream is read into memory, then written in 1024-byte
                                // chunks to a timestamped .gif file in the cache directory.
                                val buf = imageStream.readStreamBytes()
                                val bis = ByteArrayInputStream(buf)
                                val buffer = ByteArray(1024)
                                var bytesRead: Int = bis.read(buffer)

                                val path2 = baseContext.cacheDir
                                val gifPath = File(path2, "gif_name" + System.currentTimeMillis() + ".gif")
                                gifPath.createNewFile()
                                val fos = FileOutputStream(gifPath)

                                while (bytesRead != -1) {
                                    fos.write(buffer, 0, bytesRead)
                                    bytesRead = bis.read(buffer)
                                }
                                bis.close()
                                fos.close()

                                val uri = Uri.fromFile(gifPath)
                                gifUrl = d.k.b.a.q0.m.d_2.a(this, uri)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        Timber.d("Gif path $path \n $gifUrl")
                        intentUri = Uri.parse("https://www.langapp.example?mbdl=7:$path")
                    }

                    PushMediaTypes.videoMimeTypes.contains(type) || PushMediaTypes
                        .videoExtensions.contains(
                            path?.let {
                                d.k.b.a.q0.m.d_2.a(
                                    this, it)
                            }?.substringAfterLast(".").also { Timber.d("Extension") }
                        ) -> {
                        if (path != null) {
                            try {
                                val imageStream = contentResolver.openInputStream(path as Uri)
                                // A null stream or buffer is tolerated here: the loop never runs,
                                // but an empty .mp4 file is still created.
                                val buf = imageStream?.readStreamBytes()
                                val bis = buf?.let { ByteArrayInputStream(it) }
                                val buffer = ByteArray(1024)
                                var bytesRead: Int? = bis?.read(buffer)

                                val path2 = baseContext.cacheDir
                                val videoPath = File(path2, "video_name" + System.currentTimeMillis() + ".mp4")
                                videoPath.createNewFile()
                                val fos = FileOutputStream(videoPath)

                                while (bytesRead != null && bytesRead != -1) {
                                    if (bytesRead != null) {
                                        fos.write(buffer, 0, bytesRead)
                                    }
                                    bytesRead = bis?.read(buffer)
                                }

                                bis?.close()
                                fos.close()

                                // The stored value is the string form of the file URI from
                                // DocumentFile.fromFile.
                                val uri = DocumentFile.fromFile(videoPath).uri
                                videoUrl = uri.toString()
                                Timber.d("Video path : $buf \nVideo Path :$videoUrl")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        intentUri = Uri.parse("https://www.langapp.example?mbdl=7:$path")
                    }
                }
            }

        } else if (action == Intent.ACTION_MAIN) {
            Timber.i("onSharedIntent: nothing shared")
        }

        Timber.d("Intent Uri: $intentUri")
        var pushActionString: String? = null

        // A push bundle wins over both links. The matching notification is cancelled first, unless
        // the id is missing, which getIntExtra reports as -1.
        if (pushExtra != null) {

            if (notificationId != -1) {
                Timber.d("Clearing Notification. Id: $notificationId")
                val notificationManagerCompat = NotificationManagerCompat.from(this@SplashActivity)
                notificationManagerCompat.cancel(notificationId)
            }

            var actionLabel: String? = null
            val extras = hashMapOf<String, Any?>()

            // Every bundle entry is copied for analytics; button_clicked is added afterwards when
            // a button label was found.
            for (eKey in pushExtra.keySet()) {
                val value = pushExtra.get(eKey)
                extras[eKey] = value
            }

            var action: String? = null
            Timber.d("Push Extras $extras\nAction : $pushAction")

            // custom_push selects the deep link: LEFT and RIGHT read the link and label of button
            // 1 or 2, and any other value reads deepLink. Without custom_push, wzrk_dl is
            // preferred over deepLink, and if neither key is present the action stays null.
            if (pushAction != null) {
                when (pushAction) {
                    "LEFT" -> {
                        action = pushExtra.getString("button_1_dl")
                        actionLabel = pushExtra.getString("button_1_text")
                    }
                    "RIGHT" -> {
                        action = pushExtra.getString("button_2_dl")
                        actionLabel = pushExtra.getString("button_2_text")
                    }
                    else -> {
                        action = pushExtra.getString("deepLink")
                    }
                }
            } else {
                action = when {
                    pushExtra.containsKey("wzrk_dl") -> pushExtra.getString("wzrk_dl")
                    pushExtra.containsKey("deepLink") -> pushExtra.getString("deepLink")
                    else -> null
                }
            }

            pushActionString = action

            if (actionLabel != null) {
                extras["button_clicked"] = actionLabel
            }

            // push_opened is logged for every push bundle, even when no action string was found.
            analyticsTracker.logEvent("push_opened",
                extras as Map<String, Any>,
                AnalyticsManager.LogLevel.CUSTOM)
        } else if (pendingDynamicLink != null) {
            // Only http or https links whose host contains the expected domain yield an action.
            // With no query, the whole link becomes 35:<link> and is also kept as redirectUrl.
            // With a query, the mbdl parameter is used as is, so ?mbdl=23:abc gives 23:abc. Other
            // hosts, or queries without mbdl, give null.
            if (pendingDynamicLink.scheme!!.equals("https", ignoreCase = true)
                || pendingDynamicLink.scheme!!.equals("http", ignoreCase = true)) {

                val uriHost = pendingDynamicLink.host!!
                pushActionString = if (uriHost.contains("langapp.example")) {

                    if (pendingDynamicLink.query == null) {
                        // Default
                        redirectUrl = pendingDynamicLink.toString()
                        "35:$pendingDynamicLink"
                    } else {
                        val uriQuery = pendingDynamicLink.query!!
                        when {
                            uriQuery.contains("mbdl") -> {
                                pendingDynamicLink.getQueryParameter("mbdl").also {
                                    Timber.d("Push Action : $it")
                                }
                            }
                            else -> null
                        }
                    }
                } else {
                    null
                }
            }
        } else if (intentUri != null) {
            // Same rules as the dynamic-link branch, plus the mbshi scheme, which only reads mbdl
            // and treats a missing query as empty. A rewritten shared-media URI lands here and
            // yields 7:<path>.
            val scheme = intentUri.scheme!!
            if (scheme.equals("https", ignoreCase = true) || scheme.equals("http", ignoreCase = true)) {

                val uriHost = intentUri.host!!
                pushActionString = if (uriHost.contains("langapp.example")) {

                    if (intentUri.query == null) {
                        // Default
                        redirectUrl = intentUri.toString()
                        "35:$intentUri"
                    } else {
                        val uriQuery = intentUri.query!!
                        when {
                            uriQuery.contains("mbdl") -> {
                                intentUri.getQueryParameter("mbdl").also {
                                    Timber.d("Push Action : $it")
                                }
                            }
                            else -> null
                        }
                    }
                } else {
                    null
                }
            } else if (scheme.equals("mbshi", ignoreCase = true)) {
                val uriQuery = intentUri.query ?: ""
                pushActionString = when {
                    uriQuery.contains("mbdl") -> {
                        intentUri.getQueryParameter("mbdl")
                    }
                    else -> null
                }
            }
        }

        // A null result keeps whatever courseId the view model already held.
        if (pushActionString != null) {
            viewModel.courseId = pushActionString
        }
    }


    /**
     * Returns true only for content URIs whose authority is not this package's: either a provider
     * from another app, or an authority no installed provider resolves, since a null package name
     * differs from packageName. Non-content schemes and URIs without an authority return false.
     */
    private fun isForeignContentUri(uri: Uri): Boolean {
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.scheme, ignoreCase = true)) return false
        val authority = uri.authority ?: return false
        val provider = packageManager.resolveContentProvider(authority, 0)
        return provider?.packageName != packageName
    }

    /**
     * Created lazily on the first lookup and kept for the activity's lifetime.
     */
    private var viewCache: HashMap<Int, View>? = null

    // Looks up views by id and caches them
    fun findCachedView(resId: Int): View {
        // The first call for an id stores the result of findViewById; later calls return the
        // stored view without searching the hierarchy, so a view replaced after its first lookup
        // is not seen.
        val cache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        return cache.getOrPut(resId) { findViewById(resId) }
    }

}
