/*
 * Runs the login screen: an intro pager with per-page colours, Google, Facebook and phone sign-in
 * buttons, a language picker and a terms link. The injected view model holds the state, and
 * renderState applies each LoginViewState by consuming its one-shot events and then relabelling
 * every text from a context built for the current language. Provider results reach
 * onActivityResult. They are held until the activity is resumed, then handleLoginResult turns them
 * into a loginWithUser call or a view model reset. EventBus events for language changes and tapped
 * spans are received only between onResume and onPause.
 */
package com.talveren.app.presentation.login

import android.animation.ArgbEvaluator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.facebook.CallbackManager
import com.facebook.FacebookSdk
import com.facebook.accountkit.AccountKit
import com.facebook.accountkit.AccountKitLoginResult
import com.facebook.accountkit.ui.AccountKitActivity
import com.facebook.accountkit.ui.AccountKitActivityBase
import com.facebook.accountkit.ui.AccountKitConfiguration
import com.facebook.accountkit.ui.LoginType
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.Scopes
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.talveren.app.domain.entities.user.User
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.presentation.courses.CourseListActivity
import com.talveren.app.presentation.dashboard.DashboardActivity
import com.talveren.app.presentation.web.WebviewActivity
import app.analytics.AnalyticsManager
import app.feed.tracking.BaseActivity
import app.core.LoginMethod
import app.core.Screen
import app.lesson.ui.ProgressDialog
import app.language.learning.presentation.events.LanguageChangedEvent
import app.language.learning.presentation.events.SpanClickedEvent
import core.client.app.presentation.login.AccountKitCallback
import core.client.app.presentation.login.ErrorObserver
import core.client.app.presentation.login.FacebookLoginCallback
import core.client.app.presentation.login.FacebookLoginHandler
import core.client.app.presentation.login.GoogleConnectionCallback
import core.client.app.presentation.login.GoogleLoginHandler
import core.client.app.presentation.login.LanguageChangeHandler
import core.client.app.presentation.login.LanguageDialog
import core.client.app.presentation.login.LoginPageChangeListener
import app.login.state.LoginViewState
import core.client.app.presentation.login.MobileLoginHandler
import app.login.state.VideoViewModel
import core.client.app.presentation.login.ViewEventObserver
import core.client.app.presentation.login.ViewStateObserver
import app.web.CustomTabsHelper
import app.web.WebviewFallback
import app.intro.slides.IntroPagerAdapter
import com.talveren.app.presentation.transformers.IntroPageTransformer
import core.client.app.util.normalizeLanguageTag
import core.client.app.util.onClickAsync
import core.client.app.util.setIconResource
import core.client.app.util.wrapWithLocale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

class LoginActivity : BaseActivity() {

    /**
     * The two request codes only need to differ from each other and from the codes the Facebook
     * SDK claims, because onActivityResult routes results by them.
     */
    companion object {
        private const val RC_SIGN_IN = 23
        private const val RC_ACCOUNT_KIT = 24
    }

    @Inject
    lateinit var viewModel: VideoViewModel

    lateinit var googleApiClient: GoogleApiClient

    lateinit var loginAdapter: IntroPagerAdapter
    lateinit var languageDialog: LanguageDialog
    lateinit var fbCallbackManager: CallbackManager
    /**
     * Set only in renderState from the view state and saved across recreation; stays null until
     * the first state arrives.
     */
    private var currentLanguage: String? = null

    /**
     * Created on the first loading state and then reused, so repeated loading states never stack
     * dialogs.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Holds a provider result that arrived before the activity was resumed, so onResume can replay
     * it; handleLoginResult clears all four fields after any handling.
     */
    private var hasPendingResult: Boolean = false
    private var pendingRequestCode: Int? = null
    private var pendingResultCode: Int? = null
    private var pendingData: Intent? = null

