/*
 * Runs a single quiz session screen from one UnitTestViewState held in _uiState. Each public
 * method first marks the state as loading, then passes its use case a MutableLiveData to fill. A
 * matching *Outcome mapping reads each result and writes a copied state carrying one-shot Event2
 * values: test started, next question, answer checked, unit loaded, navigation or error.
 * loadNextQuestion checks hasSessionFinished before each fetch, and a missing question or a
 * finished unit sends the screen to Screen.RESULT.
 */
package app.quiz.session

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.mapLiveData
import app.core.Event2
import app.core.Screen
import com.talveren.app.domain.entities.QuestionAttemptResult
import com.talveren.app.domain.entities.course.Question
import com.talveren.app.domain.entities.course.QuestionOption
import com.talveren.app.domain.entities.course.Unit
import com.talveren.app.domain.entities.user.User
import com.talveren.app.domain.entities.user.UserSummary
import com.talveren.app.domain.usecases.CheckUserResponse
import com.talveren.app.domain.usecases.FetchNextQuestion
import com.talveren.app.domain.usecases.FinishGrammarUnit
import com.talveren.app.domain.usecases.GetBonusMultiplier
import com.talveren.app.domain.usecases.GetUnitAndLesson
import com.talveren.app.domain.usecases.GetUserSummary
import com.talveren.app.domain.usecases.HasSessionFinished
import com.talveren.app.domain.usecases.ObserveUser
import com.talveren.app.domain.usecases.ReportQuestionsIssue
import com.talveren.app.domain.usecases.Result
import com.talveren.app.domain.usecases.StartUnitTest
import javax.inject.Inject
import timber.log.Timber

