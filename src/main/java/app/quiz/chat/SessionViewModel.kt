/*
 * Runs a chat-style quiz session screen by turning user actions into domain use-case calls and
 * folding their outcomes into a single ChatViewState. Most action methods first copy the current
 * state with isLoading or another flag, often with an Action naming the request and its arguments.
 * They then invoke a use case that reports into a private MutableLiveData<Result> holder. A public
 * LiveData mapped from that holder handles Success, Error and Loading and writes the next
 * ChatViewState copy, carrying one-off outcomes in Event wrappers such as errorEvent,
 * nextQuestionEvent or sessionFinishedEvent. Alongside that state the class keeps the visible chat
 * list, a queue of chat items to upload and a page cursor for older history.
 */
package app.quiz.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.map
import app.rhythm.model.ChatItem2
import app.core.Event
import com.talveren.app.domain.entities.QuestionAttemptResult
import com.talveren.app.domain.entities.chat.ChatItemEntity
import com.talveren.app.domain.entities.course.Lesson
import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.domain.entities.course.Question
import com.talveren.app.domain.entities.course.QuestionOption
import com.talveren.app.domain.entities.course.Unit as CourseUnit
import com.talveren.app.domain.entities.quiz.QuizResult
import com.talveren.app.domain.entities.quiz.QuizSessionType
import com.talveren.app.domain.entities.user.User
import com.talveren.app.domain.entities.user.UserSummary
import com.talveren.app.domain.usecases.AwardRewards
import com.talveren.app.domain.usecases.CheckUserResponse
import com.talveren.app.domain.usecases.FetchNextQuestion
import com.talveren.app.domain.usecases.FinishDiagnosticTest
import com.talveren.app.domain.usecases.FinishGrammarUnit
import com.talveren.app.domain.usecases.FinishLesson
import com.talveren.app.domain.usecases.FinishPracticeTest
import com.talveren.app.domain.usecases.GetBonusMultiplier
import com.talveren.app.domain.usecases.GetChatItem
import com.talveren.app.domain.usecases.GetCurrentLesson
import com.talveren.app.domain.usecases.GetQuizSessionResult
import com.talveren.app.domain.usecases.GetSessionType
import com.talveren.app.domain.usecases.GetUserSummary
import com.talveren.app.domain.usecases.HasSessionFinished
import com.talveren.app.domain.usecases.MarkUserReviewed
import com.talveren.app.domain.usecases.ObserveUser
import com.talveren.app.domain.usecases.PostChatData
import com.talveren.app.domain.usecases.ReportQuestionsIssue
import com.talveren.app.domain.usecases.Result
import com.talveren.app.domain.usecases.ShouldShowRatingDialog
import com.talveren.app.domain.usecases.SkipDiagnosticTest
import com.talveren.app.domain.usecases.SkipQuestion
import com.talveren.app.domain.usecases.StartDiagnosticTest
import com.talveren.app.domain.usecases.StartLesson
import com.talveren.app.domain.usecases.StartPracticeTest
import com.talveren.app.domain.usecases.StartUnitTest
import com.talveren.app.domain.usecases.SubmitFeedback
import com.talveren.app.domain.usecases.UpdateUserName
import com.talveren.app.domain.usecases.quiz.GetLastAttmptedQuestion
import com.talveren.app.domain.usecases.session.GetCurrentUnitAndLesson
import com.talveren.app.domain.usecases.session.GetNextSessionType
import timber.log.Timber
import javax.inject.Inject

/**
 * Collaborators declared without val (getCurrentLesson, observeUser, getBonusMultiplier,
 * getUserSummary) are plain constructor parameters, so only property initializers and init blocks
 * can reach them; they are not kept as members.
 */
