/*
 * Runs the home dashboard screen. On creation it starts loading the current course and the user
 * summary. On demand it runs use cases for feedback, the bonus multiplier, free-session claims,
 * reviews and rewards. Each use case writes its Result into a private MutableLiveData, and a
 * transform over that slot either maps the value for the screen or folds it into the one
 * DashboardViewState held in uiState. Navigation, dialogs, web loads and the loading flag all
 * reach the screen as Event fields of that state, and the tap handlers share lastClickTime.
 */
package app.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.transform
import app.core.Event
import app.core.Screen
import app.core.WebMode
import app.mapper.PresentationMapper
import app.navigation.model.NavigationTab
import com.talveren.app.domain.entities.course.Course
import com.talveren.app.domain.entities.shop.ShopItem
import com.talveren.app.domain.entities.user.User
import com.talveren.app.domain.entities.user.UserSummary
import com.talveren.app.domain.usecases.AwardFreeSessionToUser
import com.talveren.app.domain.usecases.AwardRewards
import com.talveren.app.domain.usecases.GetBonusMultiplier
import com.talveren.app.domain.usecases.GetCurrentCourse
import com.talveren.app.domain.usecases.GetFreeSessionForReward
import com.talveren.app.domain.usecases.GetUserSummary
import com.talveren.app.domain.usecases.MarkUserReviewed
import com.talveren.app.domain.usecases.ObserveUser
import com.talveren.app.domain.usecases.Result
import com.talveren.app.domain.usecases.SubmitFeedback
import com.talveren.app.domain.usecases.UpdateUser
import javax.inject.Inject
import timber.log.Timber

/**
 * observeUser, getCurrentCourse and getUserSummary are plain constructor parameters, not
 * properties, so only the initializers can call them.
 */
