/*
 * Shows the user's enrolled courses and reacts to view-model output and bus events. onCreate
 * requests loading and attaches observers built with this activity to the view model's viewState
 * and courses LiveData. renderState turns a MyCourseViewState into view visibility, a progress
 * dialog, user-property analytics, a snackbar and navigation. While resumed, the activity is
 * registered on the default EventBus, so its three subscriber methods handle add-course,
 * free-course and course-selection events, and a selection is forwarded to viewModel.selectCourse.
 * Most exits start DashboardActivity and finish this screen.
 */
package com.talveren.app.presentation.mycourse

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsManager
import app.chat.onClickLaunch
import app.chat.setImageResourceSafe
import app.feed.tracking.BaseActivity
import app.core.Screen
import app.events.CourseEvent
import app.events.CourseFreeEvent
import app.events.OpenMyCoursesEvent
import app.lesson.ui.ProgressDialog
import app.mycourse.MyCourseViewState
import app.mycourse.MyCoursesAdapter
import app.mycourse.MyCoursesObserver
import app.mycourse.MyCoursesObserver2
import app.mycourse.MyCoursesRefreshCoroutine
import app.mycourse.MyCoursesScrollListener
import app.mycourse.MyCoursesViewModel
import app.mycourse.OpenDashboardAction
import app.mycourse.SelectCourseDialog
import com.google.android.material.snackbar.Snackbar
import com.talveren.app.domain.entities.user.User
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.presentation.courses.CourseListActivity
import com.talveren.app.presentation.dashboard.DashboardActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import javax.inject.Inject
import timber.log.Timber

class MyCoursesActivity() : BaseActivity() {

