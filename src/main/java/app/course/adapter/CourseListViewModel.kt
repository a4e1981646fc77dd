/*
 * Drives a course-list screen through one CourseListViewState LiveData, which callers read through
 * state. loadCourses, loadUser, selectCourse and awardCoins start a use case that writes its
 * Result into a private MutableLiveData, and a mapped LiveData turns each Result into a value
 * while updating the state. Nearly every update copies the current state and changes a few flags,
 * so results that arrive later keep the flags set by earlier ones. loadUser is the exception and
 * resets the whole state. The init block seeds the first state, and every copy call relies on that
 * value being present.
 */
package app.course.adapter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.chat.mapLiveData
import androidx.lifecycle.ViewModel
import app.chat.mapResult
import app.core.Event
import app.core.Screen
import com.talveren.app.domain.entities.course.Course
import com.talveren.app.domain.entities.user.User
import com.talveren.app.domain.entities.user.UserSummary
import com.talveren.app.domain.usecases.AwardRewards
import com.talveren.app.domain.usecases.FetchAllCourses
import com.talveren.app.domain.usecases.GetUser
import com.talveren.app.domain.usecases.GetUserSummary
import com.talveren.app.domain.usecases.Result
import com.talveren.app.domain.usecases.Result.Error
import com.talveren.app.domain.usecases.Result.Success
import com.talveren.app.domain.usecases.SetUserCourse
import javax.inject.Inject
import timber.log.Timber

class CourseListViewModel @Inject constructor(
    private val fetchAllCourses: FetchAllCourses,
    private val getUserSummary: GetUserSummary,
    private val setUserCourse: SetUserCourse,
    private val awardRewards: AwardRewards,
    private val getUser: GetUser

) : ViewModel() {
    private val courseListResult = MutableLiveData<Result<List<Course>?>>()
    private val selectCourseResult = MutableLiveData<Result<User?>>()
    private val userResult = MutableLiveData<Result<User?>>()
    private val _state = MutableLiveData<CourseListViewState>()
    val state: LiveData<CourseListViewState>
        get() = _state

    /**
     * An empty or null list sets showEmptyLayout but is still emitted as-is, while an error or a
     * loading result emits null.
     */
    val courses: LiveData<List<Course>> = courseListResult.mapLiveData { result ->
        when (result) {
            is Success -> {
                if (result.data.isNullOrEmpty()) {
                    // state.value?.copy does nothing while state is null, so these updates depend
                    // on the state seeded in init.
                    _state.value = state.value?.copy(
                        showLoading = false,
                        showCourseError = false,
                        showEmptyLayout = true
                    )
                } else {
                    _state.value = state.value?.copy(
                        showLoading = false,
                        showCourseError = false,
                        showEmptyLayout = false
                    )
                }
                result.data
            }
            is Error -> {
                _state.value = state.value?.copy(showLoading = false, showCourseError = true)
                null
            }
            Result.Loading -> null
        }
    }

    fun loadCourses() {
        // Only showLoading is raised here, so error and empty flags from an earlier load stay as
        // they were until the new result arrives.
        _state.value = state.value?.copy(showLoading = true)
        fetchAllCourses(Unit, courseListResult)
    }

    init {
        _state.value = CourseListViewState(
            showLoading = true
        )
    }

    fun loadUser() {
        // This builds a fresh state rather than a copy, so it drops any pending navigation, error
        // or coin events along with every other flag.
        _state.value = CourseListViewState(showLoading = true)
        getUser(GetUser.Param(false), userResult)
    }

    val user: LiveData<User> = userResult.mapResult { result ->
        _state.value = state.value?.copy(showLoading = true)
        when (result) {
            is Success -> {
                _state.value = state.value?.copy(showLoading = false)
                result.data
            }
            is Error -> {
                _state.value = state.value?.copy(showLoading = false)
                null
            }
            Result.Loading -> null
        }
    }

    /**
     * The returned LiveData is built over the shared selectCourseResult, so it sees whatever that
     * source holds, not only the result of this call.
     */
    fun selectCourse(course: Course): LiveData<User> {
        _state.value = state.value?.copy(showSelectionLoading = true)
        setUserCourse(course, selectCourseResult)

        return selectCourseResult.mapResult { result ->
            when (result) {
                is Success -> {

                    // The summary is read synchronously inside the mapping. An error result or a
                    // null summary counts as not first-time and leads to DASHBOARD.
                    val userSummaryResult = getUserSummary.executeNow(Unit)
                    val userSummary = (userSummaryResult as? Success<UserSummary?>)?.data
                    val userResult = result.data
                    // For example, a summary with isFirstTimeUser true navigates to FIFI_CHAT, and
                    // otherwise the screen goes to DASHBOARD.
                    if (userSummary != null && userSummary.isFirstTimeUser) {
                        _state.value = state.value?.copy(
                            showSelectionLoading = false,
                            navigateEvent = Event(Screen.FIFI_CHAT),
                            updateProfileEvent = userResult?.let { Event(it) }
                        )
                    } else {
                        _state.value = state.value?.copy(
                            showSelectionLoading = false,
                            navigateEvent = Event(Screen.DASHBOARD),
                            updateProfileEvent = userResult?.let { Event(it) }
                        )
                    }
                }

                is Error -> {
                    _state.value =
                        state.value?.copy(showSelectionLoading = false, showError = Event(true))
                    result.exception.printStackTrace()
                }
                Result.Loading -> {}
            }
            // The state side effects stay separate from the value emitted: the User on success,
            // and null on error or while loading.
            when (result) {
                is Success -> {
                    result.data
                }
                is Error -> {
                    null
                }
                Result.Loading -> null
            }
        }
    }

    /**
     * coinsAwardType is not passed to AwardRewards. It only travels into coinAwardedEvent for
     * observers.
     */
    fun awardCoins(
        coins: Int,
        isCredit: Boolean,
        title: String,
        subtitle: String,
        coinsAwardType: String
    ): LiveData<Boolean> {
        _state.value = state.value?.copy(showLoading = true)

        return awardRewards(
            AwardRewards.Param(
                coins, isCredit, title,
                subtitle
            )
        ).mapResult { result ->
            when (result) {
                is Success -> {
                    // A non-null result.data is taken as the awarded amount. For example, 50
                    // yields CoinsAwardParams(50, coinsAwardType) and triggers the coin animation.
                    if (result.data != null) {
                        _state.value = _state.value?.copy(
                            showLoading = false,
                            shouldAnimateCoins = Event(true),
                            coinAwardedEvent = Event(
                                CoinsAwardParams(
                                    result.data.toInt(),
                                    coinsAwardType
                                )
                            ),
                        )
                        true
                    } else {
                        _state.value = state.value?.copy(showLoading = false)
                        Timber.d("Coins :")
                        false
                    }
                }
                is Error -> {
                    _state.value = _state.value?.copy(showLoading = false)
                    false
                }
                // Loading maps to false just like a failure, so callers cannot tell a pending
                // award from a failed one by this value alone.
                Result.Loading -> false
            }
        }
    }
}