class QuizSessionViewModel @Inject constructor(
    private val startUnitTest: StartUnitTest,
    private val fetchNextQuestion: FetchNextQuestion,
    private val checkUserResponse: CheckUserResponse,
    private val hasSessionFinished: HasSessionFinished,
    private val finishGrammarUnit: FinishGrammarUnit,
    getUserSummary: GetUserSummary,
    private val getCurrentUnit: GetUnitAndLesson,
    getBonusMultiplier: GetBonusMultiplier,
    private val reportQuestionsIssue: ReportQuestionsIssue,
    observeUser: ObserveUser
) : ViewModel() {

    /**
     * Result holders, each filled by one use case call and read by the one outcome mapping that
     * wraps it.
     */
    private val startTestResult = MutableLiveData<Result<Boolean>>()
    private val questionResult = MutableLiveData<Result<Question?>>()
    private val attemptResult = MutableLiveData<Result<QuestionAttemptResult?>>()
    private val finishUnitResult = MutableLiveData<Result<Boolean>>()
    private val currentUnitResult = MutableLiveData<Result<Unit?>>()

    /**
     * Filled once from init, then exposed through bonusMultiplier.
     */
    private val bonusMultiplierResult = MutableLiveData<Result<Int>>()

    /**
     * Runs synchronously while the object is built. The cast throws if getUserSummary returns
     * anything but Success, so construction fails in that case.
     */
    val userSummary = (getUserSummary.executeNow(kotlin.Unit) as Result.Success<UserSummary>).data
    /**
     * Starts with a default state so every later uiState.value?.copy(...) has a value to copy.
     * With a null value, each copy would yield null and the update would be lost.
     */
    private val _uiState = MutableLiveData<UnitTestViewState>().apply { value = UnitTestViewState() }
    val uiState: LiveData<UnitTestViewState>
        get() = _uiState

    // Falls back to an empty LiveData when the user can't be observed
    val user: LiveData<User> =
        (observeUser.executeNow(kotlin.Unit) as? Result.Success<LiveData<User>>)?.data ?: MutableLiveData<User>()

    /**
     * Any result other than Success becomes 1. For example, Success(3) gives 3, while Error or
     * Loading gives 1.
     */
    val bonusMultiplier = bonusMultiplierResult.mapLiveData { it ->
        when (it) {
            is Result.Success -> it.data
            is Result.Error -> 1
            else -> 1
        }
    }

    init {
        getBonusMultiplier(kotlin.Unit, bonusMultiplierResult)
    }

    /**
     * The lambda's value is Unit, because every branch ends in an assignment. Its only effect is
     * the _uiState update, and Loading leaves the state unchanged.
     */
    val startTestOutcome = startTestResult.mapLiveData { result ->
        Timber.d("Start Test")
        when (result) {
            is Result.Loading -> {
            }
            is Result.Success -> {
                // A Success carrying false is handled the same way as Error: loading is cleared
                // and an error event is raised.
                if (result.data) {
                    Timber.d("Success")
                    _uiState.value = uiState.value?.copy(
                        showLoading = false, startTestEvent = Event2(kotlin.Unit)
                    )
                } else {
                    Timber.d("Failure")
                    _uiState.value = uiState.value?.copy(
                        showLoading = false, showError = Event2(true)
                    )
                }
            }
            is Result.Error -> {
                Timber.d("Error")
                _uiState.value = uiState.value?.copy(
                    showLoading = false, showError = Event2(true)
                )
            }
        }
    }

    val questionOutcome = questionResult.mapLiveData { result ->
        Timber.d("Fetch Next")
        when (result) {
            is Result.Loading -> {
            }
            is Result.Success -> {
                // A null question means no question is left to ask, so the screen navigates to
                // RESULT instead of showing a question.
                if (result.data != null) {
                    Timber.d("question!=null")
                    _uiState.value = uiState.value?.copy(
                        showLoading = false,
                        nextQuestionEvent  = Event2(result.data),
                    )
                } else {
                    Timber.d("question==null")
                    _uiState.value = uiState.value?.copy(
                        showLoading = false, navigateEvent = Event2(Screen.RESULT)
                    )
                }
            }
            is Result.Error -> {
                _uiState.value = uiState.value?.copy(
                    showLoading = false, showError = Event2(true)
                )
            }
        }
    }

    val answerOutcome = attemptResult.mapLiveData { result ->

        when (result) {
            is Result.Loading -> {
            }
            is Result.Success -> {
                // The !! throws if a Success arrives with a null attempt result.
                _uiState.value = uiState.value?.copy(
                    showLoading = false, responseCheckedEvent = Event2(result.data!!)
                )
            }
            is Result.Error -> {
                _uiState.value = uiState.value?.copy(
                    showLoading = false, showError = Event2(true)
                )
            }
        }
    }

    /**
     * On success the screen navigates to RESULT, the same as when questions run out. A false
     * result or an Error shows the error event.
     */
    val finishOutcome = finishUnitResult.mapLiveData { result ->
        Timber.d("Start Test")
        when (result) {
            is Result.Loading -> {
            }
            is Result.Success -> {
                if (result.data) {
                    Timber.d("Success")
                    _uiState.value =
                        uiState.value?.copy(
                            showLoading = false, navigateEvent = Event2(Screen.RESULT)
                        )

                } else {
                    Timber.d("Failure")
                    _uiState.value = uiState.value?.copy(
                        showLoading = false, showError = Event2(true)
                    )
                }
            }
            is Result.Error -> {
                Timber.d("Error")
                _uiState.value = uiState.value?.copy(
                    showLoading = false, showError = Event2(true)
                )
            }
        }
    }


    val currentUnitOutcome = currentUnitResult.mapLiveData { result ->
        when (result) {
            is Result.Loading -> {

            }
            is Result.Success -> {
                // A null unit and an Error both only clear loading, with no error event. The
                // screen then gets no currentUnitEvent and no error.
                if (result.data == null) {
                    _uiState.value =
                        uiState.value?.copy(
                            showLoading = false
                        )

                } else {
                    _uiState.value =
                        uiState.value?.copy(
                            showLoading = false, currentUnitEvent = Event2(result.data)
                        )
                }
            }
            is Result.Error -> {
                _uiState.value = uiState.value?.copy(
                    showLoading = false
                )
            }
        }
    }

    fun loadNextQuestion() {
        Timber.d("Fetch Next")
        _uiState.value = uiState.value?.copy(
            showLoading = true
        )
        // Checked synchronously before any fetch. When it yields true, finishTestEvent is raised
        // and fetchNextQuestion is not called. The cast throws if the result is not Success.
        val result = (hasSessionFinished.executeNow(kotlin.Unit) as Result.Success<Boolean>).data
        if (result)
            _uiState.value = uiState.value?.copy(
                showLoading = false, finishTestEvent = Event2(kotlin.Unit)
            )
        else
            fetchNextQuestion(kotlin.Unit, questionResult)
    }

    fun startUnitTest(unitId: String) {
        Timber.d("init:" + unitId)
        _uiState.value = uiState.value?.copy(
            showLoading = true
        )
        // The outcome arrives asynchronously through startTestResult and is handled by
        // startTestOutcome.
        startUnitTest(unitId, startTestResult)
    }

    /**
     * A null lessonId is passed through unchanged inside GetUnitAndLesson.Param.
     */
    fun loadCurrentUnit(unitId: String, lessonId: String?) {
        Timber.d("Get Current Unit")
        _uiState.value = uiState.value?.copy(
            showLoading = true
        )
        getCurrentUnit(GetUnitAndLesson.Param(unitId, lessonId), currentUnitResult)
    }

    fun finishGrammarUnit(unitId: String) {
        _uiState.value = uiState.value?.copy(
            showLoading = true
        )
        finishGrammarUnit(unitId, finishUnitResult)
    }


    /**
     * The four values are packed into CheckUserResponse.Param, and the checked attempt comes back
     * through answerOutcome as responseCheckedEvent.
     */
    fun checkUserResponse(
        question: Question, selectedOptions: List<QuestionOption>, time: Int, multiplier: Long
    ) {

        _uiState.value = uiState.value?.copy(
            showLoading = true
        )
        checkUserResponse(
            CheckUserResponse.Param(question, selectedOptions, time, multiplier), attemptResult
        )

    }

    /**
     * Uses showReportLoading, not showLoading, so a report in progress has its own indicator
     * separate from the quiz flow.
     */
    fun reportQuestionsIssue(
        fileUrl: String,
        lessonId: String?,
        unitId: String?,
        moduleType: String?,
        questionId: String?,
        reportIssue: String,
        reportMessage: String?
    ): LiveData<Boolean?> {

        _uiState.value = uiState.value?.copy(
            showReportLoading = true
        )
        // A fresh holder for each call, so results from separate reports never mix in one
        // LiveData.
        val reportResult = MutableLiveData<Result<Boolean?>>()
        reportQuestionsIssue(

            ReportQuestionsIssue.Param(filePath = fileUrl, lessonId, unitId, moduleType, questionId, reportIssue, reportMessage), reportResult
        )

        // Each call maps its own result. Every value that reaches it clears showReportLoading,
        // and anything other than Success, including Loading, becomes null.
        return reportResult.mapLiveData {
            _uiState.value = uiState.value?.copy(
                showReportLoading = false
            )
            Timber.d("Screenshot Upload")
            when (it) {
                is Result.Success -> it.data
                else -> null
            }
        }
    }
}
