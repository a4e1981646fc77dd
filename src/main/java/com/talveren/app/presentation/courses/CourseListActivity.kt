/*
 * Shows the course list in a RecyclerView and sends a tapped course either into in-app selection
 * through the view model or to the paid-course screen. onCreate asks the view model for the user
 * and courses, then attaches LiveData observers, a scroll listener and click handlers that are
 * built from helper classes taking this activity. Course taps arrive as CourseEvent posts on the
 * EventBus, which is registered only between onResume and onPause. The intent extras
 * "parent_screen" and "intent_is_first_time" are read once in onCreate. They decide where Back
 * leads and which rule onCourseSelected uses to choose between selecting a course and asking for
 * payment.
 */
package com.talveren.app.presentation.courses

import android.media.SoundPool
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.analytics.AnalyticsManager
import app.mobile.core.extensions.setImageResourceId
import app.chat.setOnClickCoroutine
import app.feed.tracking.BaseActivity
import app.core.Screen
import app.course.adapter.BranchCoinsCallback
import app.ui.course.CourseAdapter
import app.course.adapter.CourseListObserver
import app.course.adapter.CourseListScrollListener
import app.course.adapter.CourseListViewModel
import app.course.adapter.CourseListViewState
import app.course.adapter.CourseStateObserver
import app.course.adapter.ShowCoinsCoroutine
import app.course.adapter.SoundLoadListener
import app.course.adapter.UserLoadObserver
import app.course.adapter.UserUpdateObserver
import app.course.adapter.ViewClickCoroutine
import app.lesson.ui.ProgressDialog
import app.events.CourseEvent
import app.refer.ShareRewardDialog
import com.google.android.material.snackbar.Snackbar
import com.talveren.app.domain.entities.course.Course
import com.talveren.app.domain.entities.user.User
import com.talveren.app.premium.R
import com.talveren.app.presentation.dashboard.DashboardActivity
import com.talveren.app.presentation.login.LoginActivity
import com.talveren.app.presentation.mycourse.MyCoursesActivity
import com.talveren.app.presentation.paymentcourse.PaidCourseActivity
import app.util.DateFormatter
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_course_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import io.branch.referral.Branch
import timber.log.Timber

class CourseListActivity : BaseActivity() {

    /**
     * lateinit, and onCreate reads it straight away, so injection must be done before onCreate
     * runs or the access throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModel: CourseListViewModel

    /**
     * Registered in onResume and unregistered in onPause, so this activity gets CourseEvent posts
     * only while it is in the foreground.
     */
    @Inject
    lateinit var eventBus: EventBus

    /**
     * Public, and stable ids are switched on in onCreate before the adapter is attached to the
     * RecyclerView.
     */
    val courseAdapter = CourseAdapter()
    private val layoutManager = LinearLayoutManager(this)
    /**
     * Created the first time applyState asks for the selection spinner, then reused for later show
     * and dismiss calls.
     */
    private var loadingDialog: ProgressDialog? = null

    /**
     * Read from the intent extras. goBack uses it, and it is passed on to PaidCourseActivity. It
     * stays null when the extra is missing or is not a Screen.
     */
    private var parentScreen: Screen? = null

    var pendingSelection: ShareRewardDialog? = null

    /**
     * False unless the intent says otherwise. It chooses between the two selection rules in
     * onCourseSelected.
     */
    private var isFirstTime = false

    /**
     * Created in onCreate and released in onDestroy. Both sound ids below belong to this pool.
     */
    private var soundPool: SoundPool? = null

    /**
     * Starts false and this class never sets it, so playSound stays silent until outside code
     * turns it on.
     */
    var soundEnabled: Boolean = false

