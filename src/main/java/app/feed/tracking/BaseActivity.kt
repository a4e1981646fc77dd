/*
 * Shared base for the app's activities: before attach it wraps the base context in a saved locale,
 * and on resume it reports the screen to analytics. It keeps track of one error dialog and runs a
 * permission flow in which a denied result leads to a rationale dialog or a settings dialog. It
 * also maps short numeric deep-link strings to intents and starts them, with the dashboard as the
 * fallback. Locale values live in one private preferences file, read through the application-level
 * context holder. The permission flow depends on permissionRequestCode: results with any other
 * code go to super, and requestPermissionsWithRationale changes that code after each denial.
 */
package app.feed.tracking

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsManager
import app.chat.toLocaleCode
import app.core.LocalizedContextWrapper
import app.core.Screen
import app.navigation.maps.NextSessionDialog
import app.navigation.model.NavigationTab
import app.ui.dialog.ErrorDialog
import app.ui.dialog.GrantPermissionDialog
import app.ui.dialog.PermissionSettingDialog
import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.domain.entities.shop.ShopItemType
import com.talveren.app.presentation.TalverenApplication
import com.talveren.app.presentation.community.detail.SinglePostActivity
import com.talveren.app.presentation.community.wall.UserWallActivity
import com.talveren.app.presentation.conversations.ConversationsActivity
import com.talveren.app.presentation.dailyreward.DailyRewardActivity
import com.talveren.app.presentation.dashboard.DashboardActivity
import com.talveren.app.presentation.dictionary.DictionarySearchActivity
import com.talveren.app.presentation.grammar.GrammarActivity
import com.talveren.app.presentation.notification.NotificationActivity
import com.talveren.app.presentation.profile.ProfileStatsActivity
import com.talveren.app.presentation.taltelix.TalteLixActivity
import com.talveren.app.presentation.refer.ReferAndEarnActivity
import com.talveren.app.presentation.shop.shopitems.ShopItemDetailsActivity
import com.talveren.app.presentation.shop.shopitems.ShopItemsActivity
import com.talveren.app.presentation.transaction.WalletActivity
import dagger.android.support.DaggerAppCompatActivity
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

abstract class BaseActivity : DaggerAppCompatActivity() {

    /**
     * Read only inside attachBaseContext, which the framework calls before onCreate, so setting it
     * later through setSkipLocaleOverride does not change the context of the instance that is
     * already running.
     */
    private var skipLocaleOverride = false

    /**
     * Hook called with the permissions of a tracked request once every result in it is granted; it
     * does nothing unless a subclass overrides it.
     */
    open fun onPermissionsGranted(requestedPermissions: Array<out String>) {

    }

    fun hookNoop() {
        // do nothing
    }

    override fun attachBaseContext(newBase: Context) {
        if (!skipLocaleOverride) {
            // The activity's own base context is not attached yet at this point, so preferences
            // are read through the application context holder instead of through this activity.
            val sharedPref = TalverenApplication.contextHolder.getContext()
                .getSharedPreferences("com.talveren.app.PREFERENCE_FILE_MAIN", Context.MODE_PRIVATE)
            val localeLang = sharedPref.getString("locale_lang", null)
            // When no language was saved, the unwrapped context is used; the temp key written by
            // setTempLocale is not read here.
            if (localeLang != null) {
                super.attachBaseContext(
                    LocalizedContextWrapper.createLocalizedContext(
                        newBase,
                        localeLang
                    )
                )
            } else {
                super.attachBaseContext(newBase)
            }
        } else {
            super.attachBaseContext(newBase)
        }
    }

    open fun setSkipLocaleOverride(skip: Boolean) {
        skipLocaleOverride = skip
    }

    @Inject
    lateinit var analyticsTracker: AnalyticsManager

    /**
     * Holds at most one shown ErrorDialog; both showErrorDialog and onPause dismiss it and clear
     * the reference.
     */
    var errorDialog: ErrorDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets AppCompat load vector drawables from resources on older platforms; this is a
        // process-wide switch, so it is set again each time an activity is created.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    /** Injects this activity's @Inject members from the application's injector. */
    fun injectDependencies() = dagger.android.AndroidInjection.inject(this)

    fun showErrorDialog(show: Boolean) {
        if (!show) {
            errorDialog?.dismiss()
            errorDialog = null
        } else {
            // Any dialog already shown is dismissed first, so repeated calls with true leave only
            // one error dialog on screen.
            errorDialog?.dismiss()
            errorDialog = ErrorDialog()
            errorDialog?.show(supportFragmentManager, "ERROR_DIALOG")
        }
    }


