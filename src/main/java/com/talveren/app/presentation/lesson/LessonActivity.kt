/*
 * Runs a single lesson screen. onCreate reads the module type and the lesson and unit ids from the
 * intent, loads the answer sounds, wires up observers on the injected QuizViewModel and asks it to
 * start the lesson. handleViewState then turns each LessonViewState into UI work: question
 * fragments, feedback fragments with correct or wrong sounds, analytics events, the error toast
 * and the jump to ResultActivity. Fragments talk back through EventBus events, which arrive only
 * between onResume and onPause. Those events request the next question, skip a question, submit an
 * answer or file a report. The answer handler stores feedback text and the question type in fields
 * that handleViewState reads once the view model has checked the response.
 */
package com.talveren.app.presentation.lesson

import android.graphics.Bitmap
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.domain.entities.course.Question
import com.talveren.app.domain.entities.course.QuestionType
import com.talveren.app.domain.entities.course.Unit
import com.talveren.app.domain.entities.user.User
import com.talveren.app.presentation.TalverenApplication
import com.talveren.app.presentation.result.ResultActivity
import com.talveren.app.premium.R

import app.analytics.AnalyticsManager
import app.chat.localizedLanguageName
import app.chat.onClickLaunch
import app.core.Screen
import app.events.ExitEvent
import app.events.FetchNextQuestionEvent
import app.language.learning.presentation.events.NextQuestionEvent
import app.language.learning.presentation.events.PreviousQuestionEvent
import app.events.QuestionEvent
import app.events.ReportSubmitQuestionEvent
import app.events.UserResponseEvent
import app.exercise.DialogueFragment
import app.exercise.LearnCardFragment
import app.exercise.QuestionFragmentFactory
import app.feed.tracking.InterstitialActivity
import app.lesson.DoneObserver
import app.lesson.FinishObserver
import app.lesson.LessonStateObserver
import app.lesson.LessonViewState
import app.lesson.ProgressObserver
import app.lesson.QuizViewModel
import app.lesson.ReadyObserver
import app.lesson.ReportIssueRunnable
import app.lesson.ResumeObserver
import app.lesson.SongLoadListener
import app.lesson.StartObserver
import app.lesson.StopObserver
import app.lesson.UrlListObserver
import app.lesson.UserObserver
import app.lesson.showLoadingSuspend
import app.lesson.ui.AdsFragment
import app.lesson.ui.FeedbackFragment
import app.lesson.ui.MtfFeedbackFragment
import app.lesson.ui.ProgressDialog
import app.lesson.ui.SpeakFeedbackFragment
import app.logging.Logger
import app.quiz.chat.ReportQuestionDialog
import app.screenshot.captureView
import app.screenshot.saveBitmap
import app.speech.AudioPlayer
import java.io.File
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_lesson.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity

/**
 * Its two overrides, isAdsEnabled and setAdsEnabled, both read or write the single adFreeMode
 * field.
 */
class LessonActivity : InterstitialActivity() {
    /**
     * Read from the parent_screen extra with a safe cast, so a missing or differently typed extra
     * leaves it null. It is passed on unchanged to ResultActivity.
     */
    private var parentScreen: Screen? = null

    @Inject
    lateinit var questionFragmentFactory: QuestionFragmentFactory

    @Inject
    lateinit var viewModel: QuizViewModel

    /**
     * Set only when handleViewState receives a currentUnitEvent. The lesson_started and
     * lesson_finished analytics check isInitialized before reading it, but the RESULT navigation
     * reads it directly, so that event must have come first.
     */
    private lateinit var currentUnit: Unit

    var languagePair: String? = null
    internal var reportDialog: ReportQuestionDialog? = null

    private var screenshot: Bitmap? = null
    internal var audioPlayer: AudioPlayer? = null
    var user: User? = null

    lateinit var moduleType: ModuleType

    var lessonId: String? = null
    var unitId: String? = null

    private var soundPool: SoundPool? = null
    /**
     * These hold the ids that soundPool.load returns in onCreate, and playSound plays them after a
     * response has been checked.
     */
    private var correctSoundId: Int? = 0
    private var wrongSoundId: Int? = 0
    /**
     * playSound does nothing while this is false, and this class never sets it to true itself.
     */
    var soundEnabled: Boolean = false