    /**
     * Created lazily by view() and kept for the activity's lifetime, so each id is looked up once.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_login)
        hookNoop()

        analyticsTracker.logEvent("login_screen")

        analyticsTracker.logEvent("activation_login_method", logLevel = AnalyticsManager.LogLevel.CUSTOM)

        view<ImageView>(R.id.imageLogo).setIconResource(R.drawable.talveren_logo)

        // A language saved by onSaveInstanceState is applied at the end of onCreate, after the
        // device language, so it wins on recreation.
        var languageFromBundle: String? = null
        if (savedInstanceState != null) {
            languageFromBundle = savedInstanceState.getString("locale_lang")
        }
        languageDialog = LanguageDialog(this@LoginActivity)
        // currentLanguage is still null here, so the adapter starts with the application context
        // until renderState gives it a localized one.
        loginAdapter = IntroPagerAdapter(createLocalizedContext())
        view<ViewPager>(R.id.viewpagerLogin).adapter = loginAdapter
        view<TabLayout>(R.id.tabDots).setupWithViewPager(view<ViewPager>(R.id.viewpagerLogin), true)
        val argbEvaluator = ArgbEvaluator()
        val colors = arrayOf(
            ContextCompat.getColor(applicationContext, R.color.loginScreenOne),
            ContextCompat.getColor(applicationContext, R.color.loginScreenTwo),
            ContextCompat.getColor(applicationContext, R.color.loginScreenThree),
            ContextCompat.getColor(applicationContext, R.color.loginScreenFour)
        )
        val statusBarColors = arrayOf(
            ContextCompat.getColor(applicationContext, R.color.loginScreenOne),
            ContextCompat.getColor(applicationContext, R.color.loginScreenTwo),
            ContextCompat.getColor(applicationContext, R.color.loginScreenThree),
            ContextCompat.getColor(applicationContext, R.color.loginScreenFour)
        )

        // Window.setStatusBarColor exists only from API 21, so older devices keep the theme
        // colour.
        if (Build.VERSION.SDK_INT >= 21) {
            window.statusBarColor = statusBarColors[0]
        }

        // The listener receives the evaluator and both per-page colour arrays, starting from the
        // first page's colour set just above.
        view<ViewPager>(R.id.viewpagerLogin).addOnPageChangeListener(
            LoginPageChangeListener(
                this,
                argbEvaluator,
                colors,
                statusBarColors
            )
        )
        view<ViewPager>(R.id.viewpagerLogin).setPageTransformer(true, IntroPageTransformer())
        viewModel.errors().observe(this, ErrorObserver)

        // Facebook results reach the LoginManager callback only through this manager, which
        // handleLoginResult feeds from onActivityResult.
        fbCallbackManager = CallbackManager.Factory.create()

        LoginManager.getInstance()
            .registerCallback(fbCallbackManager, FacebookLoginCallback(this))

        // Requests an ID token for the configured server client id, plus the profile scope and
        // email, which handleLoginResult reads from the signed-in account.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestScopes(Scope(Scopes.PROFILE))
            .requestIdToken(getString(R.string.google_auth_client_id))
            .requestEmail()
            .build()

        // enableAutoManage ties the client's connection to this activity's lifecycle; connection
        // failures go to GoogleConnectionCallback.
        googleApiClient = GoogleApiClient.Builder(this)
            .enableAutoManage(this, GoogleConnectionCallback(this))
            .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
            .build()

        viewModel.viewState().observe(this, ViewStateObserver(this))
        view<VectorCompatButton>(R.id.buttonLoginFacebook).onClickAsync(handler = FacebookLoginHandler(this, null))
        view<VectorCompatButton>(R.id.buttonLoginGoogle).onClickAsync(handler = GoogleLoginHandler(this, null))
        view<VectorCompatButton>(R.id.buttonLoginMobile).onClickAsync(handler = MobileLoginHandler(this, null))

        // isO3Language gives a three-letter code such as "hin", which the mapping below turns into
        // a two-letter code.
        val language =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                resources.configuration.locales[0].isO3Language
            } else {
                resources.configuration.locale.isO3Language
            }

        // Only the listed languages are kept; any other device language, for example "fra", falls
        // back to "en".
        val languageCode = when (language) {
            "asm" -> "as"
            "tel" -> "te" // telugu
            "ben" -> "bn" // bengali
            "kan" -> "kn" // kannada
            "tam" -> "ta" // tamil
            "pan" -> "pa" // panjabi
            "mal" -> "ml" // malayalam
            "mar" -> "mr" // marathi
            "hin" -> "hi" // hindi
            "guj" -> "gu" // gujarati
            "ori" -> "or" // oriya
            "eng" -> "en"
            else -> "en"
        }

        viewModel.setLanguage(languageCode)

        view<LinearLayout>(R.id.layoutChangeLanguage).onClickAsync(handler = LanguageChangeHandler(this, null))

        // A guest deeplink opens the web page on top of the login screen, which stays underneath
        // in the back stack.
        var guestDeeplinkUrl = if (intent.extras != null) intent?.extras?.getString(
            "guest_deeplink_url",
            null
        ) else null

        if (guestDeeplinkUrl != null) {
            val webviewIntent = Intent(this, WebviewActivity::class.java)
            webviewIntent.putExtra("extra.url", guestDeeplinkUrl)
            webviewIntent.putExtra("extra.isjs", false)
            webviewIntent.putExtra("extra.redirecttodashboard", false)
            startActivity(webviewIntent)
        }

        // Observed after the device language is set; a saved language then overrides it below.
        viewModel.viewEvents().observe(this, ViewEventObserver(this))
        if (languageFromBundle != null) {
            viewModel.setLanguage(languageFromBundle)
        }
    }

    /**
     * Delivered on the main thread because it touches the dialog; the new code goes to the view
     * model, whose next state relabels the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLanguageChanged(event: LanguageChangedEvent) {
        viewModel.setLanguage(event.languageCode)
        languageDialog.dismiss()
    }

    /**
     * Opens the tapped link in a Custom Tab with the primary colour toolbar, passing
     * WebviewFallback as the fallback for CustomTabsHelper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpanClicked(event: SpanClickedEvent) {
        val url = event.url
        val customTabsIntent = CustomTabsIntent.Builder()
            .setToolbarColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
            .build()
        CustomTabsHelper.openUrl(
            this,
            customTabsIntent,
            Uri.parse(url),
            WebviewFallback()
        )
    }

    /**
     * Only Google, phone and Facebook results are handled here; every other request code goes to
     * the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Timber.d("onActivityResult")
        if (requestCode == RC_SIGN_IN
            || requestCode == RC_ACCOUNT_KIT
            || FacebookSdk.isFacebookRequestCode(requestCode)
        ) {
            // When a launched activity returns, this callback normally runs before onResume, so
            // the result is stored and replayed from onResume instead of being handled early.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                handleLoginResult(requestCode, resultCode, data)
            } else {
                hasPendingResult = true
                pendingRequestCode = requestCode
                pendingResultCode = resultCode
                pendingData = data
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onResume() {
        super.onResume()
        // Replays a result stored by onActivityResult; handleLoginResult clears the pending
        // fields, so it runs once.
        if (pendingRequestCode != null && pendingResultCode != null && hasPendingResult) {
            handleLoginResult(pendingRequestCode!!, pendingResultCode!!, pendingData)
        }
        // Registration is paired with the unregister in onPause, so the activity is registered
        // once per resume and gets no bus events while paused.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    /**
     * A null language is stored as null, so onCreate then skips the restore.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("locale_lang", currentLanguage)
        super.onSaveInstanceState(outState)
    }

    /**
     * Returns a context configured for the selected language,
     * or the application context when none is selected.
     */
    fun createLocalizedContext(): Context {
        val language = currentLanguage
        return if (!language.isNullOrEmpty()) {
            createConfigurationContext(applicationContext.wrapWithLocale(language))
        } else {
            applicationContext
        }
    }

