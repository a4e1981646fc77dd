/*
 * Runs a unit test quiz screen. It reads a unit id from the launching intent, asks
 * QuizSessionViewModel to load that unit and start the test, and then draws each UnitTestViewState
 * it receives in renderState. Question, feedback and ad fragments take turns in one frameLayout
 * container, each swapped in by a fragment transaction using the same slide animations. EventBus
 * events bring answers, exit, next-question and report requests back into the view model or this
 * screen, and they arrive only between onResume and onPause. A SoundPool plays the right or wrong
 * cue, and analytics events record the test start, each question shown and answered, a quit and
 * the finish.
 */
package com.talveren.app.presentation.unittest

import android.graphics.Bitmap
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout

import app.analytics.AnalyticsManager
import app.feed.tracking.InterstitialActivity
import app.core.Screen
import app.events.ExitEvent
import app.events.FetchNextQuestionEvent
import app.language.learning.presentation.events.NextQuestionEvent
import app.events.ReportSubmitQuestionEvent
import app.events.UserResponseEvent
import app.lesson.ui.AdsFragment
import app.lesson.ui.FeedbackFragment
import app.lesson.ui.ProgressDialog
import app.exercise.QuestionFragmentFactory
import app.quiz.chat.ReportQuestionDialog
import app.quiz.session.handleBackPress
import app.quiz.session.CloseObserver
import app.quiz.session.DismissObserver
import app.quiz.session.ExitObserver
import app.quiz.session.ProgressObserver
import app.quiz.session.QuizSessionViewModel
import app.quiz.session.ReadyObserver
import app.quiz.session.ReportIssueTask
import app.quiz.session.ResetObserver
import app.quiz.session.showDialog
import app.quiz.session.SoundLoadListener
import app.quiz.session.UnitTestViewState
import app.quiz.session.UserCoinsObserver
import app.quiz.session.ViewStateObserver
import app.client.core.util.languageDisplayName
import app.chat.setOnClickAction

import com.talveren.app.domain.entities.course.QuestionType
import com.talveren.app.domain.entities.course.Unit
import com.talveren.app.domain.entities.user.User
import com.talveren.app.presentation.result.ResultActivity
import com.talveren.app.premium.R

import app.screenshot.captureView
import app.screenshot.saveBitmap

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity

import timber.log.Timber

class UnitTestActivity : InterstitialActivity() {

    @Inject
    lateinit var questionFragmentFactory: QuestionFragmentFactory

    @Inject
    lateinit var viewModel: QuizSessionViewModel

    var loadingDialog: ProgressDialog? = null

    /**
     * Each holds the sample id that SoundPool.load returned in onCreate, or null if soundPool was
     * null. playSound passes these ids to SoundPool.play.
     */
    var correctSoundId: Int? = 0
    var wrongSoundId: Int? = 0

    var unitId: String? = null
    var questionId: String? = null
    /**
     * Set only when renderState receives a currentUnitEvent. The RESULT navigation reads it, so
     * that event must arrive before navigation or the lateinit access throws.
     */
    lateinit var currentUnit: Unit
    var user: User? = null

    internal var reportDialog: ReportQuestionDialog? = null
    var screenshot: Bitmap? = null


    private var isCorrect: Boolean = false
    private var optionFeedback = ""

    /**
     * One Bundle is shared by every AdsFragment and FeedbackFragment this screen creates. An ads
     * fragment shown after feedback gets the last isCorrect and optionFeedback values written into
     * it.
     */
    private val arguments = Bundle()
    private var showAds = true

    var parentScreen: Screen? = null

    var soundPool: SoundPool? = null

