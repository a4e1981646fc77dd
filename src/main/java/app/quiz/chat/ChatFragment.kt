/*
 * Runs a lesson chat as a chain of steps through one view state. The fragment calls a
 * SessionViewModel method, the model emits a ChatViewState carrying events, and handleResult
 * answers each event by calling the next model method or by showing answer controls. Answers come
 * back over EventBus while the fragment is started: option taps edit the options list, and
 * submissions and skips call checkResponse or skipQuestion. question, options, attempts and
 * questionStartTime describe the current question; a new question resets them, and endSession
 * clears the question and the picks. sessionType decides what follows each question and which
 * finish call ends a session.
 */
package app.quiz.chat

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.SoundPool
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.RelativeLayout
import app.analytics.AnalyticsManager
import app.chat.ui.ChatAdapter
import app.chat.ui.ChatMtfAdapter
import app.chat.ui.OptionsAdapter
import app.chat.ui.SeqOptionsAdapter
import app.conversation.learn.ConversationLearnDialog
import app.conversation.learn.GlcQuestionDialog
import app.conversation.learn.LearnDialogFragment
import app.eventbus.index.ViewIds
import app.events.ClaimRewardEvent
import app.events.CreditRewardVideoCoinEvent
import app.events.FeedbackSubmittedEvent
import app.events.FullScreenEvent
import app.events.IntHolder
import app.events.LaunchConversationLearnEvent
import app.events.LaunchConversationVocabularyEvent
import app.events.LaunchGrammarLearnEvent
import app.events.OptionSelectedEvent
import app.events.PlayAudioEvent
import app.events.PlayListItemEvent
import app.events.PremiumPromptEvent
import app.events.QuestionEvent
import app.events.QuizResultEvent
import app.events.RatingDialogEvent
import app.events.ReportSubmitQuestionEvent
import app.events.ShowAdEvent
import app.events.UserResponseEvent
import app.feed.tracking.BaseFragment
import app.language.learning.presentation.events.ChatRetryEvent
import app.language.learning.presentation.events.ScrollToLastEvent
import app.language.learning.presentation.events.ShowExitDialogEvent
import app.language.learning.presentation.events.StopAudioEvent
import app.rhythm.model.ChatItem2
import app.screenshot.captureView
import app.screenshot.saveBitmap
import app.speech.AudioPlayer
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.talveren.app.domain.entities.AdType
import com.talveren.app.domain.entities.QuestionAttemptResult
import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.domain.entities.course.Question
import com.talveren.app.domain.entities.course.QuestionOption
import com.talveren.app.domain.entities.course.QuestionType
import com.talveren.app.domain.entities.quiz.QuizSessionType
import com.talveren.app.domain.entities.user.User
import com.talveren.app.premium.R
import com.talveren.app.presentation.chat.ChatActivity
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.presentation.dashboard.DashboardActivity
import java.io.File
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import timber.log.Timber
import com.talveren.app.domain.entities.course.Unit as CourseUnit

/**
 * The Fifi chat tab of ChatActivity: a lesson chat driven by SessionViewModel. Fifi's messages,
 * the questions and the user's replies are ChatItem2 rows of one reversed list (newest at index
 * 0); the bottom views (layoutUserViews) hold the reply options, the text input and the submit
 * button. Each state the view model emits goes through handleResult, which runs the next step of
 * the session: next session type, current unit, start, questions, answers, finish and result.
 */
class ChatFragment : BaseFragment(), AudioPlayer.AudioPlayerListener {

    /**
     * Must be injected before onViewCreated, which starts observing its LiveData and calls it at
     * once; a lateinit read before that throws.
     */
    @Inject
    lateinit var viewModel: SessionViewModel

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * Assigned in onCreateView and read by every findViewById below, so none of those methods may
     * run before the view exists.
     */
    lateinit var layoutView: View
    /**
     * Built in onViewCreated with reverseLayout set to true. Adapter position 0 is drawn at the
     * bottom, next to the input, so the newest row, kept at index 0, is the one shown there.
     */
    lateinit var chatLayoutManager: LinearLayoutManager
    /**
     * Taken from AudioPlayer.getInstance in onViewCreated; onStart and onStop rely on that, which
     * the fragment lifecycle ensures whenever a view is created.
     */
    lateinit var audioPlayer: AudioPlayer
    /**
     * Kept nullable, so the loading flag, backdrop and player codes go through safe calls and do
     * nothing without an adapter.
     */
    var chatAdapter: ChatAdapter? = null
    /**
     * Replaced for every question answered from options; onOptionSelected moves options into and
     * out of its list.
     */
    private var optionsAdapter: OptionsAdapter? = null

