/*
 * Drives a practice session's screen through domain use cases and keeps the screen's state in one
 * PracticeViewState LiveData. Each action sets a loading flag and hands a MutableLiveData to a use
 * case. A mapped property over that holder then copies a one-shot Event or an error into the state
 * and clears the flag. startPractice, fetchNext, submitAnswer and finishTest feed startTestState,
 * nextQuestionState, attemptState and finishState. reportIssue instead returns its own mapped
 * LiveData of the upload outcome.
 */
package app.practice.callbacks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.map
import app.core.Event
import app.core.Screen
import app.quiz.session.PracticeViewState
import com.talveren.app.domain.entities.QuestionAttemptResult
import com.talveren.app.domain.entities.course.Question
import com.talveren.app.domain.entities.course.QuestionOption
import com.talveren.app.domain.entities.user.User
import com.talveren.app.domain.entities.user.UserSummary
import com.talveren.app.domain.usecases.CheckUserResponse
import com.talveren.app.domain.usecases.FetchNextQuestion
import com.talveren.app.domain.usecases.FinishPracticeTest
import com.talveren.app.domain.usecases.GetBonusMultiplier
import com.talveren.app.domain.usecases.GetUserSummary
import com.talveren.app.domain.usecases.HasSessionFinished
import com.talveren.app.domain.usecases.ObserveUser
import com.talveren.app.domain.usecases.ReportQuestionsIssue
import com.talveren.app.domain.usecases.Result
import com.talveren.app.domain.usecases.StartPracticeTest
import timber.log.Timber
import javax.inject.Inject