    /**
     * Starts false and is only read in this class, so playSound stays silent until other code sets
     * it to true.
     */
    var soundEnabled: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unit_test)
        hookNoop()

        val currentBundle = intent.extras
        unitId = currentBundle?.getString("unit_id")
        parentScreen = intent.getSerializableExtra("parent_screen") as? Screen
        Timber.d("Get Intent unitId: $unitId")

        // Set up the SoundPool for playing audio
        soundPool = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder()
                .setMaxStreams(5)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
                )
                .build()
        } else {
            SoundPool(5, AudioManager.STREAM_MUSIC, 0)
        }

        // Load the sounds into the SoundPool
        correctSoundId = soundPool?.load(this, R.raw.correct_answer, 1)
        wrongSoundId = soundPool?.load(this, R.raw.wrong_answer, 1)
        // These two samples load at priority 1 like the others, but their ids are not stored in
        // this class.
        soundPool?.load(this, R.raw.normal_click, 1)
        soundPool?.load(this, R.raw.back_button, 1)
        soundPool?.setOnLoadCompleteListener(SoundLoadListener(this))


        val imvReportQuestion = findViewById<ImageView>(R.id.imvReportQuestion)
        imvReportQuestion.setOnClickAction { showDialog() }


        val imageClose = findViewById<ImageView>(R.id.imageClose)
        imageClose.setOnClickAction { handleBackPress() }


        // The observers are attached before loadCurrentUnit and startUnitTest run, so their
        // results reach renderState and the other observers. Each observer is tied to this
        // activity's lifecycle.
        viewModel.uiState.observe(this, ViewStateObserver(this))
        viewModel.bonusMultiplier.observe(this, ProgressObserver(this))
        viewModel.user.observe(this, UserCoinsObserver(this))
        viewModel.currentUnitOutcome.observe(this, DismissObserver)
        viewModel.startTestOutcome.observe(this, ResetObserver)
        viewModel.questionOutcome.observe(this, ExitObserver)
        viewModel.answerOutcome.observe(this, CloseObserver)
        viewModel.finishOutcome.observe(this, ReadyObserver)

        Timber.d("unitId " + unitId)

        // With no "unit_id" extra nothing is loaded or started, and the screen stays as its layout
        // draws it.
        if (unitId != null) {
            viewModel.loadCurrentUnit(unitId!!, null)
            viewModel.startUnitTest(unitId!!)
        }
    }

    override fun onDestroy() {
        // The pool is released before super.onDestroy. Any sound played after this is ignored,
        // because soundPool is still set but released.
        soundPool?.release()
        super.onDestroy()
    }

    fun requestNextQuestion() {
        viewModel.loadNextQuestion()
    }

    fun playSound(sound: Int) {
        if (soundEnabled) {
            Timber.d("Song Playing")

            soundPool?.play(sound, 1f, 1f, 1, 0, 1f)
        }
    }

    /**
     * Only levels above 1 change the view. For example, level 3 shows "3x". A level of 1 or less
     * leaves any earlier text and visibility as they were.
     */
    fun showMultiplier(level: Int) {
        if (level > 1) {
            val textView = findViewById<TextView>(R.id.textMultiplier)

            textView.text = "${level}x"
            textView.visibility = View.VISIBLE
        }
    }

    fun trackUnitFinished(success: Boolean) {
        // For example, unit "u7" with success true logs {type=Card, unit_id=u7, isSuccess=true}.
        // When unitId is null the unit_id key is left out.
        val eventMap = hashMapOf<String, Any>("type" to "Card")
        unitId?.let { id ->
            eventMap["unit_id"] = id
        }

        eventMap["isSuccess"] = success

        analyticsTracker.logEvent("unit_test_finished", eventMap)
        Timber.d("Analytics UnitFinished$eventMap")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun exitSelected(event: ExitEvent) {
        // The quit event is logged only when a unit id is known, but tryShowInterstitial runs
        // either way.
        unitId?.let { id ->
            val eventMap = hashMapOf<String, Any>("unit_id" to id)
            analyticsTracker.logEvent("quit_unit_test", eventMap)
            Timber.d("Analytics Start$eventMap")
        }
        tryShowInterstitial()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun fetchNextQuestion(event: FetchNextQuestionEvent) {

        // When an interstitial is due, the ads fragment takes the container in place of a
        // question. No new question is requested here in that case, so the next one has to come
        // through another call to requestNextQuestion, for example the NextQuestionEvent handler.
        if (shouldShowInterstitial()) {
            val questionTransaction = supportFragmentManager.beginTransaction()
            questionTransaction.setCustomAnimations(
                R.anim.slide_in_center, R.anim.slide_out_left
            )

            try {
                val adsFragment = AdsFragment()
                adsFragment.arguments = arguments
                // commitAllowingStateLoss lets the swap go through even after the state has been
                // saved. An exception is printed and the current fragment stays.
                questionTransaction.replace(
                    R.id.frameLayout, adsFragment
                ).commitAllowingStateLoss()

            } catch (e: Exception) {
                e.printStackTrace()

            }
        } else {
            requestNextQuestion()
        }
    }

    fun showTitle(title: String?) {
        val textTitle = findViewById<TextView>(R.id.textTitle)
        textTitle.text = title ?: ""
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun nextquestion(event: NextQuestionEvent) {
        requestNextQuestion()
    }


    override fun onPause() {
        // Unregistering here and registering in onResume means the @Subscribe handlers only run
        // while the screen is in the foreground.
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
        // This only turns ads off. Nothing in this class turns them back on, so after an ad-free
        // summary is seen, showAds stays false for the activity's life.
        if (viewModel.userSummary?.isAdFree == true) {
            setAdsEnabled(false) //disable ads
        }
    }

    override fun isAdsEnabled(): Boolean {
        return showAds
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reportSubmitQuestion(event: ReportSubmitQuestionEvent) {


        // On API 26 and up captureView delivers the bitmap to a callback. On older devices it
        // returns the bitmap directly. Both paths store it in screenshot before submitReport reads
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            captureView(findViewById<CoordinatorLayout>(R.id.rootUnitTest), this) {
                Timber.d(it.toString())
                screenshot = it
                submitReport(event.issueType, event.issueMessage)
            }

        } else {

            screenshot = captureView(
                findViewById<CoordinatorLayout>(
                    R.id.rootUnitTest
                )
            )

            Timber.d("Bitmap $screenshot")
            submitReport(event.issueType, event.issueMessage)

        }


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun userResponseSubmitted(event: UserResponseEvent) {
        // Matching (MTF) and sequence (SEQ) questions get empty feedback. renderState then fills
        // in the generic positive or negative string. Other types take the first option's
        // feedback.
        optionFeedback = if (event.question.typeCode == QuestionType.MTF || event.question.typeCode == QuestionType.SEQ)
            ""
        else
            event.options[0].feedback.toString()

        viewModel.checkUserResponse(
            event.question,
            event.options,
            event.userResponse,
            event.totalCorrect
        )

    }

    override fun setAdsEnabled(showAds: Boolean) {
        this.showAds = showAds
    }

    internal fun renderState(uiState: UnitTestViewState) {

        // The flags are nullable Booleans, so a null value counts as false and hides the frame or
        // dismisses the dialog.
        if (uiState.showReportLoading == true) {
            findViewById<FrameLayout>(R.id.reportUnitTestFrame).visibility = View.VISIBLE
        } else {
            findViewById<FrameLayout>(R.id.reportUnitTestFrame).visibility = View.GONE
        }

        if (uiState.showLoading == true) {
            Timber.d("Show Loading")
            if (loadingDialog == null) {
                loadingDialog = ProgressDialog(this)
            }
            loadingDialog?.show()
        } else {
            Timber.d("Don't Show Loading")
            loadingDialog?.dismiss()
        }

        // The result screen is opened and finish() is called, but the rest of this method still
        // handles the other events in the same state.
        if (uiState.navigateEvent?.consume() == Screen.RESULT) {

            val currentLanguage =
                user?.currentTargetLanguage?.toLowerCase()?.languageDisplayName(this)
            // A unit named "Food-2" gives chapter "Food". A null name makes chapterName null,
            // which toString turns into "null".
            val chapterName = currentUnit.name?.split("-")?.first()

            val achi_message = getString(
                R.string.achievement_message_learning_language,
                chapterName.toString(),
                currentLanguage
            )

            startActivity<ResultActivity>(
                "achievement_message" to achi_message,
                "parent_screen" to parentScreen
            )
            finish()
        }


        val nextQuestion = uiState.nextQuestionEvent?.consume()

        if (nextQuestion != null) {
            // The field keeps this id so the later question_answered event and the answer sound
            // can use it. The locals below shadow the field only inside this block.
            questionId = nextQuestion.id

            val type = nextQuestion!!.typeCode.toString()
            val questionId = nextQuestion!!.id
            val quizTypeId = unitId

            val properties = hashMapOf<String, Any>("question_type" to type)
            properties["question_id"] = questionId ?: ""
            properties["quiz_type"] = "UNIT_TEST"
            properties["quiz_type_id"] = quizTypeId ?: ""
            analyticsTracker.logEvent("question_shown", properties, logLevel = AnalyticsManager.LogLevel.CUSTOM
            )
            Timber.d("Analytics Start question_shown $properties")

            Timber.d("HandleNextQuestion")


            val block = questionFragmentFactory.create(nextQuestion)
            val questionTransaction = supportFragmentManager.beginTransaction()

            questionTransaction.setCustomAnimations(
                R.anim.slide_in_center, R.anim.slide_out_left
            )


            try {
                questionTransaction.replace(
                    R.id.frameLayout, block
                ).commitAllowingStateLoss()

            } catch (e: Exception) {
                e.printStackTrace()

            }

        }

        val responseChecked = uiState.responseCheckedEvent?.consume()

        if (responseChecked != null) {

            // When no question id is recorded, the answer is neither logged nor given a sound, but
            // the feedback fragment is still shown.
            questionId?.let {
                val isCorrect = responseChecked.isCorrect
                val eventMap = HashMap<String, Any>()
                eventMap["isCorrect"] = isCorrect
                eventMap["question_id"] = it
                analyticsTracker.logEvent("question_answered", eventMap)
                Timber.d("Analytics QuestionAnswered$eventMap")

                if (isCorrect) {
                    correctSoundId?.let { sound -> playSound(sound) }
                } else {
                    wrongSoundId?.let { sound -> playSound(sound) }
                }

            }

            isCorrect = responseChecked.isCorrect

            // Only empty feedback is replaced, so any option feedback set in userResponseSubmitted
            // takes priority over the generic text.
            if (TextUtils.isEmpty(optionFeedback)) {
                optionFeedback = if (isCorrect)
                    resources.getString(R.string.generic_feedback_postive)
                else
                    resources.getString(R.string.generic_feedback_negative)
            }

            val questionTransaction = supportFragmentManager.beginTransaction()
            questionTransaction.setCustomAnimations(
                R.anim.slide_in_center, R.anim.slide_out_left
            )

            try {
                val feedbackFragment = FeedbackFragment()
                arguments.putBoolean("isCorrect", isCorrect)
                arguments.putString("optionFeedback", optionFeedback)
                feedbackFragment.arguments = arguments
                questionTransaction.replace(
                    R.id.frameLayout, feedbackFragment
                ).commitAllowingStateLoss()

            } catch (e: Exception) {
                e.printStackTrace()

            }
        }

        val currentUnit = uiState.currentUnitEvent?.consume()


        if (currentUnit != null) {

            this.currentUnit = currentUnit


            // The title keeps the text before the first hyphen. For example, "Greetings - Part 1"
            // becomes "Greetings ", with its trailing space. A name with no hyphen is used whole,
            // and a null name becomes empty.
            var unitName = this.currentUnit.name ?: ""

            val indexHyphen = unitName.indexOf("-")

            if (indexHyphen >= 0) {
                unitName = unitName.substring(0, indexHyphen)
            }


            val prefix = getString(R.string.revision)


            showTitle("$prefix: $unitName")
        }

        val startTestEvent = uiState.startTestEvent?.consume()

        if (startTestEvent != null) {

            val eventMap = hashMapOf<String, Any>("type" to "Card")
            unitId?.let { id ->
                eventMap["unit_id"] = id
            }
            analyticsTracker.logEvent("unit_test_started", eventMap)
            Timber.d("Analytics UnitStarted$eventMap")
            // The first question is requested only after the start event arrives, so no question
            // loads until startUnitTest reports back.
            requestNextQuestion()
        }

        val showError = uiState.showError?.consume()

        if (showError == true) {
            Toast.makeText(this@UnitTestActivity, R.string.something_went_wrong, Toast.LENGTH_SHORT)
                .show()
        }

        val finishGrammarUnit = uiState.finishTestEvent?.consume()

        // With a unit id, the finish is logged as a success and the view model is asked to finish
        // the unit. Without one, only a failed finish is logged.
        if (finishGrammarUnit != null) {
            unitId?.let {
                trackUnitFinished(true)
                viewModel.finishGrammarUnit(it)
            }
            if (unitId == null) {
                trackUnitFinished(false)
            }
        }
    }


    fun updateCoins(coins: Int) {

        Timber.d("Update Coins to $coins")
        val textNumberCoins = findViewById<TextView>(R.id.textNumberCoins)
        val textTotal = textNumberCoins.text


        // The coin icon is animated only when the old text is not blank and differs from the new
        // count. For example, "120" changing to 125 animates it, and the first update from blank
        // text does not.
        if (textTotal != null) {
            if (textTotal.isNotBlank() && textTotal!!.toString().toInt() != coins) {
                //animate the coins
                val animIn = AnimationUtils.loadAnimation(this, R.anim
                    .scale_anim_coins)

                findViewById<ImageView>(R.id.imageCoins).animation = animIn


            }
        }

        findViewById<TextView>(R.id.textNumberCoins).text = coins.toString()
        findViewById<TextView>(R.id.textNumberCoins).visibility = View.VISIBLE
    }

    fun submitReport(issueType: String, issueMessage: String?) {

        // The bitmap is written to "screenshot.jpg" on a background thread. ReportIssueTask is
        // then posted to the UI thread with the saved path, which may be null if saving returns no
        // file. Without a screenshot the user only sees a toast.
        if (screenshot != null) {
            var uri: String? = null
            // save the screenshot off the main thread, then report on the UI thread
            doAsync {
                uri =
                    saveBitmap(screenshot, "screenshot.jpg", this@UnitTestActivity)?.path
                runOnUiThread(ReportIssueTask(ScreenshotSaveCallback(this@UnitTestActivity, uri, issueType, issueMessage)))
            }

        } else {
            Toast.makeText(this, "Can't submit report this time.", Toast.LENGTH_SHORT).show()
        }
    }

    /** What ReportIssueTask sends: the saved screenshot's path and the report's type and message. */
    class ScreenshotSaveCallback(
        val activity: UnitTestActivity,
        val filePath: String?,
        val issueDetails: String,
        val issueContact: String?
    )
}