    override fun onPause() {
        // Leaving the screen drops the error dialog, so a later showErrorDialog(false) finds
        // nothing to dismiss.
        if (errorDialog != null) {
            errorDialog!!.dismiss()
            errorDialog = null
        }
        super.onPause()
    }

    private var backEnabledState = true

    /**
     * The back state a screen last set through setBackEnabled (true until set); screens that
     * hold back presses for themselves (full-screen video, an ad) override both.
     */
    open val isBackEnabled: Boolean
        get() = backEnabledState

    open fun setBackEnabled(enabled: Boolean) {
        backEnabledState = enabled
    }

    /**
     * Only results carrying this code are handled here. After the rationale dialog it is the code
     * that dialog re-requests with; after the settings dialog it becomes 999, so later results
     * with 101 go to super unless it is set again.
     */
    var permissionRequestCode = 101

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Example: with the default 101, a result for code 200 goes to super untouched; once a
        // settings dialog has set the code to 999, a 101 result also goes to super.
        if (permissionRequestCode != requestCode) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            return
        }
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum stays 0 only while every
        // entry is granted.
        var sum = 0
        for (i in grantResults.indices) {
            sum += grantResults[i]
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // Handling stops at the first denied permission. If the system would still show a
                // rationale for it, the rationale dialog opens; otherwise the settings dialog
                // opens. Both receive the whole permissions array.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        permissions[i]
                    )
                ) {
                    requestPermissionsWithRationale(permissions, permissionRequestCode, true)
                } else {
                    requestPermissionsWithRationale(permissions, permissionRequestCode, false)
                }
                return
            }
        }
        // An empty grantResults calls no hook. Example: results [0, 0] give a sum of 0 and call
        // onPermissionsGranted, while [0, -1] has already returned inside the loop.
        if (grantResults.isNotEmpty() && (sum == PackageManager.PERMISSION_GRANTED)) {
            onPermissionsGranted(permissions)
        }
    }

    /**
     * The rationale dialog re-requests with the requestCode passed in here, and that code stays
     * tracked. After the settings dialog, the tracked code is set to 999.
     */
    open fun requestPermissionsWithRationale(
        requestedPermissions: Array<String>, requestCode: Int,
        includeRationale: Boolean
    ) {
        if (includeRationale) {
            // The dialog's callback calls ActivityCompat.requestPermissions, so the outcome comes
            // back through onRequestPermissionsResult above.
            val grantPermissionDialog =
                GrantPermissionDialog(
                    this,
                    requestedPermissions,
                    requestCode
                ) { perms, requestCode ->
                    ActivityCompat.requestPermissions(
                        this@BaseActivity,
                        perms,
                        requestCode
                    )
                }
            grantPermissionDialog.show()
        } else {
            val permissionDialog =
                PermissionSettingDialog(this)
            permissionDialog.show()
        }
        permissionRequestCode = if (includeRationale) requestCode else 999
    }

    override fun onResume() {
        super.onResume()
        // Uses the simpleName of the runtime class, so each subclass reports under its own name;
        // for example, a DashboardActivity reports DashboardActivity.
        val screenName = javaClass.simpleName
        // analyticsTracker is lateinit, so it must be injected before onResume runs or this access
        // throws.
        analyticsTracker.setCurrentScreen(this, screenName)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    fun setKeepScreenOn(set: Boolean) {
        if (set) {
            // window may be null before the activity is attached, and then nothing changes.
            window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    fun setStatusBarColor(resId : Int) {
        // Below Lollipop nothing is changed. The status bar colour is only drawn when translucency
        // is off and system-bar background drawing is on, which is why these flags are set first;
        // resId must be a colour resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window?.statusBarColor = ContextCompat.getColor(this, resId)
        }
    }

    fun getTempLocale(): String? {
        val sharedPref = TalverenApplication.contextHolder.getContext()
            .getSharedPreferences("com.talveren.app.PREFERENCE_FILE_MAIN", Context.MODE_PRIVATE)
        // Returns null when setTempLocale has never been called.
        return sharedPref.getString("locale_lang_temp", null)
    }

    fun setTempLocale(language: String) {
        // The language is stored as converted by toLocaleCode, not as passed in, and under a key
        // separate from the one attachBaseContext reads.
        val locale_lang = toLocaleCode(language)
        val sharedPref = TalverenApplication.contextHolder.getContext()
            .getSharedPreferences("com.talveren.app.PREFERENCE_FILE_MAIN", Context.MODE_PRIVATE)
        sharedPref.edit().putString("locale_lang_temp", locale_lang).apply()
    }

    fun showNextSessionDialog() {
        val dialog = NextSessionDialog()
        dialog.show(supportFragmentManager, "NextSessionDialogFragment")
    }

    fun navigateToParentScreen() {
        // A missing extra, or one that is not a Screen, gives null, so no parent activity is
        // started.
        val parentScreen = intent.getSerializableExtra("parent_screen") as? Screen
        parentScreen?.let {
            // DASHBOARD and HOME both go to DashboardActivity; any other Screen starts nothing.
            val intent = when (it) {
                Screen.DASHBOARD -> org.jetbrains.anko.internals.AnkoInternals.createIntent(this, DashboardActivity::class.java, emptyArray())
                Screen.HOME -> org.jetbrains.anko.internals.AnkoInternals.createIntent(this, DashboardActivity::class.java, emptyArray())
                Screen.GRAMMAR -> org.jetbrains.anko.internals.AnkoInternals.createIntent(this, GrammarActivity::class.java, emptyArray())
                Screen.CONVERSATION -> org.jetbrains.anko.internals.AnkoInternals.createIntent(
                    this,
                    ConversationsActivity::class.java,
                    emptyArray()
                )
                else -> null
            }

            intent?.let { startActivity(it) }
        }

        // The activity finishes in every case, even when no parent intent was started.
        finish()
    }

    fun handleDeepLink2(deepLink: String, source: Screen) {

        // source is not checked here, unlike in the two handlers below, and coins is always 0.
        routeDeepLink(deepLink, 0)
    }

    fun handleDeepLinkFromHome(deepLink: String, source: Screen, coins: Int) {
        if (source != Screen.HOME) {
            // this deeplink was not for home screen
            return
        }

        // coins is only used by the 80-prefixed branch, which puts it on the ReferAndEarnActivity
        // intent.
        routeDeepLink(deepLink, coins)
    }

    fun handleDeepLinkFromCommunity(deepLink: String, source: Screen, coins: Int) {
        if (source != Screen.COMMUNITY_FEED) {
            // this deeplink was not for community screen
            return
        }

        routeDeepLink(deepLink, coins)
    }

    fun routeDeepLink(deepLink: String, coins: Int) {
        // Deep links start with a numeric action code; unmatched or failing links open the dashboard
        var intent: Intent? = null
        try {
            // Branches are tested top to bottom, so two-digit prefixes must stay above the
            // one-digit ones that share their first digit: 23 before 2, 31–35 before 3, 71–77
            // before 7, and 80 and 89 before 8. Most branches drop the first three characters with
            // substring(3), so a link is two digits, one separator character and then a parameter,
            // as in 72_gems.
            intent = when {
                deepLink.startsWith("23") -> {
                    // The length check needs at least two characters after the separator: 23_a
                    // gives null and so the dashboard fallback, while 23_ab puts user_id ab on the
                    // wall intent.
                    if (deepLink.length > 4) {
                        val userId = deepLink.substring(3)
                        Intent(this, UserWallActivity::class.java).apply {
                            putExtra("user_id", userId)
                        }
                    } else {
                        null
                    }
                }

                deepLink.startsWith("71") -> {
                    // A link shorter than three characters makes substring throw, and the catch
                    // turns that into the dashboard. Example: 71_grammar is upper-cased and
                    // compared with ModuleType.GRAMMAR.toString(); a module that matches neither
                    // name gives null.
                    val moduleType = deepLink.substring(3).uppercase(Locale.getDefault())
                    when (moduleType) {

                        ModuleType.CONVERSATION.toString() -> {
                            Intent(this, ConversationsActivity::class.java)
                        }

                        ModuleType.GRAMMAR.toString() -> {
                            Intent(this, GrammarActivity::class.java)
                        }

                        else -> {
                            null
                        }
                    }
                }

                deepLink.startsWith("72") -> {
                    val shopType = deepLink.substring(3)
                    Intent(this, ShopItemsActivity::class.java).apply {
                        putExtra("shop_item_type", shopType.uppercase(Locale.getDefault()))
                        putExtra("launch_dashboard", false)
                    }
                }

                deepLink.startsWith("73") -> {
                    val shopId = deepLink.substring(3)
                    Intent(this, ShopItemDetailsActivity::class.java).apply {
                        putExtra("shop_id", shopId)
                        putExtra("launch_dashboard", false)
                    }
                }

                deepLink.startsWith("74") -> {
                    val shopType = deepLink.substring(3)
                    // valueOf is case-sensitive and throws on an unknown name, which ends in the
                    // dashboard fallback; unlike the 72 branch, this parameter is not upper-cased.
                    val shopItemType = ShopItemType.valueOf(shopType)
                    Timber.d("Check Deep Link 74 \n $shopItemType")
                    Intent(this, ShopItemDetailsActivity::class.java).apply {
                        putExtra("shop_type", shopItemType)
                        putExtra("launch_dashboard", true)
                    }
                }

                deepLink.startsWith("31")
                        || deepLink.startsWith("32")
                        || deepLink.startsWith("33")
                        || deepLink.startsWith("34")
                        || deepLink.startsWith("35") -> {
                    // actionNumber is the two-digit prefix; for example, 33_xyz gives action 33
                    // and push_params xyz.
                    val actionNumber = deepLink.substring(0, 2).toInt()
                    val params = deepLink.substring(3)

                    Intent(this, DashboardActivity::class.java).apply {
                        putExtra("action", actionNumber)
                        putExtra("push_params", params)
                    }
                }

                deepLink.startsWith("89") -> {
                    val actionNumber = deepLink.substring(0, 2).toInt()
                    // Without a parameter, as with 89 or 89_, push_params defaults to 10.
                    val params = if (deepLink.length > 3) deepLink.substring(3) else "10"

                    Intent(this, DashboardActivity::class.java).apply {
                        putExtra("action", actionNumber)
                        putExtra("push_params", params)
                    }
                }

                deepLink.startsWith("80") -> {
                    // Here the whole link is parsed, so it must be all digits: 80 gives action 80,
                    // while 80_x throws and falls back to the dashboard.
                    val actionNumber = deepLink.toInt()
                    Intent(this, ReferAndEarnActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        putExtra("action", actionNumber)
                        putExtra("coins", coins)
                    }
                }

                deepLink.startsWith("95") -> {
                    Intent(this, WalletActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    }
                }

                deepLink.startsWith("99") -> {
                    // query is null unless at least one character follows the separator.
                    val query = if (deepLink.length > 3) deepLink.substring(3) else null
                    Intent(this, DictionarySearchActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        putExtra("query", query)
                    }
                }

                deepLink.startsWith("77") -> {
                    val query = if (deepLink.length > 3) deepLink.substring(3) else null
                    Intent(this, SinglePostActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        putExtra("post_id", query)
                        putExtra("source", "Community_feed")
                    }
                }

                deepLink.startsWith("96") -> {
                    Intent(this, TalteLixActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    }
                }

                deepLink.startsWith("93") -> {
                    Intent(this, NotificationActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    }
                }

                deepLink.startsWith("90") -> {
                    // The whole link must parse as an Int; for example, 9012 gives action 9012.
                    val actionNumber = deepLink.toInt()
                    Intent(this, DailyRewardActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        putExtra("action", actionNumber)
                    }
                }

                deepLink.startsWith("5") -> {
                    // Any link starting with 5, such as 5 or 57, is parsed whole and passed as
                    // action; a link with non-digits throws into the fallback.
                    val actionNumber = deepLink.toInt()
                    Intent(this, ProfileStatsActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        putExtra("action", actionNumber)
                    }
                }


                deepLink.startsWith("1")
                        || deepLink.startsWith("3")
                        || deepLink.startsWith("2")
                        || deepLink.startsWith("7")
                        || deepLink.startsWith("4") -> {
                    val actionNumber = deepLink.toInt()
                    // Only exact values pick a tab: 2, 3, 4 and 7 map to their tabs, and others
                    // such as 1 or 41 give HOME. Links 31–35, 23 and the 7x ones handled above
                    // never reach this branch.
                    val tab = when (actionNumber) {
                        2 -> NavigationTab.RHYTHM
                        3 -> NavigationTab.EXPLORE
                        4 -> NavigationTab.SHOP
                        7 -> NavigationTab.COMMUNITY
                        else -> NavigationTab.HOME
                    }

                    Intent(this, DashboardActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        putExtra("selected_tab", tab)
                    }
                }

                deepLink.startsWith("8") -> {
                    // Links starting with 8, other than 80 and 89, show the next-session dialog
                    // and return without starting any activity.
                    showNextSessionDialog()
                    return
                }

                else -> {
                    // Reached by links starting with 0, 6, a 9 prefix other than 90, 93, 95, 96 or
                    // 99, or any other character. The whole link must parse as an Int, so an empty
                    // link throws and ends in the fallback.
                    Intent(this, DashboardActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        putExtra("action", deepLink.toInt())
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            // The fallback intent carries no flags, unlike the branches that add NEW_TASK and
            // CLEAR_TASK, so it does not clear the task.
            intent = Intent(this, DashboardActivity::class.java)
        }
        // A branch that yields null, such as a short 23 link or an unknown 71 module, also lands
        // on a plain dashboard intent.
        startActivity(intent ?: Intent(this, DashboardActivity::class.java))
    }
}
