/*
 * Drives the lesson quiz screen. Each public action sets a loading flag in a single
 * LessonViewState and hands a use case a private MutableLiveData to report into. For each result
 * holder, a matching state LiveData built with transformLive turns Success, Error and Loading into
 * a copy of the view state. That copy carries an Event such as the next question, a checked
 * answer, an error or navigation to the result screen. The user summary, observed user and bonus
 * multiplier are set up once at construction. Session completion is checked synchronously before
 * any question is fetched, so a finished session yields a finish event instead of a fetch.
 */
package app.lesson

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.chat.mapLiveData
import androidx.lifecycle.ViewModel
import app.chat.transformLive
import app.core.Event
import app.core.Screen
import app.mapper.PresentationMapper
import com.talveren.app.domain.entities.QuestionAttemptResult
import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.domain.entities.course.Question
import com.talveren.app.domain.entities.course.QuestionOption
import com.talveren.app.domain.entities.course.Unit as CourseUnit
import com.talveren.app.domain.entities.user.User
import com.talveren.app.domain.entities.user.UserSummary
import com.talveren.app.domain.usecases.CheckUserResponse
import com.talveren.app.domain.usecases.FetchAllAudioUrls
import com.talveren.app.domain.usecases.FetchNextQuestion
import com.talveren.app.domain.usecases.FinishLesson
import com.talveren.app.domain.usecases.GetBonusMultiplier
import com.talveren.app.domain.usecases.GetUnitAndLesson
import com.talveren.app.domain.usecases.GetUserSummary
import com.talveren.app.domain.usecases.HasSessionFinished
import com.talveren.app.domain.usecases.ObserveUser
import com.talveren.app.domain.usecases.ReportQuestionsIssue
import com.talveren.app.domain.usecases.Result
import com.talveren.app.domain.usecases.SkipQuestion
import com.talveren.app.domain.usecases.StartLesson
import com.talveren.app.domain.usecases.quiz.GetLastAttmptedQuestion
import timber.log.Timber
import javax.inject.Inject

/**
 * Parameters without val (getUserSummary, getBonusMultiplier, observeUser, mapper) are usable only
 * during construction; mapper stays reachable because the checkResponseState lambda captures it.
 */