    /**
     * Group 1 hides the "or" text and the social buttons, leaving only mobile login; group 0 and
     * any other value, such as 2, show everything.
     */
    fun applyExperimentGroup(experimentGroup: Int) {
        when (experimentGroup) {
            0 -> {
                Timber.d("Experiment Group: Control (All login)")
                view<TextView>(R.id.textOr).visibility = View.VISIBLE
                view<LinearLayout>(R.id.layoutLoginSocial).visibility = View.VISIBLE
            }

            1 -> {
                Timber.d("Experiment Group: Segment A (Only Mobile)")
                view<TextView>(R.id.textOr).visibility = View.GONE
                view<LinearLayout>(R.id.layoutLoginSocial).visibility = View.GONE
            }

            else -> {
                view<TextView>(R.id.textOr).visibility = View.VISIBLE
                view<LinearLayout>(R.id.layoutLoginSocial).visibility = View.VISIBLE
            }
        }
    }

    fun resetLoginState() {
        viewModel.resetLogin()
    }

    /**
     * Each one-shot field is read through getContentIfNotHandled, and an action runs only when
     * that returns a non-null or true value. All texts are reassigned on every call, so a language
     * change relabels the screen without recreating the activity.
     */
    fun renderState(state: LoginViewState) {
        // The terms event is consumed without further handling
        state.showTerms?.getContentIfNotHandled()
        // A loading state shows the single reused dialog; any other state dismisses it if it
        // exists.
        if (state.showLoading) {
            if (progressDialog == null) {
                progressDialog = ProgressDialog(this)
            }
            progressDialog?.show()
        } else {
            progressDialog?.dismiss()
        }
        state.loginEvent?.getContentIfNotHandled()?.let { loginMethod ->
            when (loginMethod) {
                // Starts the phone-number flow with a token response; the result comes back under
                // RC_ACCOUNT_KIT.
                LoginMethod.ACCOUNT_KIT -> {
                    trackLoginStart(LoginMethod.ACCOUNT_KIT)
                    val intent = Intent(this@LoginActivity, AccountKitActivity::class.java)
                    val configurationBuilder = AccountKitConfiguration.AccountKitConfigurationBuilder(
                        LoginType.PHONE,
                        AccountKitActivity.ResponseType.TOKEN
                    )
                    val configuration = configurationBuilder.build()
                    intent.putExtra(
                        AccountKitActivityBase.ACCOUNT_KIT_ACTIVITY_CONFIGURATION,
                        configuration
                    )
                    startActivityForResult(intent, RC_ACCOUNT_KIT)
                }

                // The Facebook result comes back through onActivityResult to fbCallbackManager and
                // then to FacebookLoginCallback.
                LoginMethod.FACEBOOK -> {
                    trackLoginStart(LoginMethod.FACEBOOK)
                    Timber.d("Logging in with facebook")
                    val readPermissions = listOf("public_profile", "email")
                    LoginManager.getInstance()
                        .logInWithReadPermissions(this@LoginActivity, readPermissions)
                }

                // The sign-in intent depends on googleApiClient, which is built in onCreate before
                // any state is observed.
                LoginMethod.GOOGLE -> {
                    trackLoginStart(LoginMethod.GOOGLE)
                    val signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient)
                    startActivityForResult(signInIntent, RC_SIGN_IN)
                }
            }
        }
        // The error snackbar is attached to the root CoordinatorLayout.
        if (state.showError?.getContentIfNotHandled() == true) {
            val rootLayout = view<CoordinatorLayout>(R.id.layoutRoot)
            Snackbar
                .make(rootLayout, R.string.something_went_wrong, Snackbar.LENGTH_SHORT)
                .apply { show() }
        }
        if (state.showLanguageSelection?.getContentIfNotHandled() == true) {
            languageDialog.show()
            analyticsTracker.logEvent("click_change_language")
        }
        state.fetchCourseEvent?.getContentIfNotHandled()?.let {
            viewModel.fetchCourse(it)
        }

