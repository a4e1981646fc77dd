/*
 * Runs the course screen by pushing each use-case result into a private LiveData. Mapped LiveData
 * then turns that result into the exposed data and a new copy of one shared view state.
 * loadMyCourses resets the state to loading before it fetches. selectCourse shows the selection
 * spinner, starts the course update and returns a mapped LiveData that emits navigation and
 * profile events. Most updates copy the current state, so the init step that seeds it must run
 * before any result arrives, or those copies would stay null.
 */
package app.mycourse

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.mapLiveData
import app.core.Event2
import app.core.Screen
import com.talveren.app.domain.entities.course.Course
import com.talveren.app.domain.entities.user.User
import com.talveren.app.domain.entities.user.UserSummary
import com.talveren.app.domain.usecases.FetchMyCourses
import com.talveren.app.domain.usecases.GetUserSummary
import com.talveren.app.domain.usecases.Result
import com.talveren.app.domain.usecases.SetUserCourse
import javax.inject.Inject

/**
 * ViewModel for MyCourses screen - manages course list and selection
 */
class MyCoursesViewModel @Inject constructor(
    private val fetchMyCourses: FetchMyCourses,
    private val setUserCourse: SetUserCourse,
    private val getUserSummary: GetUserSummary
) : ViewModel() {

    private val coursesResult = MutableLiveData<Result<List<Course>?>>()
    private val userResult = MutableLiveData<Result<User?>>()

    /**
     * Every flag change goes through this one value, and most of them copy whatever state it
     * already holds.
     */
    private val _viewState = MutableLiveData<MyCourseViewState>()

    val viewState: LiveData<MyCourseViewState>
        get() = _viewState

    init {
        _viewState.value = MyCourseViewState(showLoading = true)
    }

    /**
     * Get list of available courses
     */
    val courses: LiveData<List<Course>> = coursesResult.mapLiveData { result ->
        when (result) {
            is Result.Success -> {
                if (result.data.isNullOrEmpty()) {
                    _viewState.value = viewState.value?.copy(
                        showLoading = false,
                        showCourseError = false,
                        showEmptyLayout = false
                    )
                } else {
                    _viewState.value = viewState.value?.copy(
                        showLoading = false,
                        showCourseError = false,
                        showEmptyLayout = false
                    )
                }
                // Null or empty data is passed on unchanged to courses observers.
                result.data
            }
            is Result.Error -> {
                // An error keeps any other flags from the previous state, such as showEmptyLayout,
                // and gives courses observers null.
                _viewState.value = viewState.value?.copy(
                    showLoading = false,
                    showCourseError = true
                )
                null
            }
            else -> null
        }
    }

    /**
     * Load available courses
     */
    fun loadMyCourses() {
        // A fresh state, not a copy, so every error, selection or event flag left from earlier is
        // cleared on each reload.
        _viewState.value = MyCourseViewState(showLoading = true)
        fetchMyCourses.invoke(Unit, coursesResult)
    }

    /**
     * Select a course for the user
     * @param course The course to select
     * @return LiveData with User update result
     */
    fun selectCourse(course: Course): LiveData<User> {
        // Only the selection spinner changes; the other flags keep their current values.
        _viewState.value = viewState.value?.copy(
            showSelectionLoading = true
        )

        setUserCourse.invoke(course, userResult)

        // Each call maps the same shared userResult rather than a LiveData of its own.
        return userResult.mapLiveData { result ->
            when (result) {
                is Result.Success -> {
                    // Load the user summary
                    val userSummary = (getUserSummary.executeNow(Unit) as? Result.Success<UserSummary?>)?.data

                    // Navigation to the dashboard is emitted even when the returned user is null,
                    // and then updateProfileEvent is null.
                    _viewState.value = viewState.value?.copy(
                        showSelectionLoading = false,
                        navigateEvent = Event2(Screen.DASHBOARD),
                        updateProfileEvent = result.data?.let { Event2(it) }
                    )
                }
                is Result.Error -> {
                    _viewState.value = viewState.value?.copy(
                        showError = Event2(true),
                        showSelectionLoading = false
                    )
                    result.exception.printStackTrace()
                }
                else -> Unit
            }
            // Errors and any other result kinds emit null to the caller.
            if (result is Result.Success) result.data else null
        }
    }
}
