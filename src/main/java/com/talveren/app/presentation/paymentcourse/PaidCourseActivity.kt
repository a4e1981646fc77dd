/*
 * Shows the courses on offer for a language pair and takes the user through buying or starting
 * one. onCreate reads the pair and the entry screen from the Intent, asks the view model for
 * courses priced in INR on a first visit and in COINS otherwise, and binds the list and observers.
 * Clicks on course items arrive as EventBus events, which are handled only between onResume and
 * onPause. When a shop item is chosen, renderState starts PaymentActivity for a result, and
 * handlePaymentResult turns the returned status into a success or failure dialog. If that result
 * arrives before the activity is resumed, the pending fields hold it until onResume.
 */
package com.talveren.app.presentation.paymentcourse

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.SoundPool
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.snackbar.Snackbar
import com.talveren.app.domain.entities.course.Course
import com.talveren.app.domain.entities.payment.PaymentStatus
import com.talveren.app.domain.entities.user.User
import com.talveren.app.presentation.courses.CourseListActivity
import com.talveren.app.presentation.dashboard.DashboardActivity
import com.talveren.app.presentation.model.TransactionItemPresentation
import com.talveren.app.presentation.model.shopdata.PurchasedItem
import com.talveren.app.presentation.payment.PaymentActivity
import com.talveren.app.premium.R

import app.analytics.AnalyticsManager
import com.learning.app.extensions.buildLocaleConfiguration
import app.chat.setDrawableRes
import app.chat.setOnClickCoroutine
import app.feed.tracking.BaseActivity
import app.core.LocalizedContextWrapper
import app.core.Screen
import app.events.CourseEvent
import app.events.CourseFreeEvent
import app.events.CoursePurchaseEvent
import app.events.PaymentResultEvent
import app.mycourse.SelectCourseDialog
import app.courses.purchase.CoursePurchaseViewModel
import app.courses.purchase.PaidCourseScrollListener
import app.courses.purchase.PaidCourseStateObserver
import app.courses.purchase.PaidCoursesAdapter
import app.courses.purchase.PaidCoursesObserver
import app.courses.purchase.PaymentCourseViewState
import app.courses.purchase.SoundLoadListener
import app.courses.purchase.handlePaidCourseBack
import app.course.payment.CoursePaymentDialog
import app.course.payment.PaidCoursePaymentDialog
import app.course.payment.PaymentFailureDialog
import app.lesson.ui.ProgressDialog

import kotlinx.android.synthetic.main.activity_paid_course.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

import java.util.Locale

import javax.inject.Inject
import timber.log.Timber

/**
 * Most handlers run on the main thread, either through EventBus ThreadMode.MAIN or through
 * LiveData observers bound to this activity's lifecycle.
 */
class PaidCourseActivity : BaseActivity() {

    /**
     * This is lateinit, so it must be injected before onCreate calls fetchCourses. Reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModel: CoursePurchaseViewModel

    /**
     * Created in onCreate and released in onDestroy. It is null outside that span.
     */
    var soundPool: SoundPool? = null
    /**
     * Holds the id that SoundPool.load returned for the back sound. It becomes null only if
     * soundPool is null when onCreate loads it.
     */
    var backSoundId: Int? = 0
    var isBackPressedSound: Boolean = false
    /**
     * Read from the extras. It chooses INR or COINS pricing and is passed to CoursePaymentDialog
     * and to the course list on back navigation.
     */
    private var isFirstTime: Boolean = false
    private var courseDialog: SelectCourseDialog? = null
    private var paymentDialog: CoursePaymentDialog? = null
    /**
     * Created the first time renderState asks for the selection spinner, then reused for every
     * later show and dismiss.
     */
    private var loadingDialog: ProgressDialog? = null
    /**
     * Set by onPaymentStarted and handed to the success dialog once payment returns.
     */
    private var course: Course? = null

    private var isPaidFlag: Boolean = false