class SessionViewModel @Inject constructor(
    val markUserReviewed: MarkUserReviewed,
    val submitFeedback: SubmitFeedback,
    val shouldShowRatingDialog: ShouldShowRatingDialog,
    val getNextSessionType: GetNextSessionType,
    val startLesson: StartLesson,
    val skipQuestionUseCase: SkipQuestion,
    val startUnitTest: StartUnitTest,
    val startPracticeTest: StartPracticeTest,
    val finishPracticeTest: FinishPracticeTest,
    val getCurrentUnit: GetCurrentUnitAndLesson,
    getCurrentLesson: GetCurrentLesson,
    val getLastAttemptedQuestion: GetLastAttmptedQuestion,
    val finishLesson: FinishLesson,
    val finishGrammarUnit: FinishGrammarUnit,
    val hasSessionFinished: HasSessionFinished,
    val fetchNextQuestion: FetchNextQuestion,
    val checkUserResponse: CheckUserResponse,
    val getSessionType: GetSessionType,
    val getQuizSessionResult: GetQuizSessionResult,
    val getChatItem: GetChatItem,
    observeUser: ObserveUser,
    getBonusMultiplier: GetBonusMultiplier,
    getUserSummary: GetUserSummary,
    val updateUserName: UpdateUserName,
    val postChatData: PostChatData,
    val skipDiagnosticTest: SkipDiagnosticTest,
    val startDiagnosticTest: StartDiagnosticTest,
    val finishDiagnosticTest: FinishDiagnosticTest,
    val reportQuestionsIssue: ReportQuestionsIssue,
    val awardRewards: AwardRewards
) : ViewModel() {

    var sessionFlag: Boolean = false

    /**
     * Each holder below receives the Result of one or more use cases, and the public LiveData
     * mapped from it further down turns that Result into view-state changes, so wiring a new
     * request needs both a holder and a mapping.
     */
    private val markReviewedResult = MutableLiveData<Result<Unit>>()
    private val bonusMultiplierResult = MutableLiveData<Result<Int>>()
    private val feedbackResult = MutableLiveData<Result<Boolean>>()
    private val nextSessionResult = MutableLiveData<Result<GetNextSessionType.Param?>>()
    private val unitTestStartResult = MutableLiveData<Result<Boolean>>()
    private val practiceStartResult = MutableLiveData<Result<Boolean>>()
    private val lessonStartResult = MutableLiveData<Result<Boolean>>()
    /**
     * Fed by fetchNextQuestion from fetchNext and by getLastAttemptedQuestion from
     * loadLastAttemptedQuestion, so both paths share the handling in nextQuestionFetched.
     */
    private val questionResult = MutableLiveData<Result<Question?>>()
    private val attemptResult = MutableLiveData<Result<QuestionAttemptResult?>>()
    private val lessonFinishResult = MutableLiveData<Result<Boolean>>()
    private val grammarUnitFinishResult = MutableLiveData<Result<Boolean>>()
    private val practiceFinishResult = MutableLiveData<Result<Boolean>>()
    private val quizResultData = MutableLiveData<Result<QuizResult>>()
    private val currentUnitResult = MutableLiveData<Result<CourseUnit?>>()
    private val chatHistoryResult = MutableLiveData<Result<ChatItemEntity?>>()
    private val postChatResult = MutableLiveData<Result<Boolean>>()
    private val currentLessonResult = MutableLiveData<Result<Lesson>>()
    private val userNameResult = MutableLiveData<Result<User?>>()
    private val diagnosticSkipResult = MutableLiveData<Result<Boolean>>()
    private val diagnosticStartResult = MutableLiveData<Result<Boolean>>()
    private val diagnosticFinishResult = MutableLiveData<Result<Boolean>>()
    private val reportIssueResult = MutableLiveData<Result<Boolean?>>()
    /**
     * The list instance is mutated in place and then reassigned to value, because LiveData
     * notifies observers on assignment and not on mutation of the list.
     */
    private val chatMutableListData = MutableLiveData<ArrayList<ChatItem2>>()
    /**
     * Declared before the init blocks because the first init writes its starting value; internal
     * lets same-module code set state directly while outside callers see only viewState.
     */
    internal val viewStateData = MutableLiveData<ChatViewState>()

    /**
     * The use case runs synchronously once, during construction, and the value is never refreshed,
     * so checkFirstTimeUser always judges by the summary captured here.
     */
    val userSummary: UserSummary? =
        (getUserSummary.executeNow(Unit) as Result.Success<UserSummary?>).data

    // Next page of chat history to request
    private var chatPage = 1
    /**
     * Turns false only when a fetched page has no docs, and nothing in this class sets it back to
     * true.
     */
    private var hasMoreChats = true

    // Chat items waiting to be sent with postChats()
    internal val chatItemsToPost = ArrayList<ChatItem2>()

    val chatListData: LiveData<ArrayList<ChatItem2>>
        get() = chatMutableListData

    val viewState: LiveData<ChatViewState>
        get() = viewStateData

    /**
     * Kotlin runs property initializers and init blocks in source order, so this block sets an
     * empty chat list and a loading state before any mapping below copies viewState.value; every
     * later viewState.value?.copy depends on that value being non-null, since a copy of null would
     * just store null again.
     */
    init {
        chatMutableListData.value = ArrayList()
        viewStateData.value = ChatViewState(isLoading = true)
    }

    /**
     * If observeUser does not return a Success with data, the fallback is a fresh MutableLiveData
     * that never receives a value, so observers of user get nothing instead of a failure.
     */
    val user: LiveData<User> =
        (observeUser.executeNow(Unit) as? Result.Success<LiveData<User>?>)?.data ?: MutableLiveData()

    val bonusMultiplier: LiveData<Int> = bonusMultiplierResult.map(SuccessIntMapper.instance)

    /**
     * Placed after bonusMultiplier is declared so the mapping over bonusMultiplierResult exists
     * before getBonusMultiplier starts reporting into it.
     */
    init {
        getBonusMultiplier.invoke(Unit, bonusMultiplierResult)
    }

    /**
     * Start, finish, skip and post outcomes are all mapped through SessionStateUpdater, built with
     * an integer code and this view model; across the class each of the codes 0 through 9 is
     * paired with exactly one holder.
     */
    val diagnosticTestStarted: LiveData<Unit> = diagnosticStartResult.map(SessionStateUpdater(4, this))

    val diagnosticTestFinished: LiveData<Unit> = diagnosticFinishResult.map(SessionStateUpdater(5, this))

    val diagnosticTestSkipped: LiveData<Unit> = diagnosticSkipResult.map(SessionStateUpdater(6, this))

    val userNameUpdated: LiveData<Unit> = userNameResult.map { result ->
        when (result) {
            is Result.Success -> {
                val data = result.data
                if (data != null) {
                    // A Success with a user emits userNameUpdatedEvent but leaves isLoading as
                    // updateName set it.
                    viewStateData.value = viewState.value?.copy(userNameUpdatedEvent = Event(data))
                } else {
                    // A Success carrying no user is reported exactly like an Error, with
                    // UPDATE_USER_NAME as the failed action.
                    viewStateData.value = viewState.value?.copy(
                        isLoading = false,
                        errorEvent = Event(ActionType.UPDATE_USER_NAME)
                    )
                }
            }
            is Result.Error -> {
                viewStateData.value = viewState.value?.copy(
                    isLoading = false,
                    errorEvent = Event(ActionType.UPDATE_USER_NAME)
                )
            }
            // Loading results leave the state unchanged in this mapping.
            Result.Loading -> {
            }
        }
    }

    /** Prepends each fetched page of chat history and advances the page counter. */
    val chatHistoryFetched: LiveData<Unit> = chatHistoryResult.map { result ->
        when (result) {
            is Result.Success -> {
                val data = result.data
                if (data != null) {
                    val docs = data.docs
                    // An empty or missing docs list marks the end of history: if pages 1 and 2
                    // return items and page 3 returns none, chatPage stays at 3, hasMoreChats
                    // becomes false and reachedChatHistoryEnd is set, after which fetchPastChats
                    // returns early.
                    if (!docs.isNullOrEmpty()) {
                        val value = chatMutableListData.value ?: ArrayList()
                        // addAll without an index places the fetched page after the items already
                        // in the list, unlike addChatItems, which inserts at the front.
                        value.addAll(docs)
                        chatMutableListData.value = value
                        // Only a non-empty page advances the cursor, so an empty or failed fetch
                        // asks for the same page again next time.
                        chatPage++
                    } else {
                        hasMoreChats = false
                        viewStateData.value = viewState.value?.copy(reachedChatHistoryEnd = true)
                    }
                    // This second copy reads the state just written above, so
                    // reachedChatHistoryEnd survives while isFetchingChatHistory is cleared for
                    // both branches.
                    viewStateData.value = viewState.value?.copy(isFetchingChatHistory = false)
                } else {
                    viewStateData.value = viewState.value?.copy(
                        isFetchingChatHistory = false,
                        errorEvent = Event(ActionType.FETCH_MORE_CHAT_HISTORY)
                    )
                }
            }
            is Result.Error -> {
                // An Error only clears the fetching flag and raises no errorEvent, unlike a
                // Success with null data.
                viewStateData.value = viewState.value?.copy(isFetchingChatHistory = false)
            }
            Result.Loading -> {
            }
        }
    }

    val lessonFinished: LiveData<Unit> = lessonFinishResult.map(SessionStateUpdater(7, this))

    val grammarUnitFinished: LiveData<Unit> = grammarUnitFinishResult.map(SessionStateUpdater(8, this))

    val practiceFinished: LiveData<Unit> = practiceFinishResult.map(SessionStateUpdater(9, this))

    val currentLessonFetched: LiveData<Unit> = currentLessonResult.map { result ->
        when (result) {
            is Result.Success -> {
                val lesson = result.data
                // A Success without a lesson is reported as a generic OTHER error instead of an
                // empty currentLessonEvent.
                if (lesson == null) {
                    viewStateData.value = viewState.value?.copy(
                        isLoading = false,
                        errorEvent = Event(ActionType.OTHER)
                    )
                } else {
                    viewStateData.value = viewState.value?.copy(
                        isLoading = false,
                        currentLessonEvent = Event(lesson)
                    )
                }
            }
            is Result.Error -> {
                viewStateData.value = viewState.value?.copy(
                    isLoading = false,
                    errorEvent = Event(ActionType.OTHER)
                )
            }
            Result.Loading -> {
            }
        }
    }

    val currentUnitFetched: LiveData<Unit> = currentUnitResult.map { result ->
        when (result) {
            is Result.Success -> {
                val unit = result.data
                // A Success without a unit is treated like an Error, both reporting
                // GET_CURRENT_UNIT.
                if (unit == null) {
                    viewStateData.value = viewState.value?.copy(
                        isLoading = false,
                        errorEvent = Event(ActionType.GET_CURRENT_UNIT)
                    )
                } else {
                    viewStateData.value = viewState.value?.copy(
                        isLoading = false,
                        currentUnitEvent = Event(unit)
                    )
                }
            }
            is Result.Error -> {
                viewStateData.value = viewState.value?.copy(
                    isLoading = false,
                    errorEvent = Event(ActionType.GET_CURRENT_UNIT)
                )
            }
            Result.Loading -> {
            }
        }
    }

    val chatPosted: LiveData<Unit> = postChatResult.map(SessionStateUpdater(0, this))

    val nextSessionFetched: LiveData<Unit> = nextSessionResult.map { result ->
        when (result) {
            is Result.Success -> {
                val param = result.data
                if (param != null) {
                    // Only the six listed session types produce a nextSessionEvent together with
                    // coinsToWin from the param; any other type hits the empty else branch, which
                    // leaves isLoading as getNextSession set it.
                    when (val quizSessionType = param.quizSessionType) {
                        QuizSessionType.GRAMMAR_LESSON,
                        QuizSessionType.GRAMMAR_UNIT_TEST,
                        QuizSessionType.PRACTICE,
                        QuizSessionType.CONVERSATION_LESSON,
                        QuizSessionType.COURSE_FINISHED,
                        QuizSessionType.DIAGNOSTIC_TEST -> {
                            viewStateData.value = viewState.value?.copy(
                                isLoading = false,
                                nextSessionEvent = Event(quizSessionType),
                                coinsToWin = param.coinsToWin
                            )
                        }
                        else -> {
                        }
                    }
                } else {
                    // A Success without a param counts as a failure, reported with
                    // GET_NEXT_SESSION just like an Error.
                    viewStateData.value = viewState.value?.copy(
                        isLoading = false,
                        errorEvent = Event(ActionType.GET_NEXT_SESSION)
                    )
                }
            }
            is Result.Error -> {
                viewStateData.value = viewState.value?.copy(
                    isLoading = false,
                    errorEvent = Event(ActionType.GET_NEXT_SESSION)
                )
            }
            Result.Loading -> {
            }
        }
    }

    val unitTestStarted: LiveData<Unit> = unitTestStartResult.map(SessionStateUpdater(1, this))

    val practiceStarted: LiveData<Unit> = practiceStartResult.map(SessionStateUpdater(2, this))

    val lessonStarted: LiveData<Unit> = lessonStartResult.map(SessionStateUpdater(3, this))

    /** A missing question means the session is over, so the finished session type is emitted instead. */
    val nextQuestionFetched: LiveData<Unit> = questionResult.map { result ->
        Timber.d("Fetch Next")
        when (result) {
            is Result.Success -> {
                val question = result.data
                if (question != null) {
                    Timber.d("question!=null")
                    // Clearing showQuestionEvent when a new question arrives keeps an earlier
                    // showQuestion request from sitting in the state beside the new
                    // nextQuestionEvent.
                    viewStateData.value = viewState.value?.copy(
                        isLoading = false,
                        showQuestionEvent = null,
                        nextQuestionEvent = Event(question)
                    )
                } else {
                    Timber.d("question==null")
                    // The session type is read synchronously with executeNow, so the finished
                    // event is written in the same mapping call, mirroring the early-exit branch
                    // in fetchNext.
                    val sessionType = (getSessionType.executeNow(Unit) as Result.Success<QuizSessionType>).data
                    viewStateData.value = viewState.value?.copy(
                        isLoading = false,
                        sessionFinishedEvent = Event(sessionType)
                    )
                }
            }
            is Result.Error -> {
                viewStateData.value = viewState.value?.copy(
                    isLoading = false,
                    errorEvent = Event(ActionType.OTHER)
                )
            }
            Result.Loading -> {
            }
        }
    }

    val responseChecked: LiveData<Unit> = attemptResult.map { result ->
        when (result) {
            is Result.Success -> {
                // Success only adds attemptResultEvent, whose data may be null, and does not touch
                // isLoading, so the loading state set by checkResponse stays until a later update
                // clears it.
                viewStateData.value = viewState.value?.copy(attemptResultEvent = Event(result.data))
            }
            is Result.Error -> {
                viewStateData.value = viewState.value?.copy(
                    isLoading = false,
                    errorEvent = Event(ActionType.OTHER)
                )
            }
            Result.Loading -> {
            }
        }
    }

    val sessionResultFetched: LiveData<Unit> = quizResultData.map { result ->
        when (result) {
            is Result.Success -> {
                // The QuizResult is handed over inside sessionResultEvent together with clearing
                // isLoading.
                viewStateData.value = viewState.value?.copy(
                    isLoading = false,
                    sessionResultEvent = Event(result.data)
                )
            }
            is Result.Error -> {
                viewStateData.value = viewState.value?.copy(
                    isLoading = false,
                    errorEvent = Event(ActionType.GET_SESSION_RESULT)
                )
            }
            Result.Loading -> {
            }
        }
    }

    /**
     * Follows the shape shared by the start and finish methods: set isLoading and an Action, then
     * invoke the use case with the holder whose mapping reports the outcome, here practiceStarted.
     */
    fun initPractice() {
        viewStateData.value = viewState.value?.copy(
            isLoading = true,
            action = Action(ActionType.INIT_PRACTICE)
        )
        startPracticeTest.invoke(Unit, practiceStartResult)
    }

    /**
     * Each call invokes the use case and wraps the same holder in a new mapping through
     * NoOpAction; the view state is not changed here.
     */
    fun markUserAsReviewed(): LiveData<Unit> {
        markUserReviewed.invoke(Unit, markReviewedResult)
        return markReviewedResult.map(NoOpAction.instance)
    }

    /**
     * Passes the chatItemsToPost list itself, filled by addChatItems when shouldPost is true; the
     * outcome arrives through chatPosted.
     */
    fun postChats() {
        viewStateData.value = viewState.value?.copy(isLoading = true)
        postChatData.invoke(chatItemsToPost, postChatResult)
    }

    /**
     * The answer is read synchronously from executeNow on the calling thread.
     */
    fun shouldShowRating(): Boolean =
        (shouldShowRatingDialog.executeNow(Unit) as Result.Success<Boolean>).data

    fun skipDiagnostic() {
        Timber.d("Skip DT")
        viewStateData.value = viewState.value?.copy(
            isLoading = true,
            action = Action(ActionType.SKIP_DT)
        )
        skipDiagnosticTest.invoke(Unit, diagnosticSkipResult)
    }

    fun startDiagnostic() {
        Timber.d("Start Diagnostic Test")
        viewStateData.value = viewState.value?.copy(
            isLoading = true,
            action = Action(ActionType.START_DT)
        )
        startDiagnosticTest.invoke(Unit, diagnosticStartResult)
    }

    fun startLearning() {
        Timber.d("Start Learning")
        viewStateData.value = viewState.value?.copy(
            isLoading = false,
            startLearningEvent = Event(true)
        )
    }

    /** First-time users are asked for a name if none is set; everyone else goes to the next session. */
    fun checkFirstTimeUser() {
        // For a first-time user whose userName is null or empty the event carries true, and with a
        // name it carries false; a returning user or a null summary skips the prompt and goes
        // straight to getNextSession.
        if (userSummary != null && userSummary.isFirstTimeUser) {
            val isNameEmpty = userSummary.userName.isNullOrEmpty()
            viewStateData.value = viewState.value?.copy(askUserNameEvent = Event(isNameEmpty))
        } else {
            getNextSession()
        }
    }

    fun initUnitTest(unitId: String) {
        Timber.d("init:$unitId")
        viewStateData.value = viewState.value?.copy(
            isLoading = true,
            action = Action(ActionType.INIT_UNIT_TEST, listOf(unitId))
        )
        // The unit id is kept in the Action params as well as passed to startUnitTest, and the
        // outcome arrives through unitTestStarted.
        startUnitTest.invoke(unitId, unitTestStartResult)
    }

    fun fetchPastChats() {
        Timber.d("Fetch Past Chats")
        // The early return needs both flags, which chatHistoryFetched sets together when an empty
        // page arrives.
        if (!hasMoreChats && viewState.value?.reachedChatHistoryEnd == true) {
            Timber.d("No More Chats")
            return
        }
        // History paging is tracked with isFetchingChatHistory rather than isLoading, so it does
        // not change the main loading flag.
        viewStateData.value = viewState.value?.copy(
            action = Action(ActionType.FETCH_MORE_CHAT_HISTORY),
            isFetchingChatHistory = true
        )
        // Requests the page held in chatPage; only chatHistoryFetched advances that counter.
        getChatItem.invoke(chatPage, chatHistoryResult)
    }

    fun fetchNext() {
        Timber.d("Fetch Next")
        viewStateData.value = viewState.value?.copy(isLoading = true)
        // The finished check runs synchronously before any fetch, so a finished session emits
        // sessionFinishedEvent in this same call, with isLoading set to true and then back to
        // false.
        if ((hasSessionFinished.executeNow(Unit) as Result.Success<Boolean>).data) {
            Timber.d("Finish Session")
            val sessionType = (getSessionType.executeNow(Unit) as Result.Success<QuizSessionType>).data
            viewStateData.value = viewState.value?.copy(
                isLoading = false,
                sessionFinishedEvent = Event(sessionType)
            )
        } else {
            // Otherwise the next question arrives asynchronously through questionResult and is
            // handled in nextQuestionFetched.
            fetchNextQuestion.invoke(Unit, questionResult)
        }
    }

    fun finishDiagnostic() {
        Timber.d("Finish Diagnostic test")
        viewStateData.value = viewState.value?.copy(
            isLoading = true,
            action = Action(ActionType.FINISH_DT)
        )
        finishDiagnosticTest.invoke(Unit, diagnosticFinishResult)
    }

    fun finishPractice() {
        Timber.d("Finish Practice")
        viewStateData.value = viewState.value?.copy(
            isLoading = true,
            action = Action(ActionType.FINISH_PRACTICE)
        )
        finishPracticeTest.invoke(Unit, practiceFinishResult)
    }

    fun loadLastAttemptedQuestion() {
        viewStateData.value = viewState.value?.copy(isLoading = true)
        // Reuses questionResult, so the last attempted question reaches the screen as
        // nextQuestionEvent like a freshly fetched one, and a null answer ends the session the
        // same way.
        getLastAttemptedQuestion.invoke(Unit, questionResult)
    }

    fun getNextSession() {
        Timber.d("Get Next Session")
        viewStateData.value = viewState.value?.copy(
            isLoading = true,
            action = Action(ActionType.GET_NEXT_SESSION)
        )
        // The outcome is handled in nextSessionFetched, which clears isLoading only for the
        // session types it lists or on failure.
        getNextSessionType.invoke(Unit, nextSessionResult)
    }

    fun getSessionResult() {
        Timber.d("getSessionResult")
        viewStateData.value = viewState.value?.copy(
            isLoading = true,
            action = Action(ActionType.GET_SESSION_RESULT)
        )
        getQuizSessionResult.invoke(Unit, quizResultData)
    }

    fun openShop() {
        Timber.d("Shop")
        // Like startLearning, only a UI event is emitted and loading is turned off; no use case
        // runs.
        viewStateData.value = viewState.value?.copy(
            isLoading = false,
            openShopEvent = Event(true)
        )
    }

    fun finishGrammarUnitTest(unitId: String) {
        Timber.d("Finish Grammar Test")
        val params = listOf(unitId)
        viewStateData.value = viewState.value?.copy(
            isLoading = true,
            action = Action(ActionType.FINISH_GRAMMAR_UNIT_TEST, params)
        )
        finishGrammarUnit.invoke(unitId, grammarUnitFinishResult)
    }

    fun showLoading() {
        viewStateData.value = viewState.value?.copy(isLoading = true)
    }

    fun sendFeedback(message: String): LiveData<Boolean?> {
        viewStateData.value = viewState.value?.copy(isLoading = true)
        submitFeedback.invoke(message, feedbackResult)
        // Every call wraps feedbackResult in a new mapping; all three Result cases reset
        // isLoading, and the returned value is the Success data or null for Error and Loading.
        return feedbackResult.map { result ->
            when (result) {
                is Result.Success -> {
                    viewStateData.value = viewState.value?.copy(isLoading = false)
                    result.data
                }
                is Result.Error -> {
                    viewStateData.value = viewState.value?.copy(isLoading = false)
                    null
                }
                Result.Loading -> {
                    viewStateData.value = viewState.value?.copy(isLoading = false)
                    null
                }
            }
        }
    }

    fun skipQuestion(question: Question) {
        // Runs synchronously; its Result is discarded and the view state is not changed.
        skipQuestionUseCase.executeNow(question)
    }

    fun completeLesson(unitId: String, lessonId: String, moduleType: ModuleType) {
        Timber.d("finish Grammar Lesson")
        // The Action params keep unitId, lessonId and moduleType in the same order as
        // FinishLesson.Param.
        val params = listOf(unitId, lessonId, moduleType)
        viewStateData.value = viewState.value?.copy(
            isLoading = true,
            action = Action(ActionType.FINISH_LESSON, params)
        )
        finishLesson.invoke(FinishLesson.Param(unitId, lessonId, moduleType), lessonFinishResult)
    }

    fun updateName(name: String) {
        val params = listOf(name)
        viewStateData.value = viewState.value?.copy(
            isLoading = true,
            action = Action(ActionType.UPDATE_USER_NAME, params)
        )
        updateUserName.invoke(name, userNameResult)
    }

    fun fetchCurrentUnit(moduleType: ModuleType) {
        Timber.d("Get Current Unit")
        viewStateData.value = viewState.value?.copy(
            isLoading = true,
            action = Action(ActionType.GET_CURRENT_UNIT, listOf(moduleType))
        )
        getCurrentUnit.invoke(moduleType, currentUnitResult)
    }

    fun initLesson(lessonId: String, moduleType: ModuleType) {
        Timber.d("init:$lessonId")
        // The Action params list lessonId before moduleType, while StartLesson.Param below takes
        // moduleType first, so both orders matter when changing either call.
        viewStateData.value = viewState.value?.copy(
            isLoading = true,
            action = Action(ActionType.INIT_LESSON, listOf(lessonId, moduleType))
        )
        startLesson.invoke(StartLesson.Param(moduleType, lessonId), lessonStartResult)
    }

    fun checkResponse(question: Question, selectedOptions: List<QuestionOption>, attempts: Int, timeTaken: Long) {
        viewStateData.value = viewState.value?.copy(isLoading = true)
        // Question, selected options, attempt count and time taken go unchanged into
        // CheckUserResponse.Param; the outcome arrives through responseChecked.
        checkUserResponse.invoke(
            CheckUserResponse.Param(question, selectedOptions, attempts, timeTaken),
            attemptResult
        )
    }

    fun showQuestion(question: Question) {
        viewStateData.value = viewState.value?.copy(showQuestionEvent = Event(question))
    }

    fun addChatItems(chatItems: List<ChatItem2>, shouldPost: Boolean) {
        // shouldPost true also queues the items for postChats; the visible list receives them
        // either way.
        if (shouldPost) {
            chatItemsToPost.addAll(chatItems)
        }
        val value = chatMutableListData.value ?: ArrayList()
        // Inserting at index 0 puts the whole batch in front of the existing items while keeping
        // batch order: [a, b] plus [c, d] becomes [c, d, a, b].
        value.addAll(0, chatItems)
        chatMutableListData.value = value
        viewStateData.value = viewState.value?.copy(
            isLoading = false,
            chatItemsAddedEvent = Event(true)
        )
    }

    fun reportIssue(
        fileUrl: String,
        questionId: String?,
        lessonId: String?,
        moduleType: String,
        unitId: String?,
        reportIssue: String,
        comment: String?
    ): LiveData<Boolean?> {
        // Uses isReportingIssue instead of isLoading, so a report in progress leaves the main
        // loading flag alone.
        viewStateData.value = viewState.value?.copy(isReportingIssue = true)
        val param = ReportQuestionsIssue.Param(fileUrl, questionId, lessonId, moduleType, unitId, reportIssue, comment)
        reportQuestionsIssue.invoke(param, reportIssueResult)
        // Every result, Loading included, clears isReportingIssue; the returned value is the
        // Success data, or null for Error and Loading.
        return reportIssueResult.map { result ->
            viewStateData.value = viewState.value?.copy(isReportingIssue = false)
            Timber.d("Screenshot Upload")
            (result as? Result.Success<Boolean>)?.data
        }
    }

    fun claimRewards(coins: Int, isDoubled: Boolean, title: String, subtitle: String): LiveData<Boolean> {
        viewStateData.value = viewState.value?.copy(isLoading = true)
        // Uses the single-argument invoke of AwardRewards, which returns its own LiveData, instead
        // of reporting into a holder of this class.
        return awardRewards.invoke(AwardRewards.Param(coins, isDoubled, title, subtitle)).map { result ->
            var rewarded = false
            // rewarded stays false unless a Success carries non-null data; Loading falls into the
            // empty else branch and leaves isLoading as set above.
            when (result) {
                is Result.Success -> {
                    if (result.data != null) {
                        viewStateData.value = viewStateData.value?.copy(isLoading = false)
                        rewarded = true
                    } else {
                        viewStateData.value = viewState.value?.copy(isLoading = false)
                        Timber.d("Coins :")
                    }
                }
                is Result.Error -> {
                    viewStateData.value = viewStateData.value?.copy(isLoading = false)
                }
                else -> {
                }
            }
            rewarded
        }
    }
}
