/*
 * Drives the home screen around one HomeViewState held in _state, which each result handler and
 * action copies and replaces, so the view reads its flags, counters and one-shot Event2 values
 * from a single LiveData. Use-case results land in private MutableLiveData holders that are mapped
 * with mapResult, and each mapping lambda updates the state and yields the value exposed as
 * nextSessionSignal, modules or banners. Construction reads a remote-config methodology number,
 * seeds the state and requests modules and offers, while refresh requests the user, the next
 * session and modules. onStartClicked later reads the last next-session result, so with
 * methodology 2 it can only navigate by session type once that result has succeeded.
 */
package app.presentation.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.mapResult
import app.core.Event2
import app.core.Screen
import app.mapper.PresentationMapper
import com.talveren.app.domain.entities.booking.BookingDomain
import com.talveren.app.domain.entities.course.Module
import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.domain.entities.offer.GetBannerDetailsEntity
import com.talveren.app.domain.entities.quiz.QuizSessionType
import com.talveren.app.domain.entities.user.User
import com.talveren.app.domain.usecases.GetModulesForUser
import com.talveren.app.domain.usecases.GetOffers
import com.talveren.app.domain.usecases.GetSession
import com.talveren.app.domain.usecases.GetUser
import com.talveren.app.domain.usecases.ObserveUser
import com.talveren.app.domain.usecases.Result
import com.talveren.app.domain.usecases.succeeded
import com.talveren.app.domain.usecases.operations.GetRemoteConfigIntValue
import com.talveren.app.domain.usecases.session.GetNextSessionType
import com.talveren.app.presentation.model.BannerItem
import timber.log.Timber
import javax.inject.Inject

/**
 * getRemoteConfigIntValue, observeUser and getOffers are plain constructor parameters used only
 * while initialising, while mapper stays public because the banners mapping calls it later.
 */