class PracticeViewModel @Inject constructor(
    private val startPracticeUseCase: StartPracticeTest,
    private val fetchNextQuestionUseCase: FetchNextQuestion,
    private val checkResponseUseCase: CheckUserResponse,
    private val hasSessionFinishedUseCase: HasSessionFinished,
    private val finishPracticeUseCase: FinishPracticeTest,
    getUserSummary: GetUserSummary,
    getBonusMultiplier: GetBonusMultiplier,
    private val reportIssueUseCase: ReportQuestionsIssue,
    observeUser: ObserveUser,
) : ViewModel() {
    /**
     * Each holder is written by its use case and read only through a mapped property that turns
     * results into state.
     */
    private val startTestResult: MutableLiveData<Result<Boolean>> = MutableLiveData()
    private val nextQuestionResult: MutableLiveData<Result<Question?>> = MutableLiveData()
    private val attemptResult: MutableLiveData<Result<QuestionAttemptResult?>> = MutableLiveData()
    private val finishResult: MutableLiveData<Result<Boolean>> = MutableLiveData()
    private val bonusResult:MutableLiveData<Result<Int>> = MutableLiveData()

    private val reportIssueResult: MutableLiveData<Result<Boolean?>> = MutableLiveData()

    /**
     * Every update goes through state.value?.copy, so if this held null every later update would
     * also be null; the first init block seeds it.
     */
    private val state = MutableLiveData<PracticeViewState>()

    val viewState: LiveData<PracticeViewState>
        get() = state

    /**
     * The cast requires executeNow to return Result.Success; any other result throws
     * ClassCastException while the ViewModel is being constructed.
     */
    val userSummary: UserSummary? = (getUserSummary.executeNow(Unit) as Result.Success).data
    val user: LiveData<User>

    /**
     * Properties and init blocks run in declaration order, so the default state is in place before
     * any action can copy it.
     */
    init {
        state.value = PracticeViewState()

        // A result that is not Success, or that carries null, falls back to an empty
        // MutableLiveData that holds no value.
        user = (observeUser.executeNow(Unit) as? Result.Success<LiveData<User>?>)?.data ?: MutableLiveData()
    }

    /**
     * Success yields the fetched multiplier. Loading or Error yields 1, so an Error maps to a
     * multiplier of 1.
     */
    val bonusMultiplier = bonusResult.map {
        when(it){
            is Result.Success ->it.data
            else->1
        }
    }

    init {
        // Requests the multiplier once per ViewModel; the answer arrives through bonusResult.
        getBonusMultiplier(Unit, bonusResult)
    }

    /**
     * The block writes state as a side effect and its own value is Unit. Data true raises
     * startTestEvent. False or Error clears loading and raises showError. Loading changes nothing,
     * so the spinner stays on.
     */
    val startTestState = startTestResult.map {
        Timber.d("Start Test")
        when (it) {
            is Result.Success -> {
                if (it.data) {
                    Timber.d("Success")
                    state.value =
                        state.value?.copy(showLoading = false, startTestEvent = Event(Unit))
                } else {
                    Timber.d("Failure")
                    state.value = state.value?.copy(showLoading = false, showError = Event(true))
                }
            }
            is Result.Error -> {
                Timber.d("Error")
                state.value = state.value?.copy(showLoading = false, showError = Event(true))
            }
            is Result.Loading -> {
            }
        }
    }
    val nextQuestionState = nextQuestionResult.map {
        Timber.d("Fetch Next")
        when (it) {
            is Result.Success -> {
                // A non-null question becomes nextQuestionEvent. A null one navigates to
                // Screen.RESULT instead of raising an error.
                it.data?.let { question ->
                    Timber.d("question!=null")
                    state.value =
                        state.value?.copy(showLoading = false, nextQuestionEvent = Event(question))
                } ?: run {
                    Timber.d("question==null")
                    state.value = state.value?.copy(
                        showLoading = false,
                        navigateEvent = Event(Screen.RESULT)
                    )
                }
            }
            is Result.Error -> {
                state.value = state.value?.copy(showLoading = false, showError = Event(true))
            }
            is Result.Loading -> {

            }
        }
    }
    val attemptState = attemptResult.map {
        when (it) {
            is Result.Success -> {
                // Success is expected to carry data; the !! throws NullPointerException when it is
                // null.
                state.value =
                    state.value?.copy(showLoading = false, responseCheckedEvent = Event(it.data!!))
            }
            is Result.Error -> {
                state.value = state.value?.copy(showLoading = false, showError = Event(true))
            }
            is Result.Loading -> {
            }
        }
    }
    /**
     * Same branching as startTestState, except that success navigates to Screen.RESULT instead of
     * raising an event.
     */
    val finishState = finishResult.map {
        Timber.d("Start Test")
        when (it) {
            is Result.Success -> {
                if (it.data) {
                    Timber.d("Success")
                    state.value =
                        state.value?.copy(showLoading = false, navigateEvent = Event(Screen.RESULT))
                } else {
                    Timber.d("Failure")
                    state.value = state.value?.copy(showLoading = false, showError = Event(true))
                }
            }
            is Result.Error -> {
                Timber.d("Error")
                state.value = state.value?.copy(showLoading = false, showError = Event(true))
            }
            is Result.Loading -> {
            }
        }
    }

    fun startPractice() {
        Timber.d("init Practice")
        // Turns on loading before the call; startTestState turns it off once a Success or Error
        // arrives.
        state.value = state.value?.copy(showLoading = true)
        startPracticeUseCase(Unit, startTestResult)
    }

    fun fetchNext() {
        Timber.d("Fetch Next")
        state.value = state.value?.copy(showLoading = true)
        // Same Success-cast rule as userSummary. When the session has finished, no question is
        // fetched: loading is cleared at once and finishTestEvent is raised instead.
        val hasFinished = (hasSessionFinishedUseCase.executeNow(Unit) as Result.Success).data
        if (hasFinished) {
            state.value = state.value?.copy(showLoading = false, finishTestEvent = Event(Unit))
        } else {
            // Loading stays on until nextQuestionState maps the result.
            fetchNextQuestionUseCase(Unit, nextQuestionResult)
        }
    }

    fun finishTest() {
        state.value = state.value?.copy(showLoading = true)
        finishPracticeUseCase(Unit, finishResult)
    }

    /**
     * score and time pass into CheckUserResponse.Param unchanged. The outcome reaches the view as
     * responseCheckedEvent through attemptState.
     */
    fun submitAnswer(question: Question, selectedOptions: List<QuestionOption>, score: Int, time: Long) {
        state.value = state.value?.copy(showLoading = true)
        val param = CheckUserResponse.Param(question, selectedOptions, score, time)
        checkResponseUseCase(param, attemptResult)
    }

    fun reportIssue(
        fileUrl: String,
        courseName: String?,
        subjectName: String?,
        topicName: String?,
        unitName: String?,
        reportIssue: String,
        userMessage: String?
    ): LiveData<Boolean?> {
        // Uses showReportLoading, which is separate from showLoading, so a report in progress
        // leaves the main loading flag untouched.
        state.value = state.value?.copy(showReportLoading = true)
        val param = ReportQuestionsIssue.Param(
            fileUrl,
            courseName,
            subjectName,
            topicName,
            unitName,
            reportIssue,
            userMessage
        )
        // The use case starts before the mapping is returned. Every call builds a new mapped
        // LiveData over the same shared reportIssueResult.
        reportIssueUseCase(param, reportIssueResult)
        return reportIssueResult.map {
            // Runs for every emission, including Loading, so the report spinner is cleared on the
            // first value of any kind. Success passes its possibly null data through; anything
            // else becomes null.
            state.value = state.value?.copy(showReportLoading = false)
            Timber.d("Screenshot Upload")
            when (it) {
                is Result.Success -> {
                    it.data
                }
                else -> {
                    null
                }
            }
        }
    }
}