class HomeViewModel @Inject constructor(
    private val markUserReviewedUseCase: MarkUserReviewed,
    private val submitFeedbackUseCase: SubmitFeedback,
    observeUser: ObserveUser,
    getCurrentCourse: GetCurrentCourse,
    getUserSummary: GetUserSummary,
    private val bonusMultiplierUseCase: GetBonusMultiplier,
    private val presentationDataMapper: PresentationMapper,
    private val getFreeSessionForRewardUseCase: GetFreeSessionForReward,
    awardFreeSessionToUser: AwardFreeSessionToUser,
    private val awardRewardsUseCase: AwardRewards,
    updateUser: UpdateUser,
) : ViewModel() {
    /**
     * These are output slots handed to the use cases, each holding the latest Result of its call.
     * The screen reads them only through the transforms built over them.
     */
    private val markReviewedResult = MutableLiveData<Result<Unit>>()
    private val bonusMultiplierResult = MutableLiveData<Result<Int>>()
    private val feedbackResult = MutableLiveData<Result<Boolean>>()
    private val courseResult = MutableLiveData<Result<Course?>>()
    private val userSummaryResult = MutableLiveData<Result<UserSummary?>>()

    /**
     * This is the single state object for the screen, and every handler replaces it with a copy.
     * All writes go through .value, which LiveData only allows on the main thread.
     */
    private val uiState = MutableLiveData<DashboardViewState>()

    /**
     * This must run before the initializers below. Every update uses uiState.value?.copy, which
     * does nothing while the value is null, so without this seed no event would reach the screen.
     */
    init {
        uiState.value = DashboardViewState()
    }

    /**
     * Any outcome but success falls back to 1, so observers always get a usable multiplier. For
     * example, Success(3) gives 3, while Error or Loading give 1.
     */
    private val bonusMultiplier: LiveData<Int> = bonusMultiplierResult.transform { result ->
        when (result) {
            is Result.Success -> {
                result.data
            }
            is Result.Error -> {
                1
            }
            Result.Loading -> {
                1
            }
        }
    }

    private val freeSessionResult = MutableLiveData<Result<ShopItem?>>()

    /**
     * This transform is used for its side effects and yields only Unit. It clears the loading
     * flag, then either fires redeemSessionEvent with the mapped shop item or raises
     * showErrorEvent.
     */
    private val freeSessionReward: LiveData<Unit> = freeSessionResult.transform { result ->
        Timber.d("freeSessionForRewardResult $result")
        when (result) {
            is Result.Success -> {
                // A successful call that returns no item gets the same error event as
                // Result.Error.
                if (result.data != null) {
                    Timber.d("ShopItem : Not null ${result.data}")
                    uiState.value =
                        uiState.value?.copy(
                            showLoading = false,
                            redeemSessionEvent =
                                Event(
                                    presentationDataMapper.toShopItemPresentationOrEmpty(
                                        result.data
                                    )
                                )
                        )
                } else {
                    Timber.d("ShopItem : Null")
                    uiState.value = uiState.value?.copy(showLoading = false, showErrorEvent = Event(true))
                }
            }
            is Result.Error -> {
                uiState.value = uiState.value?.copy(showLoading = false, showErrorEvent = Event(true))
            }
            // Loading leaves showLoading as claimFreeSession set it, so the spinner stays until
            // success or error arrives.
            Result.Loading -> {
            }
        }
    }

    // Time of the last accepted tap; navigation taps within 500 ms of it are ignored
    private var lastClickTime = System.currentTimeMillis()

    /**
     * executeNow runs synchronously during construction. When its data is null, an empty
     * MutableLiveData stands in, so getUser never returns null but that LiveData may never emit.
     */
    private val user: LiveData<User?> = (observeUser.executeNow(Unit) as Result.Success).data ?: MutableLiveData()

    private val course: LiveData<Course> = courseResult.transform { result ->
        (result as? Result.Success)?.data
    }

    /**
     * Besides exposing the summary, both success and error publish setupTabsEvent so the screen
     * can build its tab bar. Loading publishes nothing and yields null.
     */
    private val userSummary: LiveData<UserSummary?> = userSummaryResult.transform { result ->
        when (result) {
            is Result.Success -> {
                Timber.d("${result.data}")
                // The check is case-sensitive and needs the lowercase text; a null summary or
                // language goes to the else branch.
                if (result.data?.targetLanguage?.contains("english") == true) {
                    val eventUpdate =
                        listOf(
                            NavigationTab.HOME,
                            NavigationTab.COMMUNITY,
                            NavigationTab.EXPLORE,
                            NavigationTab.SHOP,
                        )
                    uiState.value = uiState.value?.copy(setupTabsEvent = Event(eventUpdate))
                } else {
                    val eventUpdate =
                        listOf(
                            NavigationTab.HOME,
                            NavigationTab.COMMUNITY,
                            NavigationTab.EXPLORE,
                            NavigationTab.SHOP,
                        )
                    uiState.value = uiState.value?.copy(setupTabsEvent = Event(eventUpdate))
                }
                result.data
            }

            is Result.Error -> {
                // The summary becomes null here, but the tab list is still sent, so the tab bar is
                // set up even when the summary fails to load.
                val eventUpdate =
                    listOf(
                        NavigationTab.HOME,
                        NavigationTab.COMMUNITY,
                        NavigationTab.EXPLORE,
                        NavigationTab.SHOP,
                    )
                uiState.value = uiState.value?.copy(setupTabsEvent = Event(eventUpdate))
                null
            }
            Result.Loading -> {
                null
            }
        }
    }

    /**
     * Kotlin runs initializers in source order, so by this point the result slots and the
     * transforms over them already exist when both loads start.
     */
    init {
        getCurrentCourse.invoke(Unit, courseResult)
        getUserSummary.invoke(Unit, userSummaryResult)
    }

    /**
     * Each call sends the message again and returns a new LiveData over the same feedbackResult
     * slot. That LiveData yields the success data, or null on error.
     */
    fun sendFeedback(message: String): LiveData<Boolean?> {
        uiState.value = uiState.value?.copy(showLoading = true)

        submitFeedbackUseCase.invoke(message, feedbackResult)

        return feedbackResult.transform { result ->
            when (result) {
                is Result.Success -> {
                    uiState.value = uiState.value?.copy(showLoading = false)
                    result.data
                }

                is Result.Error -> {
                    uiState.value = uiState.value?.copy(showLoading = false)
                    null
                }
                Result.Loading -> {
                    uiState.value = uiState.value?.copy(showLoading = false)
                    null
                }
            }
        }
    }

    fun openMyCourse() {
        val currentTimeMillis = System.currentTimeMillis()
        // This tap guard is shared by every open handler and showDialog. For example, with the
        // last accepted tap at 10 000 ms, a tap at 10 300 returns early, while one at 10 600 is
        // accepted and becomes the new reference. Since lastClickTime starts at construction time,
        // taps in the first 500 ms are dropped too.
        if ((currentTimeMillis - lastClickTime) < 500L) {
            return
        } else {
            lastClickTime = currentTimeMillis
        }
        uiState.value = uiState.value?.copy(navigationEvent = Event(Screen.MY_COURSE))
    }

    fun openTransactions() {
        val currentTimeMillis = System.currentTimeMillis()
        if ((currentTimeMillis - lastClickTime) < 500L) {
            return
        } else {
            lastClickTime = currentTimeMillis
        }
        uiState.value = uiState.value?.copy(navigationEvent = Event(Screen.TRANSACTION))
    }

    fun openDailyReward() {
        val currentTimeMillis = System.currentTimeMillis()
        if ((currentTimeMillis - lastClickTime) < 500L) {
            return
        } else {
            lastClickTime = currentTimeMillis
        }
        uiState.value = uiState.value?.copy(navigationEvent = Event(Screen.DAILY_REWARD))
    }

    fun openDictionary() {
        val currentTimeMillis = System.currentTimeMillis()
        if ((currentTimeMillis - lastClickTime) < 500L) {
            return
        } else {
            lastClickTime = currentTimeMillis
        }
        uiState.value = uiState.value?.copy(navigationEvent = Event(Screen.DICTIONARY))
    }

    /**
     * This only starts the load. Nothing else in this class fills bonusMultiplierResult, so
     * getBonusMultiplier has no result to map until this has been called.
     */
    fun fetchBonusMultiplier() {
        bonusMultiplierUseCase.invoke(Unit, bonusMultiplierResult)
    }

    fun getBonusMultiplier() = bonusMultiplier

    fun getFreeSessionReward() = freeSessionReward

    fun getCourse() = course

    fun getUser() = user

    fun getUserSummary() = userSummary

    fun getUiState(): LiveData<DashboardViewState> = uiState

    /**
     * The transform discards the Result, so callers learn only that one arrived, not whether it
     * succeeded.
     */
    fun markReviewed(): LiveData<Unit> {
        markUserReviewedUseCase.invoke(Unit, markReviewedResult)
        return markReviewedResult.transform { }
    }

    fun openNotifications() {
        val currentTimeMillis = System.currentTimeMillis()
        if ((currentTimeMillis - lastClickTime) < 500L) {
            return
        } else {
            lastClickTime = currentTimeMillis
        }
        uiState.value = uiState.value?.copy(navigationEvent = Event(Screen.NOTIFICATION))
    }

    fun openPrivacyPolicy() {
        val currentTimeMillis = System.currentTimeMillis()
        if ((currentTimeMillis - lastClickTime) < 500L) {
            return
        } else {
            lastClickTime = currentTimeMillis
        }
        uiState.value = uiState.value?.copy(navigationEvent = Event(Screen.PRIVACY_POLICY))
    }

    fun openUserProfile() {
        val currentTimeMillis = System.currentTimeMillis()
        if ((currentTimeMillis - lastClickTime) < 500L) {
            return
        } else {
            lastClickTime = currentTimeMillis
        }
        uiState.value = uiState.value?.copy(navigationEvent = Event(Screen.USER_PROFILE))
    }

    /**
     * The rate dialog shares the tap window with navigation, so it is ignored right after a
     * navigation tap, and the reverse also holds.
     */
    fun showDialog() {
        val currentTimeMillis = System.currentTimeMillis()
        if ((currentTimeMillis - lastClickTime) < 500L) {
            return
        } else {
            lastClickTime = currentTimeMillis
        }
        uiState.value = uiState.value?.copy(showRateUsDialog = Event(true))
    }

    /**
     * This is not tap-guarded. The freeSessionReward transform applies the outcome to uiState and
     * turns the loading flag off again.
     */
    fun claimFreeSession() {
        uiState.value = uiState.value?.copy(showLoading = true)
        getFreeSessionForRewardUseCase.invoke(Unit, freeSessionResult)
    }

    fun openSupport() {
        val currentTimeMillis = System.currentTimeMillis()
        if ((currentTimeMillis - lastClickTime) < 500L) {
            return
        } else {
            lastClickTime = currentTimeMillis
        }
        uiState.value = uiState.value?.copy(navigationEvent = Event(Screen.SUPPORT))
    }

    fun openTransactionHistory() {
        val currentTimeMillis = System.currentTimeMillis()
        if ((currentTimeMillis - lastClickTime) < 500L) {
            return
        } else {
            lastClickTime = currentTimeMillis
        }
        uiState.value = uiState.value?.copy(navigationEvent = Event(Screen.TRANSACTION))
    }

    /**
     * This shows loading, runs the reward use case and maps its outcome to true when a reward came
     * back, false otherwise. coinsAwardType is not passed to the use case; it only travels in the
     * coin award event.
     */
    fun awardRewards(rewardType: Int, isFlagged: Boolean, title: String, subtitle: String, coinsAwardType: String): LiveData<Boolean?> {
        uiState.value = uiState.value?.copy(showLoading = true)
        return awardRewardsUseCase.invoke(AwardRewards.Param(rewardType, isFlagged, title, subtitle)).transform { result ->
            when (result) {
                is Result.Success -> {
                    // The same reward value feeds both showRewardedVideoDialog and
                    // CoinsAwardParams. Null data counts as no reward and only clears the spinner.
                    if (result.data != null) {
                        uiState.value = uiState.value?.copy(
                            showLoading = false,
                            showRewardedVideoDialog = Event(result.data),
                            coinAwardedEvent = Event(
                                CoinsAwardParams(
                                    result.data,
                                    coinsAwardType
                                )
                            )
                        )
                        true
                    } else {
                        uiState.value = uiState.value?.copy(showLoading = false)
                        Timber.d("Coins :")
                        false
                    }
                }
                is Result.Error -> {
                    uiState.value = uiState.value?.copy(showLoading = false)
                    false
                }
                // Loading maps to false without touching uiState, so the spinner set above stays
                // until a final result.
                Result.Loading -> false
            }
        }
    }

    /**
     * This maps numeric screen ids to state events, and ids not listed do nothing. arg1 is the
     * first param, or an empty string, and serves as the address for ids 31 to 35, which differ
     * only in isExternal and webMode.
     */
    fun openScreenWithParams(screenId: Int, params: List<String>) {
        val arg1 = params.getOrNull(0) ?: ""
        when (screenId) {
            6 -> {
                uiState.value = uiState.value?.copy(navigationEvent = Event(Screen.USER_PROFILE_COMPLETION))
            }
            5 -> {
                uiState.value = uiState.value?.copy(navigationEvent = Event(Screen.USER_PROFILE))
            }
            89 -> {
                // A missing or non-numeric first param counts as 10. For example, [] or ["abc"]
                // give 10 and animate, while ["0"] or ["-5"] do not.
                val param = params.getOrNull(0)?.toIntOrNull() ?: 10
                uiState.value = uiState.value?.copy(shouldAnimateCoins = Event(param > 0))
            }
            45 -> {
                uiState.value = uiState.value?.copy(navigationEvent = Event(Screen.SUPPORT))
            }
            31 -> {
                uiState.value = uiState.value?.copy(loadUrlEvent = Event(WebParams(arg1, isExternal = true, webMode = WebMode.NORMAL)))
            }
            32 -> {
                uiState.value = uiState.value?.copy(loadUrlEvent = Event(WebParams(arg1, isExternal = false, webMode = WebMode.NORMAL)))
            }
            35 -> {
                uiState.value = uiState.value?.copy(loadUrlEvent = Event(WebParams(arg1, isExternal = false, webMode = WebMode.JS_INTERFACE)))
            }
            33 -> {
                uiState.value = uiState.value?.copy(loadUrlEvent = Event(WebParams(arg1, isExternal = false, webMode = WebMode.USER_PARAMS)))
            }
            34 -> {
                uiState.value = uiState.value?.copy(loadUrlEvent = Event(WebParams(arg1, isExternal = false, webMode = WebMode.USER_PARAMS_JS_INTERFACE)))
            }
        }
    }

    fun openReferAndEarn() {
        val currentTimeMillis = System.currentTimeMillis()
        if ((currentTimeMillis - lastClickTime) < 500L) {
            return
        } else {
            lastClickTime = currentTimeMillis
        }
        uiState.value = uiState.value?.copy(navigationEvent = Event(Screen.REFER_EARN))
    }
}