    /**
     * Holds the id that SoundPool.load returns. It becomes null if the pool is null, and the
     * callers then skip playback.
     */
    private var backSoundId: Int? = 0
    private var itemOpenSoundId: Int? = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_list)
        hookNoop()
        analyticsTracker.logEvent(eventName = "language_screen")
        soundPool = DateFormatter.createSoundPool()
        backSoundId = soundPool?.load(this, R.raw.back_button, 1)
        itemOpenSoundId = soundPool?.load(this, R.raw.item_open, 1)
        soundPool?.setOnLoadCompleteListener(SoundLoadListener(this))
        // Loading is requested before the observers below are attached. LiveData hands its latest
        // value to an observer when it attaches, so an early result is not lost.
        viewModel.loadUser()
        viewModel.loadCourses()
        // Without extras, parentScreen stays null and isFirstTime stays false.
        intent.extras?.let {
            parentScreen = it.getSerializable("parent_screen") as? Screen
            isFirstTime = it.getBoolean("intent_is_first_time")
        }
        recyclerCourses.addOnScrollListener(CourseListScrollListener(this))
        recyclerCourses.layoutManager = layoutManager
        (recyclerCourses.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = true
        // RecyclerView only allows stable ids to be changed while the adapter has no observers, so
        // this call must come before the adapter is attached below.
        courseAdapter.setHasStableIds(true)
        recyclerCourses.adapter = courseAdapter
        viewModel.state.observe(this, CourseStateObserver(this))
        viewModel.courses.observe(this, CourseListObserver(this))
        imageBack.setOnClickCoroutine(handler = ViewClickCoroutine(this))
        buttonRetry.setOnClickCoroutine(handler = ShowCoinsCoroutine(this))
    }

    override fun onDestroy() {
        // Called before super.onDestroy. The field is not cleared afterwards, so the pool must not
        // be used once this runs.
        soundPool?.release()
        super.onDestroy()
    }

    override fun onPause() {
        eventBus.unregister(this@CourseListActivity)
        super.onPause()
    }

    override fun onBackPressed() {
        // The sound is started and goBack runs at once, without waiting for playback to finish.
        backSoundId?.let { playSound(it) }
        goBack()
    }

    /**
     * Only DASHBOARD and MY_COURSE open a new screen. For example, a null parentScreen, LOGIN or
     * SPLASH just finishes, which shows whatever activity sits below in the task.
     */
    fun goBack() {
        when (parentScreen) {
            Screen.DASHBOARD -> {
                startActivity<DashboardActivity>()
                finish()
            }
            Screen.MY_COURSE -> {
                startActivity<MyCoursesActivity>()
                finish()
            }
            Screen.LOGIN, Screen.SPLASH -> finish()
            else -> finish()
        }
    }

    override fun onResume() {
        super.onResume()
        eventBus.register(this@CourseListActivity)
        // The spinner stays visible until applyState receives a state whose showLoading is false.
        progressCourses.visibility = View.VISIBLE
        Branch.getInstance().loadRewards(BranchCoinsCallback(this))
    }


    /**
     * EventBus delivers this on the main thread, as the view and LiveData calls need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCourseSelected(event: CourseEvent) {
        itemOpenSoundId?.let { playSound(it) }
        // Language codes are joined with "2". For example, "en" and "es" give "en2es", and a null
        // language shows up as the text "null".
        val courseLanguagePair = "${event.course.sourceLanguage}2${event.course.targetLanguage}"
        // LiveData hands its latest user to this observer once it is active, so the decision below
        // runs with the current user. Every selection event registers one observer, which removes
        // itself once it receives a non-null user.
        viewModel.user.observe(this, object : Observer<User?> {
            override fun onChanged(user: User?) {
                user?.let {
                    viewModel.user.removeObserver(this)
                    val courseIds = user.courseStates?.map { courseState -> courseState.courseId }//User selected courses
                    val selectedCourseIds = event.course.allCourseIds?.filter { courseId -> courseId != event.course.id }//Other course ids of the selected course
                    Timber.d("Added CourseIds $courseIds ${selectedCourseIds?.size} ${event.course.id}")
                    // First run: a course with at least one other id goes to payment. For example,
                    // id 5 with allCourseIds [5, 7] leaves [7], size 1, so payment follows. With
                    // [5] or null, the course is selected directly.
                    if (isFirstTime) {
                        if ((selectedCourseIds?.size ?: 0) >= 1) {
                            logLanguageSelected(event.position ?: "", courseLanguagePair, false.toString())
                            event.course.sourceLanguage?.let { setTempLocale(it) }
                            // finish() follows, so this list does not stay on the back stack under
                            // the payment screen.
                            this@CourseListActivity.startActivity<PaidCourseActivity>(
                                    "source_language" to event.course.sourceLanguage,
                                    "target_language" to event.course.targetLanguage,
                                    "intent_is_first_time" to isFirstTime,
                                    "intent_course_id" to event.course.id,
                                    "parent_screen" to parentScreen
                            )
                            finish()
                        } else {
                            logLanguageSelected(event.position ?: "", courseLanguagePair, true.toString())
                            trackCourseSelected(event.course)
                            // The first-run path observes with UserLoadObserver, and the returning
                            // path observes with UserUpdateObserver.
                            viewModel.selectCourse(event.course).observe(this@CourseListActivity, UserLoadObserver)
                        }
                    } else {
                        // Selected only if the user already owns every other id and owns at least
                        // one course. Example: the user owns [5, 7] and taps course 5 with
                        // allCourseIds [5, 7], which leaves [7], so it is selected. Owning only
                        // [5] sends the user to payment. A null allCourseIds makes the first test
                        // true.
                        if (selectedCourseIds?.let { courseIds?.containsAll(it) } != false && !courseIds.isNullOrEmpty()) {
                            logLanguageSelected(event.position ?: "", courseLanguagePair, true.toString())
                            trackCourseSelected(event.course)
                            viewModel.selectCourse(event.course).observe(this@CourseListActivity, UserUpdateObserver)

                        } else {
                            //Navigate to payment
                            logLanguageSelected(event.position ?: "", courseLanguagePair, false.toString())
                            event.course.sourceLanguage?.let { setTempLocale(it) }
                            this@CourseListActivity.startActivity<PaidCourseActivity>(
                                    "source_language" to event.course.sourceLanguage,
                                    "target_language" to event.course.targetLanguage,
                                    "intent_is_first_time" to isFirstTime,
                                    "intent_course_id" to event.course.id,
                                    "parent_screen" to parentScreen
                            )
                            finish()
                        }
                    }
                }
            }
        })
    }

    /**
     * SoundPool.play arguments, in order: left and right volume at 1, priority 1, loop 0 (play
     * once) and rate 1 (normal speed).
     */
    fun playSound(soundId: Int) {
        if (soundEnabled) {
            Timber.d("Song Playing")
            soundPool?.play(
                    soundId,
                    1f,
                    1f,
                    1,
                    0,
                    1f
            )
        }
    }

    /**
     * showLoading, showCourseError and showEmptyLayout must be non-null, because !! throws
     * otherwise. A null showSelectionLoading leaves the dialog as it is.
     */
    fun applyState(state: CourseListViewState) {
        if (!state.showLoading!!) progressCourses.visibility = View.GONE
        else if (state.showLoading!!) progressCourses.visibility = View.VISIBLE
        if (state.showSelectionLoading == true) {
            if (loadingDialog == null) {
                loadingDialog = ProgressDialog(this)
            }
            loadingDialog?.show()
        } else if (state.showSelectionLoading == false) {
            loadingDialog?.dismiss()
        }
        // The error view hides the list and reuses txvEmpty and imageViewNoInternet. The image is
        // looked up by its drawable name, and getIdentifier returns 0 when no drawable has that
        // name.
        if (state.showCourseError!!) {
            recyclerCourses.visibility = View.GONE
            linearNoNetworkContainer.visibility = View.VISIBLE
            txvEmpty.text = getString(R.string.error_message_null)
            imageViewNoInternet.setImageResourceId(getResources().getIdentifier("ic_something_wrong", "drawable", packageName))
        } else if (!state.showCourseError!!) {
            recyclerCourses.visibility = View.VISIBLE
            linearNoNetworkContainer.visibility = View.GONE
        }
        // The empty layout sets the same text view and image as the error branch, so whichever
        // branch runs last decides what they show.
        if (state.showEmptyLayout!!) {
            linearNoData.visibility = View.VISIBLE
            txvEmpty.text = getString(R.string.error_message_null)
            imageViewNoInternet.setImageResourceId(getResources().getIdentifier("ic_something_wrong", "drawable", packageName))
        } else if (!state.showEmptyLayout!!) {
            linearNoData.visibility = View.GONE
        }
        // Only non-null profile fields go into the user properties, and Coins is always added.
        // Example: a course state with source "EN" and target "ES" gives Course_Langpair "en2es",
        // lowercased in the default locale.
        state.updateProfileEvent?.content?.let { user ->
            val analyticsMap = HashMap<String, Any>()
            user.name?.let {
                analyticsMap.put("Name", it)
            }
            user.email?.let {
                analyticsMap.put("Email", it)
            }
            user.phone?.let {
                analyticsMap.put("Phone", it)
            }
            user.id?.let {
                analyticsMap.put("Identity", it)
            }
            analyticsMap.put("Coins", user.coins)
            user.currentCourseId?.let {
                analyticsMap.put("Course_Id", it)
                val courseState = user.courseStates?.firstOrNull { courseState -> courseState.courseId == it }
                courseState?.let {
                    it.targetLanguage?.let {
                        analyticsMap.put("Target_Language", it)
                        Timber.d("Course Data Analytics${it}")
                    }
                    it.sourceLanguage?.let {
                        analyticsMap.put("Source_Language", it)
                        Timber.d("Course Data Analytics${it}")
                    }
                    if (it.targetLanguage != null && it.sourceLanguage != null)
                        analyticsMap.put("Course_Langpair", "${it.sourceLanguage!!.toLowerCase()}2" + "${it.targetLanguage!!.toLowerCase()}")
                }
            }
            analyticsTracker.setUserProperties(analyticsMap)
        }
        state.coinAwardedEvent?.content?.let { coinAwarded ->
            if (coinAwarded.coins != -1) {
                val analyticsMap = HashMap<String, Any>()
                analyticsMap.put("coins", coinAwarded.coins)
                analyticsMap.put("event", coinAwarded.coinsAwardType)
                analyticsTracker.logEvent("coins_awarded", analyticsMap)
                Timber.d("Analytics Coins coins_awarded${analyticsMap}")
            }
        }
        if (state.showError?.content == true) {
            val snackBar = Snackbar.make(layoutRoot, R.string.something_went_wrong, Snackbar.LENGTH_SHORT)
            snackBar.show()
        }
        // FIFI_CHAT shows a dialog and keeps this screen open. Any other screen not listed opens
        // the dashboard and finishes, unlike goBack, which only finishes for screens it does not
        // list.
        state.navigateEvent?.content?.let { screen ->
            when (screen) {
                Screen.DASHBOARD -> {
                    startActivity<DashboardActivity>()
                    finish()
                }
                Screen.MY_COURSE -> {
                    startActivity<MyCoursesActivity>()
                    finish()
                }
                Screen.LOGIN -> {
                    startActivity<LoginActivity>()
                    finish()
                }
                Screen.FIFI_CHAT -> showNextSessionDialog()
                else -> {
                    startActivity<DashboardActivity>()
                    finish()
                }
            }
        }
    }

    /**
     * The callers pass "true" when the course is selected in-app and "false" when the user is sent
     * to payment. A missing event position is logged as an empty string.
     */
    fun logLanguageSelected(position: String, langPair: String, settingCourse: String) {
        val language = HashMap<String, Any>()
        language.put("position", position)
        language.put("setting_course", settingCourse)
        language.put("lang_pair", langPair)
        analyticsTracker.logEvent("language_selected", language)
        Timber.d("Analytics Starts$language")
    }

    /**
     * Null languages are joined as the text "null". For example, "en" and "es" give the lang_pair
     * "en to es", and summary adds a space and displayText after that.
     */
    fun trackCourseSelected(course: Course) {
        val map = HashMap<String, Any>()
        map["courseId"] = course.id
        map["type"] = course.type
        map["categories"] = course.categories.toString()
        map["summary"] = course.sourceLanguage + " to " + course.targetLanguage + " " + course.displayText
        map["lang_pair"] = course.sourceLanguage + " to " + course.targetLanguage
        analyticsTracker.logEvent("course_selected", map)
        Timber.d("Analytics Starts$map")
    }

}