        // An empty code is skipped; otherwise the normalized tag is written to the main private
        // preferences file under "locale_lang".
        state.saveLocaleForLanguageEvent?.getContentIfNotHandled()?.let {
            if (it.isNotEmpty()) {
                getSharedPreferences("com.talveren.app.PREFERENCE_FILE_MAIN", Context.MODE_PRIVATE)
                    .edit { this.putString("locale_lang", it.normalizeLanguageTag()) }
            }
        }
        // Pushes the logged-in user to crash reporting, Branch and analytics; the identity calls
        // run only when the user has an id.
        state.updateProfileEvent?.getContentIfNotHandled()?.let {
            val user = it.user
            val loginMethod = it.loginMethod
            var logMessage = ""

            user.id?.let { userId ->
                com.crashlytics.android.Crashlytics.setUserIdentifier(userId)
                io.branch.referral.Branch.getInstance(applicationContext).setIdentity(userId)
                io.branch.referral.Branch.getInstance(applicationContext).userCompletedAction("login", null, null)
            }

            // Only non-null fields are added, except Coins, which is always present.
            val userAttributes = mutableMapOf<String, Any>()
            user.name?.let { userAttributes["Name"] = it }
            user.email?.let { userAttributes["Email"] = it }
            user.phone?.let { userAttributes["Phone"] = it }
            user.id?.let { userAttributes["Identity"] = it }
            userAttributes["Coins"] = user.coins
            user.currentCourseId?.let {
                userAttributes["Course_Id"] = it
                // Source and target languages come from the course state whose courseId equals
                // currentCourseId; no match adds nothing.
                user.courseStates?.firstOrNull { state -> state.courseId.equals(it) }
                    ?.apply {
                        targetLanguage?.let { tln -> userAttributes["Target_Language"] = tln }
                        sourceLanguage?.let { sln -> userAttributes["Source_Language"] = sln }
                        // The pair is lower-case source, "2", then target, so source "EN" and
                        // target "HI" give "en2hi".
                        if (this.targetLanguage != null && this.sourceLanguage != null)
                            userAttributes["Course_Langpair"] =
                                "${this.sourceLanguage!!.lowercase(Locale.getDefault())}2${this.targetLanguage!!.lowercase(Locale.getDefault())}"
                    }
            }
            // The when is used as a value, so it has to cover every LoginMethod; the labels match
            // those in trackLoginStart.
            val loginType = when (loginMethod) {
                LoginMethod.ACCOUNT_KIT -> "mobile_number"
                LoginMethod.FACEBOOK -> "facebook"
                LoginMethod.GOOGLE -> "google"
            }
            userAttributes["Login_Method"] = loginType
            logMessage = "UserID${user.id}"
            Timber.d(logMessage)
            user.fcmToken?.let { userAttributes["fcm_token"] = it }
            analyticsTracker.setUserProperties(userAttributes)
            user.id?.let { analyticsTracker.setUserId(it) }
        }
        // Set before building the context so the relabelling below uses this state's language.
        currentLanguage = state.currentLocaleCode
        val localeContext = createLocalizedContext()
        progressDialog?.setTitle(localeContext.getString(R.string.loading))
        view<TextView>(R.id.textTitle).text = localeContext.getString(R.string.talveren_pro)
        view<TextView>(R.id.textSelectedLanguage).text = localeContext.getString(R.string.language_name)
        view<TextView>(R.id.textSignIn).text = localeContext.getString(R.string.sign_in)
        // The adapter receives the new context and is rebound so the intro pages show the new
        // language.
        loginAdapter.localeContext = localeContext
        loginAdapter.notifyDataSetChanged()
        view<TextView>(R.id.textOr).text = localeContext.getString(R.string.or)
        val textView = view<TextView>(R.id.textTerms)