class HomeViewModel @Inject constructor(
    private val getNextSessionType: GetNextSessionType,
    private val getUser: GetUser,
    private val getSession: GetSession,
    private val getModulesForUser: GetModulesForUser,
    getRemoteConfigIntValue: GetRemoteConfigIntValue,
    observeUser: ObserveUser,
    getOffers: GetOffers, val mapper: PresentationMapper,
) : ViewModel() {

    /**
     * Each holder is passed to a use-case call in init or refresh and mapped through mapResult
     * below; nextSessionResult is also read directly by onStartClicked.
     */
    private val nextSessionResult: MutableLiveData<Result<GetNextSessionType.Param?>> = MutableLiveData()
    private val userResult: MutableLiveData<Result<User?>> = MutableLiveData()
    private val modulesResult: MutableLiveData<Result<List<Module>?>> = MutableLiveData()
    private val bannersResult: MutableLiveData<Result<List<GetBannerDetailsEntity>?>> = MutableLiveData()
    /**
     * Read once at construction through a direct cast of the result to Result.Success, so a later
     * change to the config value does not affect this instance.
     */
    private val learningMethodology: Int =
        (getRemoteConfigIntValue.executeNow("learning_methodology") as Result.Success<Int>).data

    private val _state: MutableLiveData<HomeViewState> = MutableLiveData()
    val state: LiveData<HomeViewState>
        get() = _state
    val user: LiveData<User?>? = (observeUser.executeNow(Unit) as? Result.Success<LiveData<User?>>)?.data

    init {
        // Must run before any handler fires, because every update uses state.value?.copy and would
        // do nothing while the value is still null.
        _state.value = HomeViewState()

        userResult.mapResult {
            when (it) {
                is Result.Success -> {
                    // A successful user load clears both the spinner and the user error flag and
                    // yields the user itself.
                    _state.value = state.value?.copy(showLoading = false, showUserError = false)
                    it.data
                }
                is Result.Error -> {
                    // Failure keeps the previous state otherwise and flags the user error; Loading
                    // and other results yield null without touching state.
                    _state.value = state.value?.copy(showLoading = false, showUserError = true)
                    null
                }
                else -> null
            }
        }
    }

    val nextSessionSignal: LiveData<Unit> = nextSessionResult.mapResult {
        when (it) {
            is Result.Success -> {
                val nextSessionResult = it.data
                if (nextSessionResult != null) {
                    // Wrapped in Event2 so the unit is carried as a one-shot value alongside the
                    // session type; it stays null when the result has no nextUnit.
                    val currentUnit = nextSessionResult.nextUnit?.let { unit -> Event2(unit) }
                    Timber.d("Next Session:$nextSessionResult")
                    when (nextSessionResult.quizSessionType) {
                        // Only PRACTICE, COURSE_FINISHED and DIAGNOSTIC_TEST turn showFifiMessage
                        // back on; the lesson and unit-test branches leave it as refresh set it,
                        // so after refresh a GRAMMAR_LESSON result ends with progress false and
                        // message still false.
                        QuizSessionType.PRACTICE -> _state.value = state.value?.copy(
                            showFifiMessage = true,
                            showFifiMessageProgress = false,
                            nextSessionType = Event2(QuizSessionType.PRACTICE),
                            currentUnitEvent = currentUnit,
                            coinsToWin = nextSessionResult.coinsToWin
                        )
                        QuizSessionType.GRAMMAR_UNIT_TEST ->
                            _state.value = state.value?.copy(
                                showFifiMessageProgress = false,
                                nextSessionType = Event2(QuizSessionType.GRAMMAR_UNIT_TEST),
                                currentUnitEvent = currentUnit,
                                coinsToWin = nextSessionResult.coinsToWin
                            )
                        QuizSessionType.GRAMMAR_LESSON ->
                            _state.value = state.value?.copy(
                                showFifiMessageProgress = false,
                                nextSessionType = Event2(QuizSessionType.GRAMMAR_LESSON),
                                currentUnitEvent = currentUnit,
                                coinsToWin = nextSessionResult.coinsToWin
                            )
                        QuizSessionType.CONVERSATION_LESSON ->
                            _state.value = state.value?.copy(
                                showFifiMessageProgress = false,
                                nextSessionType = Event2(QuizSessionType.CONVERSATION_LESSON),
                                currentUnitEvent = currentUnit,
                                coinsToWin = nextSessionResult.coinsToWin
                            )
                        QuizSessionType.COURSE_FINISHED ->
                            _state.value = state.value?.copy(
                                showFifiMessageProgress = false,
                                showFifiMessage = true,
                                nextSessionType = Event2(QuizSessionType.COURSE_FINISHED),
                                currentUnitEvent = currentUnit,
                                coinsToWin = nextSessionResult.coinsToWin
                            )
                        QuizSessionType.DIAGNOSTIC_TEST ->
                            _state.value = state.value?.copy(
                                showFifiMessageProgress = false,
                                showFifiMessage = true,
                                nextSessionType = Event2(QuizSessionType.DIAGNOSTIC_TEST),
                                currentUnitEvent = currentUnit,
                                coinsToWin = nextSessionResult.coinsToWin
                            )
                        else -> Unit
                    }
                } else {
                    // A success carrying no data is treated like an error: the progress stops, a
                    // one-shot error event is raised and coinsToWin is set to -1.
                    _state.value = state.value?.copy(showFifiMessageProgress = false, showError = Event2(true), coinsToWin = -1)
                }
            }
            is Result.Error -> _state.value = state.value?.copy(showFifiMessageProgress = false, showError = Event2(true), coinsToWin = -1)
            // Loading leaves the state unchanged, so showFifiMessageProgress stays true until a
            // success or error arrives.
            Result.Loading -> Unit
        }
    }

    init {
        // Declared after the nextSessionSignal initializer, so modules are requested only once
        // _state and the mappings above exist; Kotlin runs initializers and init blocks in
        // declaration order.
        getModulesForUser(Unit, modulesResult)
    }

    val modules: LiveData<List<Module?>?> = modulesResult.mapResult {
        when (it) {
            is Result.Success -> {
                // Both outcomes stop the spinner, but only success yields the list; an error
                // leaves the rest of the state as it was.
                _state.value = state.value?.copy(showLoading = false)
                it.data
            }
            is Result.Error -> {
                _state.value = state.value?.copy(showLoading = false)
                null
            }
            else -> null
        }
    }

    init {
        // Offers are requested once at construction; refresh does not request them again.
        getOffers(Unit, bannersResult)
    }

    val banners: LiveData<List<BannerItem?>?> = bannersResult.mapResult {
        when (it) {
            is Result.Success -> {
                // showOffer is true only for a non-null, non-empty list; an empty list sets it to
                // false but is still passed to the mapper below.
                if (it.data != null && it.data?.isNotEmpty() == true) {
                    _state.value = state.value?.copy(showLoading = false, showOffer = true)
                } else {
                    _state.value = state.value?.copy(showLoading = false, showOffer = false)
                }
                // The domain entities are converted to BannerItem only here, and null data yields
                // null.
                it.data?.let { bannerList -> mapper.toBannerItems(bannerList) }
            }
            is Result.Error -> {
                // Any error hides the offer section and clears loading.
                _state.value = state.value?.copy(showLoading = false, showOffer = false)
                null
            }
            else -> null
        }
    }

    /**
     * Each call obtains a fresh LiveData from getSession and maps it, so callers get a new stream
     * per call rather than a shared one.
     */
    fun getBookingDomain(): LiveData<BookingDomain?> {
        // Loading is cleared before the session result arrives.
        _state.value = state.value?.copy(showLoading = false)
        return getSession(Unit).mapResult {
            when (it) {
                is Result.Success -> {
                    _state.value = state.value?.copy(showLoading = false, showSession = true)
                    it.data
                }
                is Result.Error -> {
                    _state.value = state.value?.copy(showLoading = false, showSession = false)
                    null
                }
                // Loading is handled like an error here, hiding the session section until a
                // success arrives.
                Result.Loading -> {
                    _state.value = state.value?.copy(showLoading = false, showSession = false)
                    null
                }
            }
        }
    }


    fun refresh() {
        // The progress flag set here is cleared by every nextSessionResult outcome except Loading,
        // and the message is hidden until the result branch decides whether to show it.
        _state.value = state.value?.copy(showFifiMessageProgress = true, showFifiMessage = false)
        // These three calls post their results into the holders whose mappings update state, so
        // the order of completion decides the order of state changes.
        getUser(GetUser.Param(false), userResult)
        getNextSessionType(Unit, nextSessionResult)
        getModulesForUser(Unit, modulesResult)
    }

    fun markDialogShown() {
        // Emitted as a one-shot Event2 so an observer can act on it once even though the state
        // object persists.
        _state.value = state.value?.copy(showFeedbackDialog = Event2(true))
    }

    fun onStartClicked() {
        // Methodology 2 starts the next session directly; any other value opens the chat screen
        if (learningMethodology != 2) {
            _state.value = state.value?.copy(
                navigateEvent = Event2(NavigationParam(Screen.FIFI_CHAT, listOf("parent_screen" to Screen.HOME)))
            )
        } else {
            // Uses the last delivered result rather than requesting one, so a click before the
            // first successful result, or after an error, does nothing.
            val result = nextSessionResult.value
            if (result != null && result.succeeded) {
                (result as Result.Success<GetNextSessionType.Param?>).data?.let {
                    // COURSE_FINISHED, DIAGNOSTIC_TEST and any other type fall through to the else
                    // branch and produce no navigation event.
                    when (it.quizSessionType) {
                        QuizSessionType.GRAMMAR_LESSON -> {
                            // The lesson id comes from the first lesson of nextUnit; with no unit
                            // or an empty lesson list the argument is passed as null.
                            _state.value = state.value?.copy(
                                navigateEvent = Event2(
                                    NavigationParam(
                                        Screen.LESSON,
                                        listOf(
                                            "module_type" to ModuleType.GRAMMAR,
                                            "lesson_id" to it.nextUnit?.lessons?.firstOrNull()?.id,
                                            "unit_id" to it.nextUnit?.id,
                                            "parent_screen" to Screen.HOME
                                        )
                                    )
                                )
                            )
                        }
                        QuizSessionType.GRAMMAR_UNIT_TEST -> {
                            // A unit test needs only the unit id, not a lesson id.
                            _state.value = state.value?.copy(
                                navigateEvent = Event2(
                                    NavigationParam(
                                        Screen.UNIT_TEST,
                                        listOf(
                                            "module_type" to ModuleType.GRAMMAR,
                                            "unit_id" to it.nextUnit?.id,
                                            "parent_screen" to Screen.HOME
                                        )
                                    )
                                )
                            )
                        }
                        QuizSessionType.PRACTICE -> {
                            // Practice navigation carries only the parent screen, without unit or
                            // lesson arguments.
                            _state.value = state.value?.copy(
                                navigateEvent = Event2(
                                    NavigationParam(Screen.PRACTICE, listOf("parent_screen" to Screen.HOME))
                                )
                            )
                        }
                        QuizSessionType.CONVERSATION_LESSON -> {
                            // Conversation lessons add the first lesson's background colour and
                            // image to the same arguments a grammar lesson uses.
                            _state.value = state.value?.copy(
                                navigateEvent = Event2(
                                    NavigationParam(
                                        Screen.LESSON,
                                        listOf(
                                            "module_type" to ModuleType.CONVERSATION,
                                            "lesson_id" to it.nextUnit?.lessons?.firstOrNull()?.id,
                                            "unit_id" to it.nextUnit?.id,
                                            "conv_learn_color" to it.nextUnit?.lessons?.firstOrNull()?.backgroundColor,
                                            "conv_learn_back_IMG" to it.nextUnit?.lessons?.firstOrNull()?.backgroundImage,
                                            "parent_screen" to Screen.HOME
                                        )
                                    )
                                )
                            )
                        }
                        else -> Unit
                    }
                }
            }
        }
    }
}
