/*
 * Drives the quiz result screen by loading the quiz result at construction and, on request, the
 * next session type, the current unit, feedback submission and the reviewed flag. Each use case is
 * handed a private MutableLiveData to post a Result into, and a mapped LiveData unwraps that
 * Result for the view. The mapping lambdas also update one shared ResultViewState as a side
 * effect. Every change copies the current state, so flags such as showError or showLayout survive
 * later updates, and Success and Error handlers clear showLoading.
 */
package app.result.observers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.mapLiveData
import app.core.Event2
import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.domain.entities.course.Unit
import com.talveren.app.domain.entities.quiz.QuizResult
import com.talveren.app.domain.entities.quiz.QuizSessionType
import com.talveren.app.domain.entities.user.User
import com.talveren.app.domain.usecases.GetQuizSessionResult
import com.talveren.app.domain.usecases.MarkUserReviewed
import com.talveren.app.domain.usecases.ObserveUser
import com.talveren.app.domain.usecases.Result
import com.talveren.app.domain.usecases.ShouldShowRatingDialog
import com.talveren.app.domain.usecases.SubmitFeedback
import com.talveren.app.domain.usecases.session.GetCurrentUnitAndLesson
import com.talveren.app.domain.usecases.session.GetNextSessionType
import javax.inject.Inject