    /**
     * Must be injected before onCreate reaches loadMyCourses; reading this lateinit property
     * earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModel: MyCoursesViewModel


    val adapter: MyCoursesAdapter = MyCoursesAdapter()

    val layoutManager = LinearLayoutManager(this)


    /**
     * Created on the first state with showSelectionLoading and reused afterwards, so repeated
     * loading states show the same dialog instead of new ones.
     */
    private var courseDialog: ProgressDialog? = null
    /**
     * Replaced by a new dialog on every CourseFreeEvent.
     */
    private var myCourseDialog: SelectCourseDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_my_courses)
        analyticsTracker.logEvent("my_course_screen", logLevel = AnalyticsManager.LogLevel.CUSTOM)
        // Loading is requested before the observers are attached; LiveData still delivers its
        // latest value once this activity is started.
        viewModel.loadMyCourses()

        viewModel.viewState.observe(
            this,
            MyCoursesObserver(activity = this)
        )


        viewModel.courses.observe(this, MyCoursesObserver2(this))
        findViewById<AppCompatImageView>(R.id.imageBack)
            .onClickLaunch(action = OpenDashboardAction(this))
        findViewById<RecyclerView>(R.id.recyclerMyCourses)
            .addOnScrollListener(MyCoursesScrollListener(this))
        findViewById<VectorCompatButton>(R.id.buttonRetry)
            .onClickLaunch(action = MyCoursesRefreshCoroutine(this))
    }

    /**
     * Opens the dashboard explicitly instead of relying on the back stack, then removes this
     * screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity<DashboardActivity>()
        finish()
    }

    /**
     * Registering here and unregistering in onPause limits bus delivery to the resumed period, so
     * events posted while paused are not handled by this activity.
     */
    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    /**
     * Applies the state's flags in a fixed order, and several blocks set the recycler's
     * visibility, so the last block to run decides it. For example, showLoading true with
     * showCourseError false ends with the recycler VISIBLE.
     */
    fun renderState(viewState: MyCourseViewState) {

        when {
            viewState.showLoading -> {
                findViewById<RecyclerView>(R.id.recyclerMyCourses).visibility = View.GONE
                findViewById<ProgressBar>(R.id.progressMyCourses).visibility = View.VISIBLE
            }
            !viewState.showLoading -> {
                findViewById<ProgressBar>(R.id.progressMyCourses).visibility = View.GONE
                findViewById<RecyclerView>(R.id.recyclerMyCourses).visibility = View.VISIBLE
            }
        }

        when {
            viewState.showSelectionLoading -> {
                if (courseDialog == null)
                    courseDialog = ProgressDialog(this)
                courseDialog?.show()
            }
            !viewState.showSelectionLoading -> {
                // The ?. call does nothing when no dialog was ever created.
                courseDialog?.dismiss()
            }
        }

        when {
            // The error and empty layouts both write txvEmpty and imageViewNoInternet with the
            // same string and drawable.
            viewState.showCourseError -> {
                findViewById<RecyclerView>(R.id.recyclerMyCourses).visibility = View.GONE
                findViewById<LinearLayoutCompat>(R.id.linearNoNetworkContainer).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txvEmpty).text =
                    getString(R.string.error_message_null)
                findViewById<ImageView>(R.id.imageViewNoInternet)
                    .setImageResourceSafe(R.drawable.ic_something_wrong)
            }
            !viewState.showCourseError -> {
                findViewById<RecyclerView>(R.id.recyclerMyCourses).visibility = View.VISIBLE
                findViewById<LinearLayoutCompat>(R.id.linearNoNetworkContainer).visibility = View.GONE
            }
        }
        when {
            viewState.showEmptyLayout -> {
                findViewById<LinearLayoutCompat>(R.id.linearNoData).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txvEmpty).text =
                    getString(R.string.error_message_null)
                findViewById<ImageView>(R.id.imageViewNoInternet)
                    .setImageResourceSafe(R.drawable.ic_something_wrong)

            }
            !viewState.showEmptyLayout -> {
                findViewById<LinearLayoutCompat>(R.id.linearNoData).visibility = View.GONE
            }
        }



        // User properties are built only when consume() yields a user; null fields are left out of
        // the map, while Coins is always added.
        viewState.updateProfileEvent?.consume()?.let { user ->
            val paramsToLogForUpdatedProfile = HashMap<String, Any>()
            user.name?.let {
                paramsToLogForUpdatedProfile.put("Name", it)
            }
            user.email?.let {
                paramsToLogForUpdatedProfile.put("Email", it)
            }
            user.phone?.let {
                paramsToLogForUpdatedProfile.put("Phone", it)
            }
            user.id?.let {
                paramsToLogForUpdatedProfile.put("Identity", it)
            }
            paramsToLogForUpdatedProfile.put("Coins", user.coins)
            // Language properties need both a currentCourseId and a matching entry in
            // courseStates; with no match, only Course_Id is added.
            user.currentCourseId?.let { courseId ->
                paramsToLogForUpdatedProfile.put("Course_Id", courseId)
                (user.courseStates?.firstOrNull { it.courseId == courseId })?.let { currentCourse ->
                    currentCourse.targetLanguage?.let {
                        paramsToLogForUpdatedProfile.put("Target_Language", it)
                        Timber.d("Course Data Analytics%s", it)
                    }
                    currentCourse.sourceLanguage?.let {
                        paramsToLogForUpdatedProfile.put("Source_Language", it)
                        Timber.d("Course Data Analytics${it}")
                    }
                    // Lower-cases both codes with the default locale and joins them with 2, so
                    // source EN and target ES give en2es. The value stays null unless both
                    // languages are set.
                    val langPair: String? =
                        if (currentCourse.targetLanguage != null && currentCourse.sourceLanguage != null)
                            "${
                                currentCourse.sourceLanguage!!.toLowerCase()
                            }2${
                                currentCourse.targetLanguage!!.toLowerCase()
                            }"
                        else null

                    langPair?.let {
                        paramsToLogForUpdatedProfile.put(
                            "Course_Langpair",
                            it
                        )
                    }
                }
            }
            analyticsTracker.setUserProperties(paramsToLogForUpdatedProfile)
        }

        // The snackbar shows only when consume() returns true; false or null shows nothing.
        if (viewState.showError?.consume() == true) {
            Snackbar.make(findViewById<RelativeLayout>(R.id.layoutRoot), R.string.something_went_wrong, Snackbar.LENGTH_SHORT)
                .show()
        }

        // PARENT, DASHBOARD and any unlisted screen all open the dashboard and finish this
        // activity; only FIFI_CHAT keeps this screen and calls showNextSessionDialog.
        viewState.navigateEvent?.consume()?.let { screen ->
            when (screen) {
                Screen.PARENT -> {
                    startActivity<DashboardActivity>()
                    finish()
                }
                Screen.DASHBOARD -> {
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
     * Subscribers run on the main thread, so they can start activities and show dialogs directly.
     * This one passes Screen.MY_COURSE under the parent_screen extra and then finishes this
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddCourseSelected(event: OpenMyCoursesEvent) {
        analyticsTracker.logEvent("add_course_clicked")
        startActivity<CourseListActivity>(
            Pair<String, Any>("parent_screen", Screen.MY_COURSE)
        )
        finish()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMyCourseSelected(event: CourseFreeEvent) {
        // A new dialog for the event's course is built each time, and the user can cancel it.
        myCourseDialog = SelectCourseDialog(context = this, course = event.course)
        myCourseDialog?.setCancelable(true)
        myCourseDialog?.show()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCourseSelected(event: CourseEvent) {
        val course = event.course
        // Categories are joined with a comma and a space, and the key is omitted when the list is
        // null. Source en, target fr and displayText French give the summary "en to fr French" and
        // the lang_pair "en to fr".
        val category = course.categories?.joinToString(", ")
        val paramsToLog = HashMap<String, Any>()
        paramsToLog["courseId"] = course.id
        paramsToLog.put("type", course.type)
        category?.let { emotion ->
            paramsToLog.put("categories", emotion)
        }
        paramsToLog.put(
            "summary",
            course.sourceLanguage + " to " + course.targetLanguage + " " + course.displayText
        )
        paramsToLog.put(
            "lang_pair",
            course.sourceLanguage + " to " + course.targetLanguage
        )

        analyticsTracker.logEvent("course_selected", paramsToLog)
        Timber.d("Analytics Starts")

        // The returned LiveData is observed with a no-op observer bound to this activity's
        // lifecycle, so the emitted User is ignored here.
        viewModel.selectCourse(event.course)
            .observe(this, EmptyObserver)

    }


    /**
     * Holds no state, and as an object a single instance serves every course selection.
     */
    private object EmptyObserver : Observer<User> {

        /**
         * No-op
         */
        override fun onChanged(ignored: User) = noOp()

        fun noOp() {}
    }
}