        // The terms text is the intro plus a space, then the terms title, which alone receives
        // both spans.
        val text1 = localeContext.resources.getString(R.string.terms_intro) + " "

        val commaTerms = SpannableStringBuilder(text1)

        val terms = localeContext.resources.getString(R.string.text_terms_and_Conditions)

        commaTerms.append(terms)

        val lastIndex = commaTerms.length

        // The link span runs from length minus the terms length to the end. With a 14-character
        // intro including the space and a 20-character title, that is 14 to 34.
        commaTerms.setSpan(
            CustomUrlSpan("https://www.learning-app.example/privacy-policy/"),
            commaTerms.length - terms.length, commaTerms.length,
            0
        )

        // Starts at text1.length and ends at lastIndex, which is the same range as the link span.
        commaTerms.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.white)),
            text1.length,
            lastIndex, 0
        )

        // LinkMovementMethod is needed for the link span in the TextView to receive taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.setText(commaTerms, TextView.BufferType.SPANNABLE)

        view<Button>(R.id.buttonLoginFacebook).text = localeContext.getString(R.string.text_facebook)
        view<Button>(R.id.buttonLoginGoogle).text = localeContext.getString(R.string.text_google)
        view<Button>(R.id.buttonLoginMobile).text = localeContext.getString(R.string.mobile_number)
        // Both targets finish this activity so Back does not return to login; other screens are
        // ignored.
        state.navigateEvent?.getContentIfNotHandled()?.let { screen ->
            when (screen) {
                Screen.COURSE_LIST -> {
                    startActivity<CourseListActivity>(
                        "parent_screen" to Screen.LOGIN,
                        "intent_is_first_time" to true
                    )
                    finish()
                }

                Screen.DASHBOARD -> {
                    startActivity<DashboardActivity>()
                    finish()
                }

                else -> {
                }
            }
        }
    }

    /**
     * Routes a provider result by request code. The pending fields are cleared at the end whatever
     * the outcome.
     */
    private fun handleLoginResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RC_SIGN_IN) {
            // A Google result without data does nothing apart from the clearing at the end.
            if (data != null) {
                val result: GoogleSignInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data)

                when {
                    // A success with an account builds a User from the Google id, email and
                    // display name. The given and family names are read but not passed on.
                    result.isSuccess -> {
                        val account = result.signInAccount

                        if (account != null) {
                            val googleAccountId = account.getId()
                            val displayName = account.displayName
                            val firstName = account.givenName
                            val lastName = account.familyName
                            val emailId = account.email

                            loginWithUser(
                                User(
                                    googleId = googleAccountId,
                                    email = emailId,
                                    name = displayName,
                                    contactDetails = null,
                                    isBlocked = null
                                ), LoginMethod.GOOGLE
                            )
                            trackLoginResult(LoginMethod.GOOGLE, true)
                        } else {
                            resetLoginState()
                            trackLoginResult(LoginMethod.GOOGLE, false)
                        }
                    }

                    else -> {
                        // Shows the status code and message, and sends the same "code:message"
                        // text as the tracked error.
                        Toast.makeText(
                            this,
                            "Google Login error ${result.status.statusCode}:${result.status.statusMessage}",
                            Toast.LENGTH_SHORT
                        ).show()
                        resetLoginState()
                        trackLoginResult(
                            LoginMethod.GOOGLE,
                            false,
                            "${result.status.statusCode}:${result.status.statusMessage}"
                        )
                    }
                }
            }
        } else if (requestCode == RC_ACCOUNT_KIT) {
            // A null result or one with an error resets the login, and so does a cancelled one.
            val loginResult: AccountKitLoginResult? = AccountKit.loginResultWithIntent(data)

            if (loginResult == null || loginResult.getError() != null) {
                resetLoginState()
            } else if (loginResult.wasCancelled()) {
                resetLoginState()
            } else {
                // With a token, the account is fetched asynchronously and AccountKitCallback
                // continues the login; without one, the login is reset.
                if (loginResult.getAccessToken() != null) {
                    val callback = AccountKitCallback(this@LoginActivity)
                    AccountKit.getCurrentAccount(callback)
                } else {
                    resetLoginState()
                }
            }
        } else if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            // Hands the result to the manager, which calls the FacebookLoginCallback registered in
            // onCreate.
            fbCallbackManager.onActivityResult(requestCode, resultCode, data)
        }
        hasPendingResult = false
        pendingRequestCode = null
        pendingResultCode = null
        pendingData = null
    }

    /**
     * Logs "click_login" with the provider label as "type".
     */
    fun trackLoginStart(loginMethod: LoginMethod) {
        val params = hashMapOf<String, Any>()

        when (loginMethod) {
            LoginMethod.ACCOUNT_KIT -> {
                params["type"] = "mobile_number"
            }

            LoginMethod.FACEBOOK -> {
                params["type"] = "facebook"
            }

            LoginMethod.GOOGLE -> {
                params["type"] = "google"
            }
        }

        analyticsTracker.logEvent("click_login", params)
    }

    /**
     * Both branches set the same "type" and "isSuccess" values; an error adds "error". The "login"
     * event goes out at LogLevel.ALL and the activation event at CUSTOM.
     */
    fun trackLoginResult(
        loginMethod: LoginMethod,
        isSuccess: Boolean,
        errorMessage: String? = null
    ) {
        val params = hashMapOf<String, Any>()
        if (isSuccess) {
            when (loginMethod) {
                LoginMethod.ACCOUNT_KIT -> {
                    params["type"] = "mobile_number"
                    params["isSuccess"] = isSuccess
                }

                LoginMethod.FACEBOOK -> {
                    params["type"] = "facebook"
                    params["isSuccess"] = isSuccess
                }

                LoginMethod.GOOGLE -> {
                    params["type"] = "google"
                    params["isSuccess"] = isSuccess
                }
            }
        } else {
            when (loginMethod) {
                LoginMethod.ACCOUNT_KIT -> {
                    params["type"] = "mobile_number"
                    params["isSuccess"] = isSuccess
                }

                LoginMethod.FACEBOOK -> {
                    params["type"] = "facebook"
                    params["isSuccess"] = isSuccess
                }

                LoginMethod.GOOGLE -> {
                    params["type"] = "google"
                    params["isSuccess"] = isSuccess
                }
            }
        }

        errorMessage?.let {
            params["error"] = it
        }

        analyticsTracker.logEvent("login", params, AnalyticsManager.LogLevel.ALL)
        analyticsTracker.logEvent("login_activation_learn_method", logLevel = AnalyticsManager.LogLevel.CUSTOM)
    }

    /**
     * Fetches the Firebase instance id asynchronously before calling the view model, so login
     * always happens inside the completion listener.
     */
    fun loginWithUser(user: User, loginMethod: LoginMethod) {
        Timber.d("Logging in $user via $loginMethod")
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(object : OnCompleteListener<InstanceIdResult> {
            override fun onComplete(task: Task<InstanceIdResult>) {
                val updatedUser: User
                val observer: Observer<User?>
                // A successful task with a token attaches it as fcmToken and uses the success
                // observer. A failure or a null token sends a plain copy and uses the failure
                // observer.
                if (task.isSuccessful && task.result?.token != null) {
                    val newToken = task.result?.token

                    Timber.d("New Token received")
                    updatedUser = user.copy(fcmToken = newToken)
                    observer = LoginSuccessObserver
                } else {
                    Timber.d("getInstanceId failed ${task.exception}")
                    updatedUser = user.copy()
                    observer = LoginFailureObserver
                }
                // The returned LiveData is observed with this activity as lifecycle owner, so the
                // observer stops when the activity is destroyed.
                viewModel.login(updatedUser, loginMethod)
                    .observe(this@LoginActivity, observer)
            }

        })

    }

    /**
     * Finds a view by id, caching the lookup.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> view(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var found = viewCache!![id]
        // A missing id gives null, which is stored and then looked up again on the next call.
        if (found == null) {
            found = findViewById<View>(id)
            viewCache!![id] = found
        }
        return found as T
    }

}