    /**
     * Its id and course id are copied into each chat row this fragment builds; both may be null,
     * and rows are still added then.
     */
    var user: User? = null
    var question: Question? = null
    /**
     * The unit of the grammar or conversation session in progress; finishSession reads its id and
     * its first lesson id from it.
     */
    var currentUnit2: CourseUnit? = null
    /**
     * Chosen in onNextSession and passed on to fetchCurrentUnit, initLesson and completeLesson, so
     * it must be set before those calls.
     */
    var currentModule: ModuleType = ModuleType.GRAMMAR
    /**
     * NONE means no session is running: fetchNextQuestion then asks for a new session and the
     * reset event is ignored. finishSession puts it back to NONE.
     */
    var sessionType: QuizSessionType = QuizSessionType.NONE
    var multiplier: Int = 1

    /** Options the user has selected for the current question, in the order they were picked. */
    val options = ArrayList<QuestionOption>()

    /** Set while ShowUserInputTask waits for a user name; the send button then renames the user. */
    var isPaused = false
    /**
     * Follows the view state's isLoading flag and is cleared again by endSession.
     */
    var isBusy = false
    /**
     * True from a submitted response until its attempt result, an error or endSession.
     */
    var isSubmitting = false
    /**
     * Turned off by the first chat-items event that finds at least one row in the adapter.
     */
    var isFirstRun = true
    /**
     * The slide of the bottom views that is running, if any; the next slide cancels it before
     * starting.
     */
    var animator: Animator? = null
    var isFullScreen = false