    private var conversationBackImage: String? = null
    private var conversationColor: String? = null
    /**
     * Filled in userResponseSubmitted before the answer is checked. If it is still empty when the
     * check result arrives, handleViewState substitutes SEQ-specific or generic feedback.
     */
    private var feedbackText: String = ""
    private var isCorrect: Boolean = false
    /**
     * One Bundle is reused as the arguments of AdsFragment and of every feedback fragment. Keys
     * put in for one fragment stay in it, so a later fragment also receives earlier entries such
     * as questionAttemptResult, isCorrect and optionFeedback.
     */
    private val fragmentArgs = Bundle()
    private var loadingDialog: ProgressDialog? = null

    var questionId: String? = null
    private var questionType: QuestionType? = null
    /**
     * correctFeedback and incorrectFeedback are filled only for SEQ questions and are read only
     * when questionType is SEQ.
     */
    private var correctFeedback: String = ""
    private var incorrectFeedback: String = ""

    /**
     * Starts as true. onResume sets it to false through setAdsEnabled when the user summary
     * reports isAdFree.
     */
    private var adFreeMode = true

    /** What a report hands to ReportIssueRunnable: the saved screenshot and the issue's fields. */
    class ScreenshotCallback(
        val activity: LessonActivity,
        val file: File?,
        val comment: String,
        val userNote: String?
    )

    /**
     * Every request for a new question, whether from events or from the start of the lesson, goes
     * through this one call into the view model.
     */
    private fun requestNextQuestion() {
        viewModel.fetchNextQuestion()
    }

