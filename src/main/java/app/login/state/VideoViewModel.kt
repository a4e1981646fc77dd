/*
 * Drives the login flow through one state object held in a MediatorLiveData and replaced by copy
 * at every step. The screen calls startLogin, runs the sign-in, then passes the user to login. A
 * success with a course raises fetchCourseEvent, which leads to fetchCourse. Each use-case result
 * is attached as a temporary source and detached after its first value that is not Loading.
 * Navigation goes into the state and also into the separate events stream.
 */
package app.login.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.mapLiveData
import app.core.Event2
import app.core.LoginMethod
import app.core.Screen
import com.talveren.app.domain.entities.user.User
import com.talveren.app.domain.usecases.ChangeUserCourse
import com.talveren.app.domain.usecases.LoginUser
import com.talveren.app.domain.usecases.Result
import javax.inject.Inject

/**
 * The login screen (LoginActivity, bound by VideoViewModelModule). login() creates the user on the
 * backend through LoginUser, which also saves it as the current user. A user that comes back with
 * a current course has that course set again through ChangeUserCourse (fetchCourseEvent, then
 * fetchCourse) and goes on to the dashboard; a user without one goes to the course list.
 */
class VideoViewModel @Inject constructor(
    private val loginUser: LoginUser,
    private val changeUserCourse: ChangeUserCourse
) : ViewModel() {

    private val state = MediatorLiveData<LoginViewState>()
    private val errorData = MutableLiveData<Exception>()
    private val events = MutableLiveData<Event2<Screen>>()

    init {
        // The state is seeded here because every update is state.value?.copy, which would keep the
        // state null without a starting value.
        state.value = LoginViewState()
    }

    fun viewState(): LiveData<LoginViewState> = state

    /** The exception of the last failed login or course step. */
    fun errors(): LiveData<Exception> = errorData

    /** Where the flow goes after a login; the same one-shot event as the state's navigateEvent. */
    fun viewEvents(): LiveData<Event2<Screen>> = events

    fun setLanguage(languageCode: String) {
        // Records the chosen locale and raises a one-shot event that carries the same code so it
        // can be saved.
        state.value = state.value?.copy(
            currentLocaleCode = languageCode,
            saveLocaleForLanguageEvent = Event2(languageCode)
        )
    }

    /** A login button was clicked: the screen starts that sign-in on loginEvent. */
    fun startLogin(loginMethod: LoginMethod) {
        state.value = state.value?.copy(showLoading = true, loginEvent = Event2(loginMethod))
    }

    fun showLanguageSelection() {
        state.value = state.value?.copy(showLanguageSelection = Event2(true))
    }

    fun resetLogin() {
        // Turns loading off and drops the pending loginEvent, so the sign-in it held is no longer
        // offered.
        state.value = state.value?.copy(showLoading = false, loginEvent = null)
    }

    fun login(user: User, loginMethod: LoginMethod): LiveData<User> {
        state.value = state.value?.copy(showLoading = true)
        val result = loginUser(user)
        // Attaching the use case's LiveData as a source makes the state observe it. Every branch
        // that finishes removes the source, so later emissions cannot change the state.
        state.addSource(result) {
            when (it) {
                is Result.Success -> {
                    val created = it.data
                    // A success that carries no user counts as a failure.
                    if (created == null) {
                        fail(IllegalStateException("The user was not created"))
                    } else {
                        val courseId = created.currentCourseId
                        // updateProfileEvent is raised for every created user, but
                        // fetchCourseEvent only for a non-empty course id. A null or "" course id
                        // gives no fetch event and goes straight to COURSE_LIST.
                        state.value = state.value?.copy(
                            showLoading = false,
                            updateProfileEvent = Event2(LoginViewState.ProfileParam(created, loginMethod)),
                            fetchCourseEvent = if (courseId.isNullOrEmpty()) null else Event2(courseId)
                        )
                        if (courseId.isNullOrEmpty()) navigate(Screen.COURSE_LIST)
                    }
                    state.removeSource(result)
                }
                is Result.Error -> {
                    fail(it.exception)
                    state.removeSource(result)
                }
                Result.Loading -> Unit
            }
        }
        // The returned LiveData maps the same result: the user on success, and null while loading
        // or on error.
        return result.mapLiveData { (it as? Result.Success)?.data }
    }

    fun fetchCourse(courseId: String) {
        state.value = state.value?.copy(showLoading = true)
        val result = changeUserCourse(courseId)
        state.addSource(result) {
            when (it) {
                is Result.Success -> {
                    state.value = state.value?.copy(showLoading = false)
                    // A course change that succeeds but carries null data sends the user to the
                    // course list instead of the dashboard.
                    navigate(if (it.data == null) Screen.COURSE_LIST else Screen.DASHBOARD)
                    state.removeSource(result)
                }
                is Result.Error -> {
                    fail(it.exception)
                    // On error the failure is shown, and the flow still goes on to the course
                    // list.
                    navigate(Screen.COURSE_LIST)
                    state.removeSource(result)
                }
                Result.Loading -> Unit
            }
        }
    }

    /**
     * The same Event2 instance is placed in both the state and the events stream.
     */
    private fun navigate(screen: Screen) {
        val event = Event2(screen)
        state.value = state.value?.copy(navigateEvent = event)
        events.value = event
    }

    private fun fail(exception: Exception) {
        errorData.value = exception
        // Loading is also stopped here, so a failed step never leaves the spinner on.
        state.value = state.value?.copy(showLoading = false, showError = Event2(true))
    }
}