    var soundPool: SoundPool? = null
    /**
     * The id SoundPool.load returned for the coin sound; play uses it after a correct answer and
     * after a credited reward.
     */
    var coinsSoundId: Int? = 0
    /**
     * Gates the coin sound on correct answers; only setAwaitingFeedback changes it.
     */
    private var awaitingFeedback = false
    /**
     * Kept so that exitFullscreen can dismiss the dialog toggleFullScreen opened.
     */
    private var fullScreenDialog: BackAwareDialog? = null
    /**
     * Wall-clock time at which the current question arrived; getElapsedMillis measures from it.
     */
    private var questionStartTime = 0L
    /**
     * Counts submissions of the current question. It is reset to 0 for each new question and
     * raised before each check, so the first try is sent as 1.
     */
    private var attempts = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        layoutView = inflater.inflate(R.layout.fragment_chat, container, false)
        return layoutView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        audioPlayer = AudioPlayer.getInstance(requireContext().filesDir.toString())
        chatLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, true)
        chatAdapter = ChatAdapter(ArrayList())
        val recyclerChat = layoutView.findViewById<RecyclerView>(ViewIds.recyclerChat)
        recyclerChat.layoutManager = chatLayoutManager
        recyclerChat.adapter = chatAdapter
        recyclerChat.addOnScrollListener(ChatScrollListener(this))

        // A single stream is enough for the short coin sound; USAGE_GAME tags it as game audio.
        soundPool = SoundPool.Builder().setMaxStreams(1)
            .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
            .build()
        // SoundPool loads asynchronously, so a play call on this id before loading completes gives
        // no sound.
        coinsSoundId = soundPool?.load(context, R.raw.test_coins, 1)
        soundPool?.setOnLoadCompleteListener(SoundLoadListener(this))

        layoutView.findViewById<ImageView>(ViewIds.buttonSend).setOnClickListener(SendInputClickListener(this))
        layoutView.findViewById<ImageView>(ViewIds.record).setOnClickListener(RecordAudioClickListener(this))
        layoutView.findViewById<FloatingActionButton>(ViewIds.buttonSubmitAnswer)
            .setOnClickListener { SubmitAnswerCoroutine(this) }

        // Observers bound to viewLifecycleOwner end with the view; a re-created view attaches new
        // ones and is handed the latest value again.
        viewModel.viewState.observe(viewLifecycleOwner, ChatEventObserver(this))
        viewModel.chatListData.observe(viewLifecycleOwner, ChatMessagesObserver(this))
        viewModel.user.observe(viewLifecycleOwner, UserObserver(this))
        viewModel.bonusMultiplier.observe(viewLifecycleOwner, ChatIndexObserver(this))
        // The result LiveData below do their work in their mapping; observing them starts it.
        viewModel.diagnosticTestStarted.observe(viewLifecycleOwner, NoOpObserverA.INSTANCE)
        viewModel.diagnosticTestFinished.observe(viewLifecycleOwner, NoOpObserverB.INSTANCE)
        viewModel.diagnosticTestSkipped.observe(viewLifecycleOwner, NoOpObserverC.INSTANCE)
        viewModel.userNameUpdated.observe(viewLifecycleOwner, NoOpObserverD.INSTANCE)
        viewModel.chatHistoryFetched.observe(viewLifecycleOwner, NoOpObserverE.INSTANCE)
        viewModel.lessonFinished.observe(viewLifecycleOwner, NoOpObserverF.INSTANCE)
        viewModel.grammarUnitFinished.observe(viewLifecycleOwner, NoOpObserverG.INSTANCE)
        viewModel.practiceFinished.observe(viewLifecycleOwner, UnitEventObserverOne)
        viewModel.currentLessonFetched.observe(viewLifecycleOwner, UnitEventObserverTwo)
        viewModel.currentUnitFetched.observe(viewLifecycleOwner, UnitEventObserverThree)
        viewModel.chatPosted.observe(viewLifecycleOwner, ResetSignalObserver)
        viewModel.nextSessionFetched.observe(viewLifecycleOwner, ClearSignalObserver)
        viewModel.unitTestStarted.observe(viewLifecycleOwner, RefreshSignalObserver)
        viewModel.practiceStarted.observe(viewLifecycleOwner, ScoreUpdateObserver)
        viewModel.lessonStarted.observe(viewLifecycleOwner, TimerTickObserver)
        viewModel.nextQuestionFetched.observe(viewLifecycleOwner, FirstQuestionObserver)
        viewModel.responseChecked.observe(viewLifecycleOwner, ResultShownObserver)
        viewModel.sessionResultFetched.observe(viewLifecycleOwner, ProgressHiddenObserver)

        // Both requests start only after every observer above is attached, so their results reach
        // handleResult.
        viewModel.fetchPastChats()
        viewModel.checkFirstTimeUser()
    }

    /**
     * The player listener and the EventBus subscription span onStart to onStop, so bus events and
     * player callbacks only reach a started fragment.
     */
    override fun onStart() {
        super.onStart()
        audioPlayer.listener = this
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        audioPlayer.stop()
        // The player comes from getInstance and may be shared, so the listener is cleared only if
        // it still points at this fragment.
        if (audioPlayer.listener === this) audioPlayer.listener = null
        super.onStop()
    }

    override fun onDestroy() {
        soundPool?.release()
        // Nulled after release so that the safe calls on soundPool elsewhere do nothing
        // afterwards.
        soundPool = null
        super.onDestroy()
    }

    /**
     * Adds one row to the chat. fromUser queues it to be posted to the chat history with the next
     * postChats; delay shows Fifi typing for a moment before the row appears.
     */
    fun addChatMessage(messageItem: ChatItem2, fromUser: Boolean = false, delay: Boolean = false) {
        // With delay, the adapter shows its loading row and the message reaches the view model
        // only after 600 ms; without delay, it is added at once.
        if (delay) {
            chatAdapter?.setLoading(true)
            Handler(Looper.getMainLooper()).postDelayed({
                chatAdapter?.setLoading(false)
                viewModel.addChatItems(listOf(messageItem), fromUser)
            }, 600)
        } else {
            viewModel.addChatItems(listOf(messageItem), fromUser)
        }
    }

    /** Continues the chat: the next question of the running session, else the next session. */
    fun fetchNextQuestion() {
        if (sessionType != QuizSessionType.NONE) viewModel.fetchNext() else viewModel.getNextSession()
    }

    /** Closes the current question: clears the answer state and posts the queued chat rows. */
    fun endSession() {
        // Called after each attempt result, each skip and a null result; queued rows reach the
        // chat history only through this postChats.
        isBusy = false
        isSubmitting = false
        question = null
        options.clear()
        hideUserInputs()
        viewModel.postChats()
    }

    /**
     * Milliseconds since the question arrived, as an Int; a question shown at 1000 ms and answered
     * at 4500 ms gives 3500.
     */
    fun getElapsedMillis(): Int = (System.currentTimeMillis() - questionStartTime).toInt()

    fun setAwaitingFeedback(awaiting: Boolean) {
        awaitingFeedback = awaiting
    }

    /**
     * Hides every answer control at once, so each show path starts blank and turns on only what it
     * needs.
     */
    fun hideUserInputs() {
        layoutView.findViewById<ConstraintLayout>(ViewIds.layoutUserOptions).visibility = View.GONE
        layoutView.findViewById<VectorCompatButton>(ViewIds.buttonUserOption2).visibility = View.GONE
        layoutView.findViewById<ConstraintLayout>(ViewIds.layoutUserInput).visibility = View.GONE
        layoutView.findViewById<CardView>(ViewIds.editInputParent).visibility = View.GONE
        layoutView.findViewById<ImageView>(ViewIds.record).visibility = View.GONE
        layoutView.findViewById<FloatingActionButton>(ViewIds.buttonSubmitAnswer).visibility = View.GONE
        layoutView.findViewById<RecyclerView>(ViewIds.recyclerOptions).visibility = View.GONE
        layoutView.findViewById<RecyclerView>(ViewIds.seqMtfRecycler).visibility = View.GONE
    }

    fun showUserViews() {
        slideUserViews(0f, View.VISIBLE)
    }

    fun hideUserViews() {
        val userViews = layoutView.findViewById<RelativeLayout>(ViewIds.layoutUserViews)
        // Slides the bottom views down by their own height, so they leave the screen before they
        // are set GONE.
        slideUserViews(userViews.height.toFloat(), View.GONE)
    }

    private fun slideUserViews(translationY: Float, endVisibility: Int) {
        val userViews = layoutView.findViewById<RelativeLayout>(ViewIds.layoutUserViews)
        // Cancelling fires the old animation's onAnimationEnd, which applies its end visibility
        // and nulls animator. VISIBLE, set right after, overrides that, and the new slide runs
        // from wherever the old one stopped.
        animator?.cancel()
        userViews.visibility = View.VISIBLE
        animator = ObjectAnimator.ofFloat(userViews, View.TRANSLATION_Y, translationY).apply {
            duration = 200
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The end visibility is applied only when the slide ends, so a hiding slide
                    // stays visible while it moves.
                    userViews.visibility = endVisibility
                    animator = null
                }
            })
            start()
        }
    }

    fun trackSkip(user: User) {
        // A user without a course id is logged with an empty course value, as in
        // logCourseInitiated.
        analyticsManager.logEvent("dt_skipped", mapOf("course" to (user.currentCourseId ?: "")))
    }

    fun logCourseInitiated(user: User) {
        analyticsManager.logEvent("dt_initiated", mapOf("course" to (user.currentCourseId ?: "")))
    }

    fun logQuestionAnswered(questionId: String, correct: Boolean) {
        analyticsManager.logEvent("fifi_question_answered", mapOf("question_id" to questionId, "correct" to correct))
    }

    fun exitFullscreen() {
        // Dismiss runs only if a dialog was opened; the flag is cleared either way.
        fullScreenDialog?.dismiss()
        isFullScreen = false
    }

    fun startSpeechRecognition() {
        // The free-form model is used because the answer is a spoken sentence rather than a search
        // query.
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        startActivityForResult(intent, SPEECH_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled recognition and results of other requests change nothing.
        if (requestCode == SPEECH_REQUEST && resultCode == Activity.RESULT_OK) {
            // EXTRA_RESULTS lists candidates best first, so the top one is taken; with none, the
            // method returns before touching the input.
            val spoken = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull() ?: return
            layoutView.findViewById<AppCompatEditText>(ViewIds.editInput).setText(spoken)
            options.add(0, QuestionOption(0, null, spoken, null, null, null)) // the answer the send button submits
        }
    }

    override fun onPermissionsGranted(requestedPermissions: Array<out String>, requestCode: Int) {
        if (requestCode == 2312) startSpeechRecognition()
    }

    fun playFile(file: File) {
        audioPlayer.play(file.path, requireContext().filesDir.toString(), true)
    }

    // The player's state reaches the chat row that is playing (ChatAdapter's codes: 19 buffering,
    // 15 playing, 12 stopped, 18 stopped after an error).
    override fun onLoading() {
        chatAdapter?.updatePlayerState(19)
    }

    override fun onPrepared(mediaPlayer: MediaPlayer?) {
        chatAdapter?.updatePlayerState(15)
    }

    override fun onCompletion() {
        chatAdapter?.updatePlayerState(12)
    }

    override fun onError() {
        chatAdapter?.updatePlayerState(18)
    }

    /** Runs the session step each one-off event of the state asks for. */
    fun handleResult(state: ChatViewState) {
        // Events are checked in this fixed order, so when one state carries several, loading and
        // errors are applied before any next step starts.
        isBusy = state.isLoading
        chatAdapter?.setLoading(state.isLoading)
        state.chatItemsAddedEvent?.getContentIfNotHandled()?.let {
            // Position 0 is the newest row, drawn at the bottom of the reversed list.
            layoutView.findViewById<RecyclerView>(ViewIds.recyclerChat).scrollToPosition(0)
            if (isFirstRun && (chatAdapter?.chatItems?.size ?: 0) > 0) isFirstRun = false
        }
        state.errorEvent?.getContentIfNotHandled()?.let {
            Timber.d("Error $it")
            // An error ends the pending submission, so the user can answer again.
            isSubmitting = false
            showError()
        }
        // Posted to the main looper, so the intro runs after this pass of handleResult instead of
        // inside it.
        state.askUserNameEvent?.getContentIfNotHandled()?.let { askForName ->
            Handler(Looper.getMainLooper()).post(
                DelayedMessageTask(this, getString(R.string.intro_fifi), getString(R.string.intro_new_content), askForName)
            )
        }
        state.userNameUpdatedEvent?.getContentIfNotHandled()?.let {
            user = it
            // With the name stored, the chat moves on to the first session.
            viewModel.getNextSession()
        }
        state.nextSessionEvent?.getContentIfNotHandled()?.let { onNextSession(it) }
        state.currentUnitEvent?.getContentIfNotHandled()?.let { unit ->
            currentUnit2 = unit
            // The first lesson's colour and image become the chat backdrop, which the learn-card
            // dialogs reuse later.
            unit.lessons?.firstOrNull()?.let { chatAdapter?.backgroundColor = it.backgroundColor; chatAdapter?.imageUrl = it.backgroundImage }
            // A unit test waits for a tap on Start; any other session goes straight to its first
            // lesson, and a unit with no lessons starts nothing.
            if (sessionType == QuizSessionType.GRAMMAR_UNIT_TEST) {
                showStartOption(ContinueClickListener2(this))
            } else {
                unit.lessons?.firstOrNull()?.id?.let { viewModel.initLesson(it, currentModule) }
            }
        }
        state.currentLessonEvent?.getContentIfNotHandled()?.let { viewModel.initLesson(it.id, currentModule) }
        state.openEvent?.getContentIfNotHandled()?.let {
            // When the session opens, a unit test goes straight to its first question; any other
            // session first shows Start.
            if (sessionType == QuizSessionType.GRAMMAR_UNIT_TEST) fetchNextQuestion()
            else showStartOption(StartClickListener(this))
        }
        state.nextQuestionEvent?.getContentIfNotHandled()?.let { next ->
            question = next
            // The picks, attempt count and timer belonged to the previous question and restart
            // here.
            options.clear()
            attempts = 0
            questionStartTime = System.currentTimeMillis()
            Handler(Looper.getMainLooper()).post(QuestionSubmitTask(this, next))
        }
        state.showQuestionEvent?.getContentIfNotHandled()?.let { showAnswerViews(it) }
        state.attemptResultEvent?.getContentIfNotHandled()?.let { showAttemptResult(it) }
        state.sessionFinishedEvent?.getContentIfNotHandled()?.let { finishSession(it) }
        // A finished lesson and a finished diagnostic test both end by fetching the session
        // result.
        state.finishLessonEvent?.getContentIfNotHandled()?.let { viewModel.getSessionResult() }
        state.finishDTEvent?.getContentIfNotHandled()?.let { viewModel.getSessionResult() }
        // A skipped diagnostic test shows no result and goes on to the next session.
        state.skipDTEvent?.getContentIfNotHandled()?.let { viewModel.getNextSession() }
        state.sessionResultEvent?.getContentIfNotHandled()?.let { result ->
            addChatMessage(ChatItem2(user?.id, user?.currentCourseId, 1, null, sessionResult = result))
            Handler(Looper.getMainLooper()).post(ShowContinueOptionsTask(this, getString(R.string.continue_learning)))
            Handler(Looper.getMainLooper()).post(OptionsClickSetup(this))
        }
        state.resetEvent?.getContentIfNotHandled()?.let {
            // Ignored while sessionType is NONE, so a reset outside a session does not start one.
            if (sessionType != QuizSessionType.NONE) fetchNextQuestion()
        }
        state.startLearningEvent?.getContentIfNotHandled()?.let {
            hideUserInputs()
            viewModel.getNextSession()
        }
        state.openShopEvent?.getContentIfNotHandled()?.let {
            // Opens the dashboard with should_redeem_session set and closes this activity, as
            // onclaimReward does.
            activity?.startActivity<DashboardActivity>(Pair("should_redeem_session", true))
            activity?.finish()
        }
    }

    private fun onNextSession(type: QuizSessionType) {
        sessionType = type
        when (type) {
            // Grammar lessons and unit tests share the grammar module. Both fetch the current
            // unit, and the unit event then picks Start or initLesson.
            QuizSessionType.GRAMMAR_LESSON, QuizSessionType.GRAMMAR_UNIT_TEST -> {
                currentModule = ModuleType.GRAMMAR
                viewModel.fetchCurrentUnit(currentModule)
            }
            QuizSessionType.CONVERSATION_LESSON -> {
                currentModule = ModuleType.CONVERSATION
                viewModel.fetchCurrentUnit(currentModule)
            }
            // Practice needs no unit and starts at once.
            QuizSessionType.PRACTICE -> viewModel.initPractice()
            QuizSessionType.DIAGNOSTIC_TEST -> Handler(Looper.getMainLooper()).post(UserOptionsSetup(this, getString(R.string.fifi_home_message_start_dt)))
            // A finished course gets only the continue options, as after a session result.
            QuizSessionType.COURSE_FINISHED -> {
                Handler(Looper.getMainLooper()).post(ShowContinueOptionsTask(this, getString(R.string.continue_learning)))
                Handler(Looper.getMainLooper()).post(OptionsClickSetup(this))
            }
            else -> Unit
        }
    }

    private fun finishSession(type: QuizSessionType) {
        // Falls back to an empty unit id when no unit is loaded; a unit without lessons likewise
        // sends an empty lesson id.
        val unitId = currentUnit2?.id ?: ""
        when (type) {
            QuizSessionType.GRAMMAR_LESSON, QuizSessionType.CONVERSATION_LESSON ->
                viewModel.completeLesson(unitId, currentUnit2?.lessons?.firstOrNull()?.id ?: "", currentModule)
            QuizSessionType.GRAMMAR_UNIT_TEST -> viewModel.finishGrammarUnitTest(unitId)
            QuizSessionType.PRACTICE -> viewModel.finishPractice()
            QuizSessionType.DIAGNOSTIC_TEST -> viewModel.finishDiagnostic()
            else -> viewModel.getSessionResult()
        }
        // Reset after the finish call, so later fetchNextQuestion calls ask for a new session
        // rather than a question.
        sessionType = QuizSessionType.NONE
    }

    private fun showStartOption(listener: View.OnClickListener) {
        // Clears the other controls first so only the single Start button shows; the given
        // listener decides what the tap does.
        hideUserInputs()
        layoutView.findViewById<ConstraintLayout>(ViewIds.layoutUserOptions).visibility = View.VISIBLE
        val start = layoutView.findViewById<VectorCompatButton>(ViewIds.buttonUserOption)
        start.visibility = View.VISIBLE
        start.text = getString(R.string.start)
        start.setOnClickListener(listener)
    }

    /**
     * Learn cards only need Next or Skip; every other type is answered from its options: a tap on
     * one answers a choice, a fill-in or a true/false; a sequence or a match collects the taps in
     * the order given, shown above the options, and is submitted.
     */
    private fun showAnswerViews(shown: Question) {
        // Hides everything and slides the bottom views in before turning on the controls of this
        // question type.
        hideUserInputs()
        showUserViews()
        when (shown.typeCode) {
            QuestionType.LC, QuestionType.GLC, QuestionType.CVC, QuestionType.LCC -> {
                layoutView.findViewById<ConstraintLayout>(ViewIds.layoutUserOptions).visibility = View.VISIBLE
                val next = layoutView.findViewById<VectorCompatButton>(ViewIds.buttonUserOption)
                next.visibility = View.VISIBLE
                next.text = getString(R.string.next)
                next.setOnClickListener(NextQuestionClickListener(this, shown))
                val skip = layoutView.findViewById<VectorCompatButton>(ViewIds.buttonUserOption2)
                skip.visibility = View.VISIBLE
                skip.text = getString(R.string.skip)
                skip.setOnClickListener(SkipQuestionClickListener(this, shown))
            }
            QuestionType.SPK -> {
                // Speaking questions show the text field and the record button; recognised speech
                // reaches the field through onActivityResult.
                layoutView.findViewById<ConstraintLayout>(ViewIds.layoutUserInput).visibility = View.VISIBLE
                layoutView.findViewById<ImageView>(ViewIds.record).visibility = View.VISIBLE
                layoutView.findViewById<CardView>(ViewIds.editInputParent).visibility = View.VISIBLE
            }
            else -> {
                // toMutableList gives the adapter its own list, so moving options in and out never
                // changes the question's option list.
                optionsAdapter = OptionsAdapter(shown, shown.options.toMutableList())
                layoutView.findViewById<RecyclerView>(ViewIds.recyclerOptions).apply { adapter = optionsAdapter; visibility = View.VISIBLE }
                // Single-tap types stop here; only a sequence or a match gets the picked-options
                // row and the submit button.
                if (shown.typeCode != QuestionType.SEQ && shown.typeCode != QuestionType.MTF) return
                layoutView.findViewById<RecyclerView>(ViewIds.seqMtfRecycler).apply { visibility = View.VISIBLE }.adapter =
                    if (shown.typeCode == QuestionType.MTF) ChatMtfAdapter(shown.content, options) else SeqOptionsAdapter(options)
                val submit = layoutView.findViewById<FloatingActionButton>(ViewIds.buttonSubmitAnswer)
                // Starts inactive; onOptionSelected activates it once at least one option is
                // picked.
                submit.isActivated = false
                submit.visibility = View.VISIBLE
            }
        }
    }

    private fun showAttemptResult(result: QuestionAttemptResult?) {
        // Any result, even null, ends the pending submission.
        isSubmitting = false
        if (result == null) {
            // With no result, the question is closed without a feedback row.
            endSession()
            return
        }
        // The coin sound needs a correct answer, a pool, a sound id and awaitingFeedback set.
        if (result.isCorrect) soundPool?.let { pool -> coinsSoundId?.let { if (awaitingFeedback) pool.play(it, 1f, 1f, 1, 0, 1f) } }
        if (result.question.typeCode == QuestionType.MTF) {
            // A match answer hands its feedback to SendAttemptResultTask. This path adds no
            // generic row, logs no answer event and does not call endSession here.
            Handler(Looper.getMainLooper()).post(SendAttemptResultTask(this, result))
            return
        }
        // Other types get the generic positive or negative text as a feedback row that carries the
        // attempt result.
        val text = getString(if (result.isCorrect) R.string.generic_feedback_postive else R.string.generic_feedback_negative)
        addChatMessage(
            ChatItem2(user?.id, user?.currentCourseId, 1, text, questionType = result.question.typeCode.toString(),
                isFeedBack = true, isFeedBackCorrect = result.isCorrect, questionAttemptResult = result)
        )
        logQuestionAnswered(result.question.id, result.isCorrect)
        endSession()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultEvent(event: QuizResultEvent) {
        addChatMessage(ChatItem2(user?.id, user?.currentCourseId, 1, null, sessionResult = event.quizResult))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRatingDialogResult(event: RatingDialogEvent) {
        // Only a positive rating marks the user as reviewed; observing with the fragment as owner
        // keeps the observer until the fragment is destroyed.
        if (event.isPositive) viewModel.markUserAsReviewed().observe(this, UnitChangeObserver.instance)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedbackSubmitted(event: FeedbackSubmittedEvent) {
        // The toast shows only for true; false or null stays silent.
        viewModel.sendFeedback(event.feedback).observe(this, Observer<Boolean?> { sent ->
            if (sent == true) Toast.makeText(context, R.string.user_feedback_submitted, Toast.LENGTH_SHORT).show()
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSkipQuestion(event: QuestionEvent) {
        audioPlayer.listener = this
        viewModel.skipQuestion(event.question)
        // The skip closes the question the same way an answered one is closed.
        endSession()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun userResponseSubmitted(event: UserResponseEvent) {
        // Counted before the check, so the first submission of a question is sent as 1 and a
        // second as 2.
        isSubmitting = true
        attempts++
        hideUserInputs()
        // toList sends a copy, so later taps cannot change the submitted answer.
        viewModel.checkResponse(event.question, event.options.toList(), attempts, event.elapsedTimeMillis.toLong())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScrollToLast(event: ScrollToLastEvent) {
        layoutView.findViewById<RecyclerView>(ViewIds.recyclerChat).smoothScrollToPosition(0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOptionSelected(event: OptionSelectedEvent) {
        // selected: the option was one of those chosen, so a tap gives it back to the options.
        if (event.selected) { options.remove(event.option); optionsAdapter?.options?.add(event.option) }
        else { options.add(event.option); optionsAdapter?.options?.remove(event.option) }
        // An option always moves between the two lists, so both are redrawn.
        layoutView.findViewById<RecyclerView>(ViewIds.recyclerOptions).adapter?.notifyDataSetChanged()
        layoutView.findViewById<RecyclerView>(ViewIds.seqMtfRecycler).adapter?.notifyDataSetChanged()
        // Submit is active only while at least one option is picked.
        layoutView.findViewById<FloatingActionButton>(ViewIds.buttonSubmitAnswer).isActivated = options.isNotEmpty()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStopAudio(event: StopAudioEvent) {
        audioPlayer.stop()
        // Marks the playing row as stopped right away rather than waiting for a player callback.
        chatAdapter?.updatePlayerState(12)
    }

    /** A local file is played through FilePickCallback; a remote one is fetched by the player. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayAudio(event: PlayAudioEvent) {
        // An existing path is treated as a local file.
        val file = File(event.audio)
        if (file.exists()) {
            val fileRef = Ref.ObjectRef<File>()
            fileRef.element = file
            FilePickCallback(FilePickState(this, fileRef)).invoke(requireContext())
        } else {
            audioPlayer.play(event.audio, requireContext().filesDir.toString(), true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayAudioStateUpdatedEvent(event: IntHolder) {
        // IntHolder carries a ChatAdapter player code straight to the playing row.
        chatAdapter?.updatePlayerState(event.value)
    }

    // A tapped learn card opens its dialog, which plays the card's audio and, closed, posts
    // QuestionEvent (onSkipQuestion) so the chat goes on.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLaunchConversationVocabulary(event: LaunchConversationVocabularyEvent) {
        LearnDialogFragment().apply {
            setQuestion(event.question)
            setBackgroundColor(chatAdapter?.backgroundColor)
            setBackgroundImageUrl(chatAdapter?.imageUrl)
        }.show(childFragmentManager, null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLaunchConversationLearn(event: LaunchConversationLearnEvent) {
        ConversationLearnDialog().apply {
            question = event.question
            backgroundColor = chatAdapter?.backgroundColor
            backgroundImageUrl = chatAdapter?.imageUrl
        }.show(childFragmentManager, null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLaunchGrammarLearn(event: LaunchGrammarLearnEvent) {
        GlcQuestionDialog().apply { question = event.question }.show(childFragmentManager, null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleRetry(event: ChatRetryEvent) {
        // Retries the step named by the last action in the view state. No action retries the
        // next-session request, and any action not listed retries the question step.
        when (viewModel.viewState.value?.action?.actionType) {
            ActionType.FETCH_MORE_CHAT_HISTORY -> viewModel.fetchPastChats()
            ActionType.GET_SESSION_RESULT -> viewModel.getSessionResult()
            ActionType.GET_NEXT_SESSION, null -> viewModel.getNextSession()
            else -> fetchNextQuestion()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun playMedia(event: PlayListItemEvent) {
        // An out-of-range position, a row without question content or an empty audio string plays
        // nothing.
        val audio = chatAdapter?.chatItems?.getOrNull(event.position)?.questionContent?.audio
        if (!audio.isNullOrEmpty()) audioPlayer.play(audio, requireContext().filesDir.toString(), true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onclaimReward(event: ClaimRewardEvent) {
        activity?.startActivity<DashboardActivity>(Pair("should_redeem_session", true))
        activity?.finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowExitDialog(event: ShowExitDialogEvent) {
        (activity as? ChatActivity)?.showSessionDialog(sessionType)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowAd(event: ShowAdEvent) {
        // Ads need the hosting ChatActivity; under any other activity the event is ignored.
        val chatActivity = activity as? ChatActivity ?: return
        when (event.adType) {
            AdType.REWARDED -> chatActivity.showRewardedVideoAd()
            AdType.INTERSTITIAL -> chatActivity.showInterstitialAd()
            else -> Unit
        }
    }

    /** The screenshot of the chat is saved off the main thread, then sent with the report. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reportSubmitQuestion(event: ReportSubmitQuestionEvent) {
        val host = activity ?: return
        // The view is captured on the main thread, and only the file write runs on a plain thread;
        // isAdded skips the report if the fragment was removed in the meantime.
        val screenshot = captureView(layoutView.findViewById<RelativeLayout>(ViewIds.rootChatFragment))
        Thread {
            val file = saveBitmap(screenshot, "screenshot.jpg", host)
            host.runOnUiThread {
                if (isAdded) LessonLoadFunction(LessonScope(this, file, event.issueType, event.issueMessage)).invoke(host)
            }
        }.start()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreditRewardVideoCoin(event: CreditRewardVideoCoinEvent) {
        // The coin sound plays only when the claim reports true.
        viewModel.claimRewards(event.coins, false, getString(R.string.app_name), "").observe(this, Observer<Boolean> { rewarded ->
            if (rewarded == true) soundPool?.let { pool -> coinsSoundId?.let { pool.play(it, 1f, 1f, 1, 0, 1f) } }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toggleFullScreen(event: FullScreenEvent) {
        // Each FullScreenEvent flips the state: one opens the full-screen dialog, and the next
        // dismisses it.
        if (isFullScreen) {
            exitFullscreen()
        } else {
            fullScreenDialog = BackAwareDialog(this, requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)
            fullScreenDialog?.show()
            isFullScreen = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun sessionPitchClick(event: PremiumPromptEvent) {
        viewModel.openShop()
    }

    companion object {
        /**
         * onActivityResult only handles recognition results that carry this request code.
         */
        private const val SPEECH_REQUEST = 2313
    }
}