    /**
     * Together with the next two fields, this stores an activity result that arrived before
     * RESUMED. The sentinel is checked on the request code only, because a result code of -1 is
     * Activity.RESULT_OK and cannot mean "nothing pending".
     */
    private var pendingResultCode: Int = -1
    private var pendingRequestCode: Int = -1
    private var pendingResultData: Intent? = null

    /**
     * Overwritten only when a result Intent carries the status extra. Otherwise the value from an
     * earlier result stays and drives the dialog choice.
     */
    private var paymentStatus: PaymentStatus? = null

    /**
     * The screen that opened this activity. goBack uses it and forwards it as parent_screen.
     */
    private var screen: Screen? = null

    val paidCourseAdapter: PaidCoursesAdapter =
        PaidCoursesAdapter()

    private val layoutManager = LinearLayoutManager(this)

    private var sourceLanguage: String = ""
    private var targetLanguage: String = ""

    /**
     * Rebuilt from the chosen shop item before PaymentActivity starts. It is replaced by the item
     * that PaymentActivity returns.
     */
    private var transactionItem: TransactionItemPresentation = TransactionItemPresentation()
    /**
     * The same two keys are used for the outgoing payment Intent and for reading the result
     * Intent.
     */
    private val purchasedItemKey = "purchased_item"
    private val paymentStatusKey = "payment_status"

    private var courseId: String = ""

    /**
     * When the base class reports a temporary locale, the context is wrapped in that locale and
     * the skip flag is set to true. Otherwise the unwrapped context is used and the flag is false.
     */
    override fun attachBaseContext(newBase: Context) {
        val tempLocale = getTempLocale()
        if (tempLocale != null) {
            setSkipLocaleOverride(true)
            super.attachBaseContext(LocalizedContextWrapper.createLocalizedContext(newBase, tempLocale))
        } else {
            setSkipLocaleOverride(false)
            super.attachBaseContext(newBase)
        }
    }

    /**
     * Maps the entry screen to a back destination. DASHBOARD, a null screen and any unlisted value
     * just finish. COURSE_LIST and MY_COURSE open CourseListActivity. LOGIN and SPLASH open it too
     * and also pass the first-time flag.
     */
    fun goBack() {
        when(screen) {
            Screen.DASHBOARD  -> navigateToParent()
            Screen.COURSE_LIST -> {
                navigateToCourseList()
            }
            Screen.LOGIN -> {
                navigateToCourseFreeView()
            }
            Screen.SPLASH -> navigateToCourseFreeView()
            Screen.MY_COURSE -> {
                navigateToMyCourse()
            }
            else -> {
                navigateToParent()
            }
        }
    }

    private fun navigateToMyCourse() {
        startActivity<CourseListActivity>(
            "parent_screen" to screen
        )
        // finish runs after the start, so this activity leaves the back stack instead of sitting
        // under the course list.
        finish()
    }

    private fun navigateToParent() {
        finish()
    }

    private fun navigateToCourseList() {
        startActivity<CourseListActivity>(
            "parent_screen" to screen
        )
        finish()
    }

    private fun navigateToCourseFreeView() {
        startActivity<CourseListActivity>(
            "parent_screen" to screen,
            "intent_is_first_time" to isFirstTime
        )
        finish()
    }