class QuizResultViewModel @Inject constructor(
    private val markUserReviewed: MarkUserReviewed,
    private val submitFeedback: SubmitFeedback,
    private val shouldShowRatingDialog: ShouldShowRatingDialog,
    getQuizSessionResult: GetQuizSessionResult,
    private val getNextSessionType: GetNextSessionType,
    private val getCurrentUnit: GetCurrentUnitAndLesson,
    observeUser: ObserveUser

) : ViewModel() {


    /**
     * Targets for the reviewed-flag and feedback use cases; each call to the public methods below
     * maps the same instance again.
     */
    private val reviewedResult = MutableLiveData<Result<kotlin.Unit>>()
    private val feedbackResult = MutableLiveData<Result<Boolean>>()
    private val _viewState = MutableLiveData<ResultViewState>()
    val viewState: LiveData<ResultViewState>
        get() = _viewState
    /**
     * This block must run before the second init block, because every later update uses
     * viewState.value?.copy and would do nothing while the value is null.
     */
    init {
        _viewState.value = ResultViewState(
            showLoading = true,
            showError = null,
            showLayout = false,
            showCurrentUnitData = false
        )
    }

    val quizResult: LiveData<QuizResult>

    val sessionType: LiveData<QuizSessionType>

    // quiz result and next session type

    private val quizResultSource = MutableLiveData<Result<QuizResult>>()

    /**
     * The whole Param is posted here, but only its quizSessionType reaches the view; a null Param
     * counts as an error below.
     */
    private val nextSessionTypeResult = MutableLiveData<Result<GetNextSessionType.Param?>>()

    // current unit

    private val unitResult = MutableLiveData<Result<Unit?>>()
    val currentUnit: LiveData<Unit>

    // user

    val user: LiveData<User>

    init {
        // Reads the user synchronously; a non-success result or null data falls back to an empty
        // MutableLiveData, so the user field always holds a LiveData object.
        user = when(val now = observeUser.executeNow(kotlin.Unit)){
            is Result.Success -> (now.data as LiveData<User>?) ?: MutableLiveData()
            else  -> MutableLiveData()
        }

        // Starts the quiz result request during construction, so the view does not call a separate
        // load method for it.
        getQuizSessionResult.invoke(kotlin.Unit, quizResultSource)

        quizResult = quizResultSource.mapLiveData {result  ->
            _viewState.value = viewState.value?.copy(showLoading = true)
            return@mapLiveData when (result) {
                is Result.Success -> {
                    _viewState.value = viewState.value?.copy(showLoading = false)
                    result.data
                }

                is Result.Error -> {
                    _viewState.value = viewState.value?.copy(showLoading = false)
                    null
                }

                is Result.Loading -> null
            }
        }

        sessionType = nextSessionTypeResult.mapLiveData {result  ->

            return@mapLiveData when (result) {
                is Result.Success -> {
                    if (result.data == null) {
                        _viewState.value = viewState.value?.copy(
                            showLoading = false,
                            showError = Event2(true))
                        null
                    } else {
                        when (result.data.quizSessionType) {
                            QuizSessionType.PRACTICE -> _viewState.value =
                                viewState.value?.copy(showLoading = false, showLayout = true)
                            QuizSessionType.COURSE_FINISHED -> _viewState.value =
                                viewState.value?.copy(showLoading = false, showLayout = true)
                            else -> _viewState.value = viewState.value?.copy(showLoading = false)
                        }

                        result.data.quizSessionType
                    }
                }

                is Result.Error -> {
                    _viewState.value =
                        viewState.value?.copy(
                            showLoading = false,
                            showError = Event2(true))
                    null
                }

                is Result.Loading -> null
            }
        }

        currentUnit = unitResult.mapLiveData {result ->

            when (result) {
                is Result.Success -> {
                    // A null unit raises the error event, but the null data is still returned
                    // below.
                    if (result.data == null) {
                        _viewState.value =
                            viewState.value?.copy(
                                showLoading = false,
                                showError = Event2(true))

                    } else {

                        _viewState.value =
                            viewState.value?.copy(showLoading = false, showLayout = true)
                    }

                    result.data
                }

                is Result.Error -> {
                    _viewState.value =
                        viewState.value?.copy(
                            showLoading = false,
                            showError = Event2(true))
                    null
                }

                is Result.Loading -> null
            }
        }
    }

    fun markUserReviewed(): LiveData<kotlin.Unit> {
        markUserReviewed.invoke(kotlin.Unit, reviewedResult)
        // Every posted Result, whether Success, Error or Loading, is turned into kotlin.Unit, so
        // the caller only learns that something arrived.
        return reviewedResult.mapLiveData { kotlin.Unit }
    }

    /**
     * Raises the spinner before the request, and the sessionType mapping clears it when a Success
     * or Error arrives.
     */
    fun fetchNextSessionType() {
        _viewState.value = viewState.value?.copy(showLoading = true)
        getNextSessionType.invoke(kotlin.Unit, nextSessionTypeResult)
    }

    fun triggerNavigateToNext() {
        _viewState.value = viewState.value?.copy(navigateToNextEvent = Event2(true))
    }

    /**
     * Only repeats the next-session fetch; the quiz result and current unit are not requested
     * again.
     */
    fun retry() {
        fetchNextSessionType()
    }

    fun shouldShowRating(): Boolean {
        // Runs the rating check synchronously and returns its Boolean data.
        return (shouldShowRatingDialog.executeNow(kotlin.Unit) as Result.Success<Boolean>).data
    }

    fun submitFeedback(message: String): LiveData<Boolean> {
        _viewState.value = viewState.value?.copy(showLoading = true)
        submitFeedback.invoke(message, feedbackResult)
        return feedbackResult.mapLiveData {
            when (it) {
                is Result.Success -> { _viewState.value = viewState.value?.copy(showLoading = false)
                    it.data
                }
                is Result.Error -> {_viewState.value = viewState.value?.copy(showLoading = false)
                    null
                }
                is Result.Loading -> {_viewState.value = viewState.value?.copy(showLoading = false)
                    null}
            }
        }
    }

    /**
     * The spinner raised here is cleared by the currentUnit mapping, which also shows the layout
     * or the error.
     */
    fun loadCurrentUnit(moduleType: ModuleType) {
        _viewState.value = viewState.value?.copy(showLoading = true)
        getCurrentUnit.invoke(moduleType, unitResult)
    }

}