    /**
     * Stores the question id so the question_answered analytics can report it. Learn-card and
     * dialogue fragments also get the conversation background image and colour taken from the
     * intent extras.
     */
    private fun showQuestion(question: Question) {
        Logger.debug("HandleNextQuestion")
        questionId = question.id
        val fragment = questionFragmentFactory.create(question)
        if (fragment is LearnCardFragment) {
            fragment.setImageUrl(conversationBackImage)
            fragment.setBackgroundColor(conversationColor)
        } else if (fragment is DialogueFragment) {
            fragment.setBackgroundImageUrl(conversationBackImage)
            fragment.setBackgroundColor(conversationColor)
        }
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.slide_in_center, R.anim.slide_out_left)
            try {
                // commitAllowingStateLoss lets the swap go through even after the activity state
                // has been saved, and any exception is only printed.
                replace(R.id.frameLayout, fragment).commitAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun playSound(soundId: Int) {
        if (this.soundEnabled) {
            Logger.debug("Song Playing")
            // Both channels play at full volume with priority 1, loop 0 (play once) and rate 1
            // (normal speed).
            this.soundPool?.play(soundId, 1f, 1f, 1, 0, 1f)
        }
    }

    fun showMultiplier(multiplier: Int) {
        // Only a multiplier above 1 is shown. A value of 1 or less leaves the label exactly as it
        // was, hidden or showing an older value.
        if (multiplier > 1) {
            textMultiplier.text = "${multiplier}x"
            textMultiplier.visibility = View.VISIBLE
        }
    }

    fun updateCoins(coins: Int) {
        Logger.debug("Update Coins to $coins")
        val currentText = textNumberCoins.text
        // Animate the coin icon only when the shown amount actually changes
        if (!currentText.isNullOrBlank() && currentText.toString().toInt() != coins) {
            imageCoins.animation = AnimationUtils.loadAnimation(this, R.anim.scale_anim_coins)
        }
        textNumberCoins.text = coins.toString()
        textNumberCoins.visibility = View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun exitSelected(event: ExitEvent) {
        // quit_lesson is logged only when lessonId is set, and the interstitial attempt happens
        // either way.
        lessonId?.let {
            val params = hashMapOf<String, Any>("lesson_id" to it)
            analyticsTracker.logEvent("quit_lesson", params)
            Logger.debug("Analytics Start$params")
        }
        tryShowInterstitial()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun fetchNextQuestion(event: FetchNextQuestionEvent) {
        // When an interstitial is due, AdsFragment replaces the question area with the shared
        // fragmentArgs and no question is requested. Otherwise the next question is fetched
        // straight away.
        if (shouldShowInterstitial()) {
            supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(R.anim.slide_in_center, R.anim.slide_out_left)
                try {
                    val fragment = AdsFragment()
                    fragment.arguments = fragmentArgs
                    replace(R.id.frameLayout, fragment).commitAllowingStateLoss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            requestNextQuestion()
        }
    }

    fun setModuleTitle(title: String?) {
        setTitleText(title)
    }

    fun setTitleText(title: String?) {
        textTitle.text = title ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lesson)
        // After the superclass call and setContentView, the steps run in order: read extras, build
        // sounds, set click handlers, style the header per module and request unit data, register
        // observers, then start the lesson.
        hookNoop()

        intent.extras?.let {
            // module_type must be present. The non-safe cast throws when it is missing, and the
            // later when on moduleType needs this lateinit field set, so an intent without extras
            // fails there too.
            moduleType = it.getSerializable("module_type") as ModuleType
            lessonId = it.getString("lesson_id")
            unitId = it.getString("unit_id")
            parentScreen = it.getSerializable("parent_screen") as? Screen
            conversationBackImage = it.getString("conv_learn_back_IMG")
            conversationColor = it.getString("conv_learn_color")
        }

        //region Audio
        soundPool = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            SoundPool.Builder()
                    .setMaxStreams(5)
                    .setAudioAttributes(audioAttributes)
                    .build()
        } else {
            @Suppress("DEPRECATION")
            SoundPool(5, AudioManager.STREAM_MUSIC, 0)
        }

        // load returns the id that playSound later needs. The click and back-button sounds are
        // loaded too, but their ids are not kept.
        correctSoundId = soundPool?.load(this, R.raw.correct_answer, 1)
        wrongSoundId = soundPool?.load(this, R.raw.wrong_answer, 1)
        soundPool?.load(this, R.raw.normal_click, 1)
        soundPool?.load(this, R.raw.back_button, 1)

        // SoundPool loads asynchronously, and this listener, built with the activity, is called as
        // each sample finishes loading.
        soundPool?.setOnLoadCompleteListener(SongLoadListener(this@LessonActivity))

        //endregion
        Logger.debug("Lesson Get Intent LessonId: " + lessonId)

        // This cast requires the application class to be TalverenApplication.
        audioPlayer = (applicationContext as TalverenApplication).getLocalStore()


        imageClose.onClickLaunch { onBackPressed() }

        // The report icon hands the activity and the tapped view to showLoadingSuspend.
        imvReportQuestion.onClickLaunch { showLoadingSuspend(this@LessonActivity, it) }

        // Only GRAMMAR and CONVERSATION get a header gradient, a status bar colour and a
        // unit-and-lesson request. A null unitId skips that request. Other module types fall
        // through, and the lesson still starts.
        when (moduleType) {
            ModuleType.GRAMMAR -> {
                appBarLesson.setBackgroundResource(R.drawable.gradient_primary_diagonal)
                setStatusBarColor(R.color.statusBarColorDefault)
                unitId?.let { uId -> viewModel.getUnitAndLesson(uId, lessonId) }
            }
            ModuleType.CONVERSATION -> {
                appBarLesson.setBackgroundResource(R.drawable.gradient_purple_diagonal)
                setStatusBarColor(R.color.statusBarColorConversations)
                unitId?.let { uId -> viewModel.getUnitAndLesson(uId, lessonId) }
            }
            else -> {
            }
        }


        // Each LiveData is bound to this activity's lifecycle. The first four observers are built
        // with the activity; the other six are passed as objects.
        viewModel.viewState.observe(this, LessonStateObserver(this))
        viewModel.bonusMultiplier.observe(this, ProgressObserver(this))
        viewModel.user.observe(this, UserObserver(this))
        viewModel.audioUrls.observe(this, UrlListObserver(this))
        viewModel.unitAndLessonState.observe(this, FinishObserver)
        viewModel.startLessonState.observe(this, ReadyObserver)
        viewModel.nextQuestionState.observe(this, DoneObserver)
        viewModel.lastAttemptedState.observe(this, StartObserver)
        viewModel.checkResponseState.observe(this, ResumeObserver)
        viewModel.finishLessonState.observe(this, StopObserver)

        Logger.debug("LessonId " + lessonId)
        // Without a lesson_id extra, no lesson is started and so no question is ever requested.
        lessonId?.let { viewModel.startLesson(it, moduleType) }
    }

    override fun onDestroy() {
        // The pool is released before super.onDestroy so its native sound resources are freed with
        // the activity.
        soundPool?.release()
        super.onDestroy()
    }


    override fun onPause() {
        // Unregistering here means @Subscribe methods get no events while the activity is paused.
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Registration follows super.onResume, so events are handled only while the screen is in
        // the foreground. A null userSummary, or one that is not ad-free, leaves adFreeMode
        // unchanged.
        EventBus.getDefault().register(this)
        viewModel.userSummary?.let {
            if (it.isAdFree) {
                setAdsEnabled(false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSkipQuestion(event: QuestionEvent) {
        // The skip goes to the view model first. After that, the same choice as fetchNextQuestion
        // is made between the ads fragment and the next question.
        viewModel.skipQuestion(event.question)

        if (shouldShowInterstitial()) {
            supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(R.anim.slide_in_center, R.anim.slide_out_left)
                try {
                    val fragment = AdsFragment()
                    fragment.arguments = fragmentArgs
                    replace(R.id.frameLayout, fragment).commitAllowingStateLoss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            requestNextQuestion()
        }
    }

    override fun isAdsEnabled(): Boolean {
        return adFreeMode
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun previousQuestion(event: PreviousQuestionEvent) {
        viewModel.fetchNext()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun nextquestion(event: NextQuestionEvent) {
        requestNextQuestion()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reportSubmitQuestion(event: ReportSubmitQuestionEvent) {
        // On API 26 and above the capture is asynchronous, and submitReport runs from its callback
        // once the bitmap arrives. Older versions capture synchronously and submit straight away.
        // Both store the bitmap in screenshot, which submitReport reads.
        val bitmap: Bitmap?
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                val rootLayout: CoordinatorLayout = rootLesson
                rootLayout.captureView(this@LessonActivity) { bmp ->
                    Logger.debug("$bmp")
                    screenshot = bmp
                    submitReport(event.issueType, event.issueMessage)

                }
            }
            else -> {
                val rootLayout: CoordinatorLayout = rootLesson
                bitmap = rootLayout.captureView()
                screenshot = bitmap
                Logger.debug("Bitmap $screenshot")
                submitReport(event.issueType, event.issueMessage)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun userResponseSubmitted(event: UserResponseEvent) {
        // MTF questions get no option feedback. SEQ questions keep the question-level correct and
        // incorrect texts, empty when absent. Every other type takes the first option's feedback,
        // so event.options must not be empty or indexing it throws.
        this.questionType = event.question.typeCode
        if (event.question.typeCode == QuestionType.MTF) {
            feedbackText = ""
        } else {
            if (event.question.typeCode == QuestionType.SEQ) {
                feedbackText = ""
                correctFeedback = event.question.feedback?.correct ?: ""
                incorrectFeedback = event.question.feedback?.incorrect ?: ""
            } else {
                feedbackText = event.options[0].feedback.toString()
            }
        }
        Logger.debug("option size : " + event.options.size)
        // The answer is checked by the view model, and the outcome comes back as
        // responseCheckedEvent in handleViewState.
        viewModel.checkUserResponse(event.question, event.options, event.position, event.timestamp)
    }

    override fun setAdsEnabled(adFreeMode: Boolean) {
        this.adFreeMode = adFreeMode
    }

    fun handleViewState(viewState: LessonViewState) {

        // Each event is read through getContentIfNotHandled, so re-observing the same state does
        // not show a question or start an activity twice. Plain flags such as showLoading are
        // applied every time.
        if (viewState.showReportLoading) {
            reportLessonFrame.visibility = View.VISIBLE
        } else {
            reportLessonFrame.visibility = View.GONE
        }
        if (viewState.showLoading) {
            Logger.debug("Show Loading")
            // The progress dialog is created once on first need and then reused for every later
            // show and dismiss.
            if (loadingDialog == null) {
                loadingDialog = ProgressDialog(this)
            }
            loadingDialog?.show()
        } else {
            Logger.debug("Don't Show Loading")
            loadingDialog?.dismiss()
        }
        viewState.currentUnitEvent?.getContentIfNotHandled()?.let {
            currentUnit = it
            val newString = currentUnit.lessons.firstOrNull()?.name

            if (newString != null)
                when (moduleType) {
                    ModuleType.GRAMMAR -> {
                        // The title keeps the first lesson name up to its first dash. For example,
                        // "Greetings - Part 1" becomes "Greetings " with the trailing space, and a
                        // name with no dash is used whole. It is prefixed with the module name
                        // string.
                        val charIndex = newString.indexOf("-")
                        setModuleTitle("${getString(R.string.module_name_grammar)}: ${if (charIndex >= 0) newString.substring(0, charIndex) else newString}")
                    }
                    ModuleType.CONVERSATION -> {
                        val charIndex = newString.indexOf("-")
                        setModuleTitle("${getString(R.string.module_name_conversation)}: ${if (charIndex >= 0) newString.substring(0, charIndex) else newString}")
                    }
                    else -> {}
                }
        }

        viewState.navigateEvent?.getContentIfNotHandled()?.let { screen ->
            when (screen) {
                Screen.RESULT -> {
                    // A null user or target language passes null as the language argument to the
                    // message.
                    val targetLanguage = user?.currentTargetLanguage?.toLowerCase()?.let {
                        localizedLanguageName(it, this)
                    }
                    val achievementMessage = when (moduleType) {
                        ModuleType.GRAMMAR -> {
                            // For GRAMMAR, the unit name and the first lesson name are each cut at
                            // their first dash. For example, unit "Basics-1" and lesson "Verbs-A"
                            // give "Basics:Verbs". A null part prints as "null" in the template.
                            val firstTopic = currentUnit.name?.split("-")?.first()
                            val firstLesson = currentUnit.lessons.firstOrNull()?.name?.split("-")?.first()
                            getString(R.string.achievement_message_learning_language, "$firstTopic:$firstLesson", targetLanguage)
                        }
                        ModuleType.CONVERSATION -> {
                            // For CONVERSATION only the first lesson name's prefix is used, and a
                            // missing one becomes the text "null" through toString.
                            val firstTopic = currentUnit.lessons.firstOrNull()?.name?.split("-")?.first()
                            getString(R.string.achievement_message_learning_language, firstTopic.toString(), targetLanguage)
                        }
                        else -> null
                    }
                    startActivity<ResultActivity>(
                            "achievement_message" to achievementMessage,
                            "parent_screen" to parentScreen
                    )
                    // The lesson activity finishes after launching the result screen, so going
                    // back does not return to the completed lesson.
                    finish()
                }
                else -> {}
            }
        }

        // A new question and a resumed last-attempted question are handled the same way: logged as
        // question_shown with quiz type LESSON, then shown.
        viewState.nextQuestionEvent?.getContentIfNotHandled()?.let { question ->
            logQuestionShown(question.typeCode.toString(), question.id, "LESSON", lessonId)
            showQuestion(question)
        }

        viewState.lastAttemptedQuestionEvent?.getContentIfNotHandled()?.let { question ->
            logQuestionShown(question.typeCode.toString(), question.id, "LESSON", lessonId)
            showQuestion(question)
        }

        viewState.responseCheckedEvent?.getContentIfNotHandled()?.let { presentation ->
            val qid = questionId ?: ""
            val answeredParams = hashMapOf<String, Any>()
            presentation.isCorrect?.let { answeredParams["isCorrect"] = it }
            answeredParams["question_id"] = qid
            analyticsTracker.logEvent("question_answered", answeredParams)
            Logger.debug("Analytics QuestionAnswered$answeredParams")

            isCorrect = presentation.isCorrect
            presentation.score?.toInt()
            when {
                // The correct sound plays for a right answer and the wrong sound otherwise, and
                // only when soundEnabled is true.
                isCorrect -> correctSoundId?.let { playSound(it) }
                else -> wrongSoundId?.let { playSound(it) }
            }

            // This fallback applies only when no option feedback was stored. A SEQ answer uses its
            // non-empty correct or incorrect text, and every other case gets the generic positive
            // or negative string.
            if (feedbackText.isEmpty()) {
                feedbackText = if (isCorrect) {
                    if (questionType == QuestionType.SEQ && correctFeedback.isNotEmpty()) correctFeedback else resources.getString(R.string.generic_feedback_postive)
                } else {
                    if (questionType == QuestionType.SEQ && incorrectFeedback.isNotEmpty()) incorrectFeedback else resources.getString(R.string.generic_feedback_negative)
                }
            }
            // SPK and MTF feedback fragments receive the whole result as a Parcelable. All other
            // types receive only isCorrect and the feedback text. All three go into the shared
            // fragmentArgs.
            when (questionType) {
                QuestionType.SPK -> {
                    supportFragmentManager.beginTransaction().apply {
                        setCustomAnimations(R.anim.slide_in_center, R.anim.slide_out_left)
                        try {
                            val fragment = SpeakFeedbackFragment()
                            fragmentArgs.putParcelable("questionAttemptResult", presentation)
                            fragment.arguments = fragmentArgs
                            replace(R.id.frameLayout, fragment).commitAllowingStateLoss()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                QuestionType.MTF -> {
                    supportFragmentManager.beginTransaction().apply {
                        setCustomAnimations(R.anim.slide_in_center, R.anim.slide_out_left)
                        try {
                            val fragment = MtfFeedbackFragment()
                            fragmentArgs.putParcelable("questionAttemptResult", presentation)
                            fragment.arguments = fragmentArgs
                            replace(R.id.frameLayout, fragment).commitAllowingStateLoss()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                else -> {
                    supportFragmentManager.beginTransaction().apply {
                        setCustomAnimations(R.anim.slide_in_center, R.anim.slide_out_left)
                        try {
                            val fragment = FeedbackFragment()
                            fragmentArgs.putBoolean("isCorrect", isCorrect)
                            fragmentArgs.putString("optionFeedback", feedbackText)
                            fragment.arguments = fragmentArgs
                            replace(R.id.frameLayout, fragment).commitAllowingStateLoss()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }


        viewState.startLessonEvent?.getContentIfNotHandled()?.let {
            // On lesson start, audio URLs are fetched and the first question is requested.
            // lesson_started is then logged with type Card and whichever of lesson id, language
            // pair and first lesson name are known. first() throws if the unit has no lessons.
            viewModel.fetchAudioUrls()
            requestNextQuestion()
            val startedParams = hashMapOf<String, Any>("type" to "Card")
            lessonId?.let { startedParams["lesson_id"] = it }
            languagePair?.let { startedParams["lang_pair"] = it }
            if (::currentUnit.isInitialized) {
                currentUnit.lessons.first().name?.let { startedParams["name"] = it }
            }
            analyticsTracker.logEvent("lesson_started", startedParams)
            Logger.debug("Analytics LessonStarted$startedParams")
        }

        // The error toast shows only once per showError event, because getContentIfNotHandled
        // returns true a single time.
        if (viewState.showError?.getContentIfNotHandled() == true) {
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
        }

        viewState.finishLessonEvent?.getContentIfNotHandled()?.let {
            // Finishing is skipped unless both ids are set, so the empty-string fallbacks in
            // finishLesson never actually apply. lesson_finished is logged first, using
            // firstOrNull, which tolerates a unit with no lessons.
            if (unitId != null && lessonId != null) {

                hashMapOf<String, Any>(
                        "type" to "Card"
                ).apply {

                    lessonId?.let { put("lesson_id", it) }
                    languagePair?.let { put("lang_pair", it) }
                    if (this@LessonActivity::currentUnit.isInitialized) {
                        currentUnit.lessons.firstOrNull()?.name?.let { put("name", it) }
                    }
                }.let {
                    analyticsTracker.logEvent("lesson_finished", it)
                    Logger.debug("Analytics LessonFinished$it")
                }
                viewModel.finishLesson(unitId ?: "", lessonId ?: "", moduleType)
            }
        }

    }

    private fun logQuestionShown(qType: String, qId: String?, quizType: String?, quizId: String?) {
        // The map values are typed Any, which does not accept null, so missing ids and quiz type
        // are sent as empty strings. The event is logged at CUSTOM level.
        hashMapOf<String, Any>(
                "question_type" to qType,
                "question_id" to (qId ?: ""),
                "quiz_type" to (quizType ?: ""),
                "quiz_type_id" to (quizId ?: "")
        ).let {
            analyticsTracker.logEvent("question_shown", it, AnalyticsManager.LogLevel.CUSTOM)
            Logger.debug("Analytics Start question_shown $it")
        }
    }


    private fun submitReport(issueType: String, issueMessage: String?) {
        // With no captured screenshot, the user gets the failure toast at once. Otherwise the
        // bitmap is saved as screenshot.jpg and the result is checked back on the UI thread.
        if (screenshot != null) {
            var file: File? = null
            // The bitmap is written off the main thread. The failure toast, or ReportIssueRunnable
            // that sends the report, runs back on the UI thread.
            doAsync {
                // file is a captured local var, written on the background thread and then read
                // inside runOnUiThread.
                file = saveBitmap(screenshot, "screenshot.jpg", this@LessonActivity)
                runOnUiThread {

                    if (file == null) {
                        Toast.makeText(this@LessonActivity, "Can't submit report this time.", Toast.LENGTH_SHORT).show()
                    } else ReportIssueRunnable(ScreenshotCallback(this@LessonActivity, file, issueType, issueMessage)).run()
                }
            }
        } else {
            Toast.makeText(this, "Can't submit report this time.", Toast.LENGTH_SHORT).show()
        }
    }
}