class QuizViewModel @Inject constructor(
    private val startLesson: StartLesson,
    private val skipQuestionUseCase: SkipQuestion,
    private val fetchNextQuestion: FetchNextQuestion,
    private val checkUserResponse: CheckUserResponse,
    private val hasSessionFinished: HasSessionFinished,
    private val finishLesson: FinishLesson,
    private val fetchAllAudioUrls: FetchAllAudioUrls,
    getUserSummary: GetUserSummary,
    private val getCurrentLesson: GetUnitAndLesson,
    getBonusMultiplier: GetBonusMultiplier,
    private val reportQuestionsIssue: ReportQuestionsIssue,
    private val getLastAttmptedQuestion: GetLastAttmptedQuestion,
    observeUser: ObserveUser,
    mapper: PresentationMapper
) : ViewModel() {
    /**
     * Each holder is passed to one use case call below and read by one derived LiveData, so the
     * two must stay paired.
     */
    private val startLessonResult: MutableLiveData<Result<Boolean>> = MutableLiveData()
    private val nextQuestionResult: MutableLiveData<Result<Question?>> = MutableLiveData()
    private val lastAttemptedQuestionResult: MutableLiveData<Result<Question?>> = MutableLiveData()

    private val checkResponseResult: MutableLiveData<Result<QuestionAttemptResult?>> =
        MutableLiveData()
    private val finishLessonResult: MutableLiveData<Result<Boolean>> = MutableLiveData()
    private val audioUrlsResult: MutableLiveData<Result<List<String>>> = MutableLiveData()

    /**
     * CourseUnit is the domain Unit, aliased so it does not clash with Kotlin's Unit, which is
     * passed as the argument to parameterless use cases.
     */
    private val unitAndLessonResult: MutableLiveData<Result<CourseUnit?>> =
        MutableLiveData()
    private val bonusMultiplierResult: MutableLiveData<Result<Int>> =
        MutableLiveData()

    /**
     * Loaded synchronously in init and never refreshed afterwards.
     */
    val userSummary: UserSummary?
    private val uiState = MutableLiveData<LessonViewState>()

    // Read-only view of the lesson screen state.
    val viewState: LiveData<LessonViewState>
        get() = uiState
    /**
     * Falls back to an empty MutableLiveData, which holds no value, when the use case does not
     * succeed or returns null.
     */
    val user: LiveData<User>
    /**
     * Loading and Error both map to 1 through BonusMultiplierMapper, so observers get a number for
     * every Result.
     */
    val bonusMultiplier: LiveData<Int> = transformLive(bonusMultiplierResult, BonusMultiplierMapper)
    /**
     * Yields the URL list only for Success; Loading and Error come out as null.
     */
    val audioUrls: LiveData<List<String>?> =
        audioUrlsResult.mapLiveData(AudioUrlsMapper::apply)

    /**
     * Runs after the field initializers above and before the state properties below, so uiState
     * already holds a LessonViewState whenever a handler calls copy on it.
     */
    init {
        userSummary = (getUserSummary.executeNow(Unit) as Result.Success<UserSummary?>).data
        uiState.value = LessonViewState()

        user = when (val userResult = observeUser.executeNow(Unit)) {
            is Result.Success -> (userResult.data as LiveData<User>?) ?: MutableLiveData()
            else -> MutableLiveData()
        }
        // bonusMultiplier was built on this holder above, so it is already wired before the load
        // starts.
        getBonusMultiplier(Unit, bonusMultiplierResult)
    }


    /**
     * Success with true clears loading and raises startLessonEvent; Success with false or Error
     * clears loading and raises showError; Loading leaves the state unchanged.
     */
    val startLessonState = transformLive(startLessonResult) { result ->
        Timber.d("Start Lesson")
        when (result) {
            is Result.Success -> {
                if (result.data) {
                    Timber.d("Success")
                    uiState.value = uiState.value?.copy(
                        showLoading = false,
                        startLessonEvent = Event(Unit)
                    )
                } else {
                    Timber.d("Failure")
                    uiState.value = uiState.value?.copy(
                        showLoading = false,
                        showError = Event(true)
                    )
                }
            }
            is Result.Error -> {
                Timber.d("Error")
                uiState.value = uiState.value?.copy(
                    showLoading = false,
                    showError = Event(true)
                )
            }
            Result.Loading -> {
            }
        }

    }

    /**
     * Success with true navigates to Screen.RESULT; Success with false and Error show the error;
     * Loading leaves the state alone.
     */
    val finishLessonState = transformLive(finishLessonResult) { result ->

        when (result) {
            is Result.Success -> {
                if (result.data) {
                    Timber.d("Success")
                    uiState.value = uiState.value?.copy(
                        showLoading = false,
                        navigateEvent = Event(Screen.RESULT)
                    )
                } else {
                    Timber.d("Failure")
                    uiState.value = uiState.value?.copy(
                        showLoading = false,
                        showError = Event(true)
                    )
                }
            }
            is Result.Error -> {
                Timber.d("Error")
                uiState.value = uiState.value?.copy(
                    showLoading = false,
                    showError = Event(true)
                )
            }
            Result.Loading -> {
            }
        }
    }


    /**
     * A null question on Success is treated as the end of the quiz: it navigates to Screen.RESULT
     * instead of raising nextQuestionEvent.
     */
    val nextQuestionState = transformLive(nextQuestionResult) { result ->
        Timber.d("Fetch Next")
        when (result) {
            is Result.Success -> {
                if (result.data != null) {
                    Timber.d("question!=null")
                    uiState.value = uiState.value?.copy(
                        showLoading = false,
                        nextQuestionEvent = Event(result.data)
                    )
                } else {
                    Timber.d("question==null")
                    uiState.value = uiState.value?.copy(
                        showLoading = false,
                        navigateEvent = Event(Screen.RESULT)
                    )
                }
            }
            is Result.Error -> {
                uiState.value = uiState.value?.copy(
                    showLoading = false,
                    showError = Event(true)
                )
            }
            Result.Loading -> {
            }
        }


    }


    /**
     * Mirrors nextQuestionState, but a found question goes to lastAttemptedQuestionEvent; null
     * still navigates to Screen.RESULT.
     */
    val lastAttemptedState = transformLive(lastAttemptedQuestionResult) { result ->
        Timber.d("Fetch Last Attempted")
        when (result) {
            is Result.Success -> {
                if (result.data != null) {
                    Timber.d("question!=null")
                    uiState.value = uiState.value?.copy(
                        showLoading = false,
                        lastAttemptedQuestionEvent = Event(result.data)
                    )
                } else {
                    Timber.d("question==null")
                    uiState.value = uiState.value?.copy(
                        showLoading = false,
                        navigateEvent = Event(Screen.RESULT)
                    )
                }
            }
            is Result.Error -> {
                uiState.value = uiState.value?.copy(
                    showLoading = false,
                    showError = Event(true)
                )
            }
            Result.Loading -> {
            }
        }


    }

    /**
     * The attempt result is converted by PresentationMapper before it reaches the view state.
     */
    val checkResponseState = transformLive(checkResponseResult) { result ->
        when (result) {
            is Result.Success -> {
                uiState.value = uiState.value?.copy(
                    showLoading = false,
                    responseCheckedEvent = Event(mapper.toQuestionAttemptResultPresentation(result.data!!))
                )
            }
            is Result.Error -> {
                uiState.value = uiState.value?.copy(
                    showLoading = false,
                    showError = Event(true)
                )
            }
            Result.Loading -> {
            }
        }

    }

    /**
     * Unlike the other handlers, a null unit or an Error only clears the loading flag and raises
     * no error event.
     */
    val unitAndLessonState = transformLive(unitAndLessonResult) { result ->

        when (result) {
            is Result.Success -> {
                when (result.data) {
                    null -> uiState.value = uiState.value?.copy(
                        showLoading = false
                    )
                    else -> uiState.value = uiState.value?.copy(
                        showLoading = false,
                        currentUnitEvent = Event(result.data)
                    )
                }
            }
            is Result.Error -> {
                uiState.value = uiState.value?.copy(
                    showLoading = false
                )
            }
            Result.Loading -> {
            }
        }
    }


    /**
     * Resumes from the last attempted question. A finished session raises finishLessonEvent and
     * loads nothing; otherwise getLastAttmptedQuestion reports into lastAttemptedQuestionResult,
     * which lastAttemptedState handles.
     */
    fun fetchNext() {
        Timber.d("Fetch Next")
        // executeNow returns the Result directly, so the finished check completes before any
        // asynchronous load is started.
        when ((hasSessionFinished.executeNow(Unit) as Result.Success).data) {
            true -> {
                uiState.value = uiState.value?.copy(
                    showLoading = false,
                    finishLessonEvent = Event(Unit)
                )
            }
            false -> {
                getLastAttmptedQuestion(Unit, lastAttemptedQuestionResult)
            }
        }
    }

    /**
     * Same gate as fetchNext, but an unfinished session loads a new question into
     * nextQuestionResult. The two-argument call below resolves to the injected FetchNextQuestion,
     * not to this no-argument method.
     */
    fun fetchNextQuestion() {
        Timber.d("Fetch Next")
        when ((hasSessionFinished.executeNow(Unit) as Result.Success).data) {
            true -> {
                uiState.value = uiState.value?.copy(
                    showLoading = false,
                    finishLessonEvent = Event(Unit)
                )
            }
            false -> {
                fetchNextQuestion(Unit, nextQuestionResult)
            }
        }
    }

    /**
     * Only sets the loading flag here; the URLs themselves come out through audioUrls, not through
     * uiState.
     */
    fun fetchAudioUrls() {
        uiState.value = uiState.value?.copy(
            showLoading = true
        )
        fetchAllAudioUrls(Unit, audioUrlsResult)
    }

    /**
     * The inner finishLesson call resolves to the injected use case because its arguments are a
     * Param and a LiveData, not this method's three parameters; changing either signature could
     * change which one is called.
     */
    fun finishLesson(unitId: String, lessonId: String, moduleType: ModuleType) {
        Timber.d("Finish Lesson")
        uiState.value = uiState.value?.copy(
            showLoading = true
        )
        finishLesson(FinishLesson.Param(unitId, lessonId, moduleType), finishLessonResult)

    }

    /**
     * StartLesson.Param takes moduleType before lessonId, the reverse of this method's parameter
     * order.
     */
    fun startLesson(lessonId: String, moduleType: ModuleType) {
        Timber.d("init:${lessonId}")
        uiState.value = uiState.value?.copy(
            showLoading = true
        )
        startLesson(StartLesson.Param(moduleType, lessonId), startLessonResult)

    }

    /**
     * Runs synchronously and discards its Result, so no view state changes and no loading flag is
     * set.
     */
    fun skipQuestion(question: Question) {
        skipQuestionUseCase.executeNow(question)
    }

    /**
     * index and timeTaken go into the Param unchanged; the verdict is handled by
     * checkResponseState.
     */
    fun checkUserResponse(
        question: Question,
        selectedOptions: List<QuestionOption>,
        index: Int,
        timeTaken: Long
    ) {
        uiState.value = uiState.value?.copy(
            showLoading = true
        )
        checkUserResponse(
            CheckUserResponse.Param(question, selectedOptions, index, timeTaken),
            checkResponseResult
        )
    }

    /**
     * lessonId may be null and is passed through as is.
     */
    fun getUnitAndLesson(unitId: String, lessonId: String?) {
        Timber.d("Get Current Unit $unitId  Lesson : $lessonId")
        uiState.value = uiState.value?.copy(
            showLoading = true
        )
        getCurrentLesson(GetUnitAndLesson.Param(unitId, lessonId), unitAndLessonResult)
    }

    /**
     * Each call builds its own result holder and returns a new LiveData, so separate reports share
     * no result state. It uses showReportLoading and leaves showLoading untouched.
     */
    fun reportQuestionsIssue(
        fileUrl: String,
        unitId: String?,
        lessonId: String?,
        moduleType: String,
        questionId: String?,
        reportIssue: String,
        comment: String?
    ): LiveData<Boolean?> {
        uiState.value = uiState.value?.copy(
            showReportLoading = true
        )
        val reportIssueResult: MutableLiveData<Result<Boolean?>> = MutableLiveData()
        reportQuestionsIssue(
            ReportQuestionsIssue.Param(
                fileUrl,
                unitId,
                lessonId,
                moduleType,
                questionId,
                reportIssue,
                comment
            ),
            reportIssueResult
        )
        // showReportLoading is cleared for every Result received, Loading included, before
        // mapping; Success passes its nullable Boolean through and anything else becomes null.
        return transformLive(reportIssueResult) { result ->
            uiState.value = uiState.value?.copy(
                showReportLoading = false
            )
            Timber.d("Screenshot Upload")
            when (result) {
                is Result.Success -> {
                    result.data
                }
                else -> null
            }
        }
    }

}