    /**
     * Android delivers a result just before onResume, while the state is still STARTED, so the
     * usual path stores the result and onResume replays it. A result that arrives while already
     * resumed is handled at once.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            handlePaymentResult(resultCode, data)
        } else {
            pendingRequestCode = requestCode
            pendingResultCode = resultCode
            pendingResultData = data
        }
    }

    /**
     * super is not called, so the default finish never runs. goBack alone decides where the user
     * goes.
     */
    override fun onBackPressed() {
        goBack()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCourseSelected(event: CourseEvent) {
        val course = event.course

        // The categories and summary fields are built by string interpolation, so null fields
        // appear as the text "null".
        analyticsTracker.logEvent("course_selected", mapOf(
            "courseId" to course.id,
            "type" to course.type,
            "categories" to "${course.categories}",
            "summary" to "${course.sourceLanguage} to ${course.targetLanguage} ${course.displayText}",
            "lang_pair" to "${course.sourceLanguage} to ${course.targetLanguage}"
        ))
        Timber.d("Analytics Starts")

        // The returned LiveData's value is ignored. Observing with this activity as owner keeps
        // the LiveData active until the activity is destroyed.
        viewModel.purchaseCourse(event.course).observe(this, Observer<User?> { })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must run before any synthetic view reference, such as recyclerPaidCourses
        // or backArrow, is used below.
        setContentView(R.layout.activity_paid_course)
        hookNoop()

        analyticsTracker.logEvent("course_screen", logLevel = AnalyticsManager.LogLevel.CUSTOM)

        soundPool = app.util.DateFormatter.createSoundPool()
        // SoundPool.load returns the sound id. The start_button id is not kept, so only the back
        // sound can later be played by id.
        backSoundId = soundPool?.load(this, R.raw.back_button, 1)
        soundPool?.load(this, R.raw.start_button, 1)

        soundPool?.setOnLoadCompleteListener(SoundLoadListener(this))

        // Without extras, the defaults stay: empty languages, isFirstTime false (so COINS
        // pricing), an empty course id and a null screen.
        val extras: Bundle? = intent.extras
        if (extras != null) {
            sourceLanguage = extras.getString("source_language", null)
            targetLanguage = extras.getString("target_language", null)
            isFirstTime = extras.getBoolean("intent_is_first_time")
            courseId = extras.getString("intent_course_id", null)
            screen = extras.getSerializable("parent_screen") as? Screen
        }

        // For example, a first-time entry from the splash screen fetches prices in INR, and a
        // later visit fetches prices in coins.
        if (isFirstTime) {
            viewModel.fetchCourses(sourceLanguage, targetLanguage, "INR",courseId)
        } else {
            viewModel.fetchCourses(sourceLanguage, targetLanguage, "COINS",courseId)
        }

        recyclerPaidCourses.addOnScrollListener(PaidCourseScrollListener(this))
        recyclerPaidCourses.layoutManager = layoutManager
        recyclerPaidCourses.adapter = paidCourseAdapter

        // Both observers are bound to this lifecycle, so no UI updates arrive after onDestroy.
        viewModel.getUiState().observe(this, PaidCourseStateObserver(this))
        viewModel.courses.observe(this, PaidCoursesObserver(this))

        backArrow.setOnClickCoroutine {
            handlePaidCourseBack(this@PaidCourseActivity)
        }

        // The header uses a configuration built from sourceLanguage, so its text can differ from
        // the activity's own locale.
        val localizedContext = createConfigurationContext(buildLocaleConfiguration(sourceLanguage))
        textHeader.text = localizedContext.getString(R.string.choose_course)
    }

    override fun onDestroy() {
        // The SoundPool is released before super.onDestroy so its native resources are freed while
        // the activity is being torn down.
        soundPool?.release()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMyCourseSelected(event: CourseFreeEvent) {
        // A free course opens a cancelable SelectCourseDialog. Each event replaces the stored
        // dialog reference.
        courseDialog = SelectCourseDialog(this, event.course)
        courseDialog?.setCancelable(true)
        courseDialog?.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaidCourseSelected(event: CoursePurchaseEvent) {
            // Each event attaches a new observer. If the course is already paid, purchaseCourse
            // runs directly; otherwise the popup is logged and the payment dialog opens.
            viewModel.checkCoursePaid(event.course).observe(this, Observer {
                if (it == true) {
                    viewModel.purchaseCourse(event.course).observe(this, Observer<User?> { })
                } else {
                    trackPopupOpened(event.course)
                    paymentDialog = CoursePaymentDialog(this, event.course, isFirstTime)
                    paymentDialog?.setCancelable(true)
                    paymentDialog?.show()
                }
            })
    }

    override fun onPause() {
        // This pairs with register in onResume, so course and payment events reach this activity
        // only while it is in the foreground.
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaymentStarted(event: PaymentResultEvent) {
        course = event.course
        course?.let {
            val params = mapOf(
                "courseId" to it.id,
                "price" to "${it.shopItem?.amount} ${it.shopItem?.currency}",
                "summary" to "${it.sourceLanguage} to ${it.targetLanguage}"
            )

            val params1 = it.displayText?.let { displayText ->
                mapOf(
                    "popup_name" to displayText
                )
            }
            // The base map and the popup map have no key in common, so the + merge adds popup_name
            // without overwriting anything. popup_name is left out when displayText is null.
            analyticsTracker.logEvent("popup_response", if (params1 != null) params + params1 else params)

            Timber.d("Analytics Starts")
        }

        // A course without a shopItem is still logged but starts no payment. selectShopItem is
        // what should later produce the shopItemEvent that renderState turns into a
        // PaymentActivity launch.
        course?.let { courseData ->
            courseData.shopItem?.let { shopItem ->
                viewModel.selectShopItem(shopItem)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Registering after super.onResume means handlers can fire only once the activity is
        // resumed. A stashed result is replayed here.
        EventBus.getDefault().register(this)
        if (pendingRequestCode != -1) {
            handlePaymentResult(pendingResultCode, pendingResultData)
        }
    }

    private fun handlePaymentResult(resultCode: Int, data: Intent?) {
        // Results other than RESULT_OK show no dialog but still clear the pending fields below.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra(paymentStatusKey)) {
                paymentStatus = data.getSerializableExtra(paymentStatusKey) as PaymentStatus
                transactionItem = data.getParcelableExtra(purchasedItemKey) as TransactionItemPresentation
            }

            when (paymentStatus) {
                // The amount is shown as plain toString text of the transaction's amount. PENDING
                // reuses the failure dialog.
                PaymentStatus.SUCCESS -> PaidCoursePaymentDialog(this, transactionItem.amount.toString(), isPaidFlag, transactionItem, course).show()
                PaymentStatus.FAILURE -> PaymentFailureDialog(this,transactionItem.amount.toString(),transactionItem).show()
                PaymentStatus.PENDING -> PaymentFailureDialog(this,transactionItem.amount.toString(),transactionItem).show()
                else -> {}
            }
        }

        // Clearing the fields after every run ensures a stored result is replayed at most once,
        // even when the activity resumes again.
        pendingRequestCode = -1
        pendingResultCode = -1
        pendingResultData = null
    }

    /**
     * Each block writes recyclerPaidCourses.visibility in both of its branches. The empty-layout
     * block runs last, so it decides the list's final visibility.
     */
    fun renderState(state: PaymentCourseViewState) {
        // Update Recycler list
        if (state.showLoading) {
            progressPaidCourse.visibility = View.VISIBLE
            recyclerPaidCourses.visibility = View.GONE
        } else if (!state.showLoading) {
            progressPaidCourse.visibility = View.GONE
            recyclerPaidCourses.visibility = View.VISIBLE
        }

        // Update selection spinner
        if (state.showSelectionLoading) {
            if (loadingDialog == null) loadingDialog = ProgressDialog(this)
            loadingDialog?.show()
        } else if (!state.showSelectionLoading) {
            loadingDialog?.dismiss()
        }

        // Update Course List Error
        if (state.showCourseError) {
            recyclerPaidCourses.visibility = View.GONE
            linearNoNetworkContainer.visibility = View.VISIBLE
            // The drawable is looked up by name at runtime. getIdentifier returns 0 when no
            // drawable of that name exists.
            val resId = resources.getIdentifier(
                "ic_something_wrong", "drawable", packageName)
            imageViewNoInternet.setDrawableRes(resId)
        } else if (!state.showCourseError){
            recyclerPaidCourses.visibility = View.VISIBLE
            linearNoNetworkContainer.visibility = View.GONE
        }

        // Update empty layout
        if (state.showEmptyLayout) {
            recyclerPaidCourses.visibility = View.GONE
            linearEmptyContainer.visibility = View.VISIBLE

            val resId = resources.getIdentifier(
                "ic_something_wrong", "drawable", packageName)
            imageView.setDrawableRes(resId)
        } else if (!state.showEmptyLayout) {
            linearEmptyContainer.visibility = View.GONE
            recyclerPaidCourses.visibility = View.VISIBLE
        }

        // Optional user fields are added only when they are non-null, while Coins is always added.
        // For example, courseState languages "EN" and "HI" give Course_Langpair "en2hi", and that
        // key is added only when both languages are present.
        state.updateProfileEvent?.content?.let { user ->
            val userProperties = mutableMapOf<String, Any>().apply {
                user.name?.let { put("Name", it) }
                user.email?.let { put("Email", it) }
                user.phone?.let { put("Phone", it) }
                user.id?.let { put("Identity", it) }
                put("Coins", user.coins)

                user.currentCourseId?.let {
                    put("Course_Id", it)
                    user.courseStates?.find { courseState -> courseState.courseId == it }?.let { courseState ->
                        courseState.targetLanguage?.let { targetLanguage ->
                            put("Target_Language", targetLanguage)
                            Timber.d("Course Data Analytics" + targetLanguage)
                        }
                        courseState.sourceLanguage?.let { sourceLanguage ->
                            put("Source_Language", sourceLanguage)
                            Timber.d("Course Data Analytics" + sourceLanguage)
                        }
                        if (null != courseState.targetLanguage && null != courseState.sourceLanguage)
                            put("Course_Langpair", "${courseState.sourceLanguage?.lowercase(Locale.getDefault())}2${courseState.targetLanguage?.lowercase(Locale.getDefault())}")
                    }
                }
            }

            analyticsTracker.setUserProperties(userProperties)

        }

        // Builds the transaction from the course id, the paid flag, the chosen shop item and its
        // amount, stamped with the current time. It then launches payment with request code 1,
        // which comes back through onActivityResult.
        state.shopItemEvent?.content?.let { shopItem ->

            transactionItem = transactionItem.copy(
                "",
                "",
                courseId,
                null,
                null,
                "",
                "",
                null,
                0,
                isPaidFlag,
                PurchasedItem("", "", shopItem),
                System.currentTimeMillis(),
                null,
                shopItem.amount
            )

            val intent: Intent = Intent(this, PaymentActivity::class.java)
            intent.putExtra(purchasedItemKey, transactionItem)
            startActivityForResult(intent, 1)
        }

        // The snackbar is anchored to layoutRoot, so it shows over the whole screen.
        if(state.showError?.content == true) {
            val rootLayout = layoutRoot
            val snackbar = Snackbar.make(
                rootLayout, getString(R.string.something_went_wrong), Snackbar.LENGTH_SHORT)
            snackbar.show()
        }

        // Update navigation event
        state.navigateEvent?.content?.let { targetScreen ->
            when(targetScreen) {
                Screen.DASHBOARD -> {
                    startActivity<DashboardActivity>()
                    finish()
                }
                Screen.PARENT -> {
                    startActivity<DashboardActivity>()
                    finish()
                }
                Screen.FIFI_CHAT -> {
                    showNextSessionDialog()
                }
                else -> {
                    startActivity<DashboardActivity>()
                    finish()
                }
            }
        }
    }

    /**
     * Logs popup_opened with the course id, an optional popup_name taken from displayText, and the
     * language summary, merged into one map.
     */
    private fun trackPopupOpened(course: Course) {
        val popParams = mapOf(
            "courseId" to course.id
        )

        val params = course.displayText?.let {
            mapOf(
            "popup_name" to it
        )
    }

        val summary = mapOf(
            "summary" to "${course.sourceLanguage} to ${course.targetLanguage}"
        )

        analyticsTracker.logEvent("popup_opened", popParams + (params ?: emptyMap()) + summary)

        Timber.d("Analytics Starts")
    }
}
