/*
 * Drives the splash screen by publishing one SplashViewState through LiveData and replacing it
 * with edited copies as each request finishes. Construction sets the initial state and starts the
 * version fetch. loadOldUser feeds oldUserResult, and its mapping, exposed by
 * checkUpdateEntityStatus, asks in the state for either a normal user load or a migration.
 * migrateUser and loadUser each start a use case and return LiveData whose mapping picks the next
 * Screen and writes navigation, profile and push-action events into the state.
 */
package app.entry

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.transform
import app.core.Event2
import app.core.Screen
import com.talveren.app.domain.entities.OldUser
import com.talveren.app.domain.entities.user.GetUpdateEntity
import com.talveren.app.domain.entities.user.User
import com.talveren.app.domain.usecases.FetchVersionNumber
import com.talveren.app.domain.usecases.GetOldUser
import com.talveren.app.domain.usecases.GetUser
import com.talveren.app.domain.usecases.IsFirstTimeLaunch
import com.talveren.app.domain.usecases.MigrateOldUser
import com.talveren.app.domain.usecases.Result
import javax.inject.Inject

class SplashViewModel @Inject constructor(
    private val getUser: GetUser,
    private val getOldUser: GetOldUser,
    private val migrateOldUser: MigrateOldUser,
    private val fetchVersion: FetchVersionNumber,
    isFirstTimeLaunch: IsFirstTimeLaunch
) : ViewModel() {

    /**
     * Every update copies the current value, so the init block must set it first; while it is
     * null, each ?.copy leaves it null.
     */
    private val state: MutableLiveData<SplashViewState> = MutableLiveData()
    private val updateResult: MutableLiveData<Result<GetUpdateEntity?>> = MutableLiveData()
    private val oldUserResult: MutableLiveData<Result<OldUser?>> = MutableLiveData()
    private val userResult: MutableLiveData<Result<User?>> = MutableLiveData()
    /**
     * Set from outside before loadUser; when non-null, it usually turns the post-login route into
     * a push action.
     */
    var courseId: String? = null

    init {
        state.value = SplashViewState()
        // Starts the version check at construction; its result lands in updateResult, which
        // updateEntity maps.
        fetchVersion.invoke(parameters = Unit, result = updateResult)
    }

    /**
     * Maps the version result to its entity and clears showLoading on success or error; any other
     * Result case yields null and leaves the state alone.
     */
    private val updateEntity: LiveData<GetUpdateEntity?> = updateResult.transform {
        if (it is Result.Success) {
            state.value = state.value?.copy(showLoading = false)
            it.data
        } else if (it is Result.Error) {
            state.value = state.value?.copy(showLoading = false)
            null
        } else {
            null
        }
    }

    /**
     * A null legacy user means there is none to migrate, so a loadUserEvent is raised; otherwise
     * the entity is passed on in migrateUserEvent. Errors only stop the spinner.
     */
    private val updateDone: LiveData<Unit?> = oldUserResult.transform {
        if (it is Result.Success) {
            if (it.data == null) {
                state.value = state.value?.copy(loadUserEvent = Event2(true))
            } else {
                state.value = state.value?.copy(migrateUserEvent = Event2(it.data))
            }
        } else if (it is Result.Error) {
            state.value = state.value?.copy(showLoading = false)
        }
    }

    fun loadOldUser() {
        state.value = state.value?.copy(showLoading = true)
        getOldUser.invoke(parameters = Unit, result = oldUserResult)
    }

    /**
     * Each call returns a fresh mapping over the shared userResult. A user with currentCourseId
     * "c1" gives DASHBOARD, one with an empty or null id gives COURSE_LIST, and a null user gives
     * LOGIN; the screen is sent as launchNewAppIntroEvent rather than navigateEvent.
     */
    fun migrateUser(oldUser: OldUser): LiveData<User?> {
        state.value = state.value?.copy(showLoading = true)
        migrateOldUser.invoke(parameters = oldUser, result = userResult)
        return userResult.transform {
            if (it is Result.Success) {
                val screen = when (val user = it.data) {
                    null -> Screen.LOGIN
                    else -> when (user.currentCourseId.isNullOrEmpty()) {
                        true -> Screen.COURSE_LIST
                        else -> Screen.DASHBOARD
                    }
                }
                val updateProfileEvent = it.data?.let { userIt -> Event2(userIt) }
                state.value = state.value?.copy(
                    showLoading = false,
                    updateProfileEvent = updateProfileEvent,
                    launchNewAppIntroEvent = Event2(screen)
                )
                it.data
            } else if (it is Result.Error) {
                // A failed migration sends the user to login.
                state.value = state.value?.copy(showLoading = false, navigateEvent = Event2(Screen.LOGIN))
                null
            } else {
                null
            }
        }
    }

    /**
     * Always bypasses the cache. The screen choice matches migrateUser, but courseId then decides
     * between plain navigation and a push action.
     */
    fun loadUser(userId: String?): LiveData<User?> {
        state.value = state.value?.copy(showLoading = true)
        val result = getUser.invoke(GetUser.Param(invalidateCache = true, userId))
        return result.transform {
            when (it) {
                is Result.Success -> {
                    val screen = when (val user = it.data) {
                        null -> Screen.LOGIN
                        else -> when (user.currentCourseId.isNullOrEmpty()) {
                            true -> Screen.COURSE_LIST
                            else -> Screen.DASHBOARD
                        }
                    }
                    val updateUserEvent = it.data?.let { userIt -> Event2(userIt) }
                    // Course ids containing these codes are passed on as push actions
                    when {
                        // Without a courseId, the chosen screen is opened directly.
                        courseId == null -> state.value = state.value?.copy(showLoading = false, navigateEvent = Event2(screen), updateProfileEvent = updateUserEvent)
                        // Matching is by substring, so an id such as "a340" hits the 34 branch;
                        // the first matching branch wins.
                        courseId?.contains(77.toString()) == true -> state.value = state.value?.copy(showLoading = false, updateProfileEvent = updateUserEvent, handlePushAction = Event2(courseId!!))
                        courseId?.contains(32.toString()) == true -> state.value = state.value?.copy(showLoading = false, updateProfileEvent = updateUserEvent, handlePushAction = Event2(courseId!!))
                        courseId?.contains(33.toString()) == true -> state.value = state.value?.copy(showLoading = false, updateProfileEvent = updateUserEvent, handlePushAction = Event2(courseId!!))
                        courseId?.contains(34.toString()) == true -> state.value = state.value?.copy(showLoading = false, updateProfileEvent = updateUserEvent, handlePushAction = Event2(courseId!!))
                        courseId?.contains(35.toString()) == true -> state.value = state.value?.copy(showLoading = false, updateProfileEvent = updateUserEvent, handlePushAction = Event2(courseId!!))
                        courseId?.contains(77.toString()) == true -> state.value = state.value?.copy(showLoading = false, updateProfileEvent = updateUserEvent, handlePushAction = Event2(courseId!!))
                        else -> {
                            // For any other non-null courseId, a push action is raised only when
                            // the user has a course (DASHBOARD); otherwise it navigates to LOGIN
                            // or COURSE_LIST.
                            if (screen == Screen.DASHBOARD) {
                                state.value = state.value?.copy(showLoading = false, updateProfileEvent = updateUserEvent, handlePushAction = Event2(courseId!!))
                            } else {
                                state.value = state.value?.copy(showLoading = false, navigateEvent = Event2(screen), updateProfileEvent = updateUserEvent)
                            }
                        }
                    }
                    it.data
                }
                is Result.Error -> {
                    // Errors route to login.
                    state.value = state.value?.copy(showLoading = false, navigateEvent = Event2(Screen.LOGIN))
                    null
                }
                else -> null
            }
        }
    }

    fun getUpdateEntity(): LiveData<GetUpdateEntity?> {
        return updateEntity
    }

    fun checkUpdateEntityStatus(): LiveData<Unit?> {
        return updateDone
    }

    /**
     * The single state stream the splash screen observes for loading and for the events set above.
     */
    fun getSplashState(): LiveData<SplashViewState> {
        return state
    }
}
