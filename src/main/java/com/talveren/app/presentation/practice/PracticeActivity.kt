/*
 * Runs a practice session screen, where the injected PracticeViewModel publishes a
 * PracticeViewState through LiveData and renderState turns its events into work: fragment swaps in
 * frameLayout, analytics, sounds, dialogs and navigation to the results screen. EventBus events
 * for exit, next question, report submission and answers reach the activity on the main thread,
 * but only between onResume and onPause. An answer first goes to userResponseSubmitted, which
 * stores the feedback text and submits it. The checked result then comes back as
 * responseCheckedEvent, which plays a sound and shows FeedbackFragment. Moving on goes either
 * through an AdsFragment or straight to fetchNext.
 */
package com.talveren.app.presentation.practice

import android.graphics.Bitmap
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.lifecycle.Observer
import app.chat.getLanguageName
import app.chat.onClickLaunch
import app.feed.tracking.InterstitialActivity
import app.core.Screen
import app.events.ExitEvent
import app.events.FetchNextQuestionEvent
import app.language.learning.presentation.events.NextQuestionEvent
import app.events.ReportSubmitQuestionEvent
import app.events.UserResponseEvent
import app.practice.callbacks.PracticeViewModel
import app.practice.callbacks.ReportIssueTask
import app.practice.callbacks.UserCoinsObserver
import app.practice.callbacks.handleBackPress
import app.quiz.chat.ReportQuestionDialog
import app.lesson.ui.AdsFragment
import app.lesson.ui.FeedbackFragment
import app.lesson.ui.ProgressDialog
import app.exercise.QuestionFragment
import app.exercise.QuestionFragmentFactory
import app.quiz.session.PracticeViewState
import com.talveren.app.domain.entities.course.Question
import com.talveren.app.domain.entities.course.QuestionType
import com.talveren.app.domain.entities.user.User
import com.talveren.app.premium.R
import com.talveren.app.presentation.result.ResultActivity
import app.screenshot.captureView
import app.screenshot.saveBitmap
import java.io.File
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_practice.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import timber.log.Timber

class PracticeActivity : InterstitialActivity() {

    @Inject
    lateinit var viewModel: PracticeViewModel

    @Inject
    lateinit var questionFragmentFactory: QuestionFragmentFactory

    /**
     * One Bundle is reused for every FeedbackFragment and AdsFragment, so an AdsFragment gets the
     * isCorrect and optionFeedback values left by the last feedback shown.
     */
    private var fragmentArgs = Bundle()

    /**
     * Set when a question is rendered. The answer analytics and the answer sound run only while
     * this is non-null.
     */
    var currentQuestionId: String? = null
    private var parentScreen: Screen? = null
    internal var user: User? = null
    private var adVisible = true
    /**
     * Written just before showFeedBackFragment reads it, so it always holds the result of the
     * latest checked response.
     */
    private var answeredCorrectly = false
    /**
     * Filled by userResponseSubmitted before the answer is checked. renderState replaces it with a
     * generic positive or negative string when it is empty.
     */
    private var feedbackText = ""
    internal var loadingDialog: ProgressDialog? = null

    /**
     * Set by reportSubmitQuestion and read by submitReport. A null value makes submitReport show a
     * toast instead of sending the report.
     */
    private var screenshot: Bitmap? = null

    /**
     * Stays false until the SoundPool reports a finished load, so playSound does nothing for any
     * answer checked before then.
     */
    private var soundEnabled = false
    private var soundPool: SoundPool? = null
    private var correctSoundId: Int? = 0
    private var wrongSoundId: Int? = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_practice)
        hookNoop()

        // The builder API with game and sonification attributes is used from Lollipop on. Older
        // devices use the deprecated constructor on the music stream. Both allow five streams at
        // once.
        soundPool = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val audioAttributes: AudioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            SoundPool.Builder()
                .setMaxStreams(5)
                .setAudioAttributes(audioAttributes)
                .build()
        } else {
            SoundPool(
                5,
                AudioManager.STREAM_MUSIC,
                0
            )
        }
        correctSoundId = soundPool?.load(this, R.raw.correct_answer, 1)
        wrongSoundId = soundPool?.load(this, R.raw.wrong_answer, 1)
        soundPool?.load(this, R.raw.normal_click, 1)
        soundPool?.load(this, R.raw.back_button, 1)
        // The listener fires for each finished load. The first one to finish turns sound on for
        // all four sounds, even if the others are still loading.
        soundPool?.setOnLoadCompleteListener { _, _, _ -> setSoundEnabled(true) }
        // Kept so it can be passed on to ResultActivity when the session ends.
        parentScreen = intent.extras?.getSerializable("parent_screen") as? Screen
        imvReportQuestion.onClickLaunch {
            ReportQuestionDialog(this@PracticeActivity).show()
        }
        imageClose.onClickLaunch {
            handleBackPress()
        }
        viewModel.viewState.observe(this, Observer { renderState(it) })
        viewModel.user.observe(this, UserCoinsObserver(this))
        viewModel.bonusMultiplier.observe(this, Observer { showMultiplier(it) })
        viewModel.startTestState.observe(this, Observer { })
        viewModel.nextQuestionState.observe(this, Observer { })
        viewModel.attemptState.observe(this, Observer { })
        viewModel.finishState.observe(this, Observer { })
        viewModel.startPractice()
    }

    override fun onDestroy() {
        soundPool?.release()
        super.onDestroy()
    }

    override fun onPause() {
        // Pairs with the register call in onResume, so events posted while the screen is paused
        // are not delivered here.
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun exitSelected(event: ExitEvent) {
        analyticsTracker.logEvent("quit_practice")
        tryShowInterstitial()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun fetchNextQuestion(event: FetchNextQuestionEvent) {
        // When an interstitial is due, an AdsFragment replaces the current question and no
        // question is requested here. Otherwise the next question is fetched at once.
        if (shouldShowInterstitial()) {
            val ft = supportFragmentManager.beginTransaction()
            ft.setCustomAnimations(R.anim.slide_in_center, R.anim.slide_out_left)
            try {
                val newFragment = AdsFragment()
                newFragment.arguments = fragmentArgs
                ft.replace(R.id.frameLayout, newFragment).commitAllowingStateLoss()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } else {
            requestNextQuestion()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun nextquestion(event: NextQuestionEvent) {
        requestNextQuestion()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reportSubmitQuestion(event: ReportSubmitQuestionEvent) {
        // From Android O on, captureView returns the bitmap through a callback, so the report is
        // submitted inside it. Before O, the capture returns directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            captureView(rootPractice, this) { bitmap ->
                Timber.d("$bitmap")
                screenshot = bitmap
                submitReport(event.issueType, event.issueMessage)
            }
        } else {
            screenshot = captureView(rootPractice)
            Timber.d("Bitmap $screenshot")
            submitReport(event.issueType, event.issueMessage)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun userResponseSubmitted(event: UserResponseEvent) {
        // Matching (MTF) and sequencing (SEQ) questions get empty feedback, which later falls back
        // to the generic message. Other types use the feedback of the first selected option.
        feedbackText = if (event.question.typeCode in listOf(
                QuestionType.MTF, QuestionType.SEQ
            )
        ) "" else "${event.options[0].feedback}"
        viewModel.submitAnswer(
            question = event.question,
            selectedOptions = event.options,
            score = event.selected,
            time = event.timeTaken
        )
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
        // An ad-free user summary turns ads off through the same flag that isAdsEnabled returns. A
        // user without ad-free status keeps whatever value the flag already has.
        viewModel.userSummary?.let {
            if (it.isAdFree) {
                setAdsEnabled(false)
            }
        }
    }

    private fun showFeedBackFragment() {
        val ft = supportFragmentManager.beginTransaction()
        ft.setCustomAnimations(R.anim.slide_in_center, R.anim.slide_out_left)
        try {
            val feedbackFragment = FeedbackFragment()
            fragmentArgs.putBoolean("isCorrect", answeredCorrectly)
            fragmentArgs.putString("optionFeedback", feedbackText)
            feedbackFragment.arguments = fragmentArgs
            ft.replace(R.id.frameLayout, feedbackFragment).commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun updateCoins(coins: Int) {
        Timber.d("Update Coins to $coins")
        // The coin icon animates only when a number is already shown and it differs from the new
        // one. For example, 120 shown and 130 received animates, while blank text or an equal
        // value just sets the text.
        if (textNumberCoins.text.isNullOrBlank() || textNumberCoins.text.toString()
                .toInt() == coins
        ) {
            textNumberCoins.text = coins.toString()
        } else {
            imageCoins.setAnimation(
                AnimationUtils.loadAnimation(
                    this@PracticeActivity,
                    R.anim.scale_anim_coins
                )
            )
            textNumberCoins.text = coins.toString()
        }
        textNumberCoins.visibility = View.VISIBLE
    }

    fun showMultiplier(bonusMultiplier: Int) {
        // Values of 1 or less leave the multiplier view unchanged. A value of 3 shows as "3x".
        if (bonusMultiplier > 1) {
            textMultiplier.let { mText ->
                mText.text = "${bonusMultiplier}x"
                mText.visibility = View.VISIBLE
            }
        }
    }

    fun setSoundEnabled(soundEnabled: Boolean) {
        this.soundEnabled = soundEnabled
    }

    override fun isAdsEnabled(): Boolean = adVisible

    override fun setAdsEnabled(adVisible: Boolean) {
        this.adVisible = adVisible
    }

    fun submitReport(issueType: String, issueMessage: String?) {
        if (screenshot != null) {
            var file: File? = null
            // Saving the bitmap to screenshot.jpg runs off the main thread. ReportIssueTask is
            // then posted back to the UI thread with the file and the report details.
            doAsync {
                file = saveBitmap(screenshot, "screenshot.jpg", this@PracticeActivity)
                runOnUiThread(ReportIssueTask(ScreenshotSaveAction(this@PracticeActivity, file, issueType, issueMessage)))
            }
        } else {
            Toast.makeText(
                this@PracticeActivity,
                "Can't submit report this time.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun handleNextQuestion(nextQuestion: Question) {
        Timber.d("HandleNextQuestion")
        val questionFragment: QuestionFragment =
            questionFragmentFactory.create(nextQuestion)
        val trans = supportFragmentManager.beginTransaction()
        trans.setCustomAnimations(R.anim.slide_in_center, R.anim.slide_out_left)
        try {
            trans.replace(R.id.frameLayout, questionFragment).commitAllowingStateLoss()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Calls are dropped until the first sound finishes loading. Playback is at full volume on both
     * channels, priority 1, with no loop and normal rate.
     */
    fun playSound(soundId: Int) {
        if (soundEnabled) {
            Timber.d("Song Playing")
            soundPool?.play(soundId, 1f, 1f, 1, 0, 1f)
        }
    }

    fun requestNextQuestion() {
        viewModel.fetchNext()
    }

    internal fun renderState(state: PracticeViewState) {
        // Each part of the state is handled on its own. The report overlay and the loading dialog
        // follow their flags on every render, while the one-off events are acted on only when
        // consume() yields a value.
        if (state.showReportLoading) {
            reportPracticeFrame.visibility = View.VISIBLE
        } else {
            reportPracticeFrame.visibility = View.GONE
        }
        if (state.showLoading) {
            Timber.d("Show Loading")
            // The dialog is created on first need and then reused, so repeated loading states show
            // the same instance.
            if (loadingDialog == null)
                loadingDialog =
                    ProgressDialog(this@PracticeActivity)
            loadingDialog?.show()
        } else {
            Timber.d("Don't Show Loading")
            loadingDialog?.dismiss()
        }
        state.navigateEvent?.consume()?.let {
            when (it) {
                Screen.RESULT -> {
                    // The target language code is lowercased before it is turned into a display
                    // name. It is inserted into the achievement message together with the
                    // localized word for practice.
                    val langName = user?.currentTargetLanguage?.toLowerCase()?.getLanguageName(
                        this@PracticeActivity
                    )
                    val achievementMessage =
                        getString(
                            R.string.achievement_message_learning_language,
                            getString(R.string.practice),
                            langName
                        )
                    startActivity<ResultActivity>(
                        "achievement_message" to achievementMessage,
                        "parent_screen" to parentScreen
                    )
                    // Finishing the activity removes this screen from the back stack, so going
                    // back from the results screen does not return to a finished session.
                    finish()
                }
                else -> {}
            }
        }

        state.nextQuestionEvent?.consume()?.let {
            // The id is stored before the fragment is shown so that a later responseCheckedEvent
            // can tag its analytics with it. A question with a null id is logged with an empty
            // question_id.
            currentQuestionId = it.id
            val params = hashMapOf<String, Any>("question_type" to it.typeCode.toString())
            params["question_id"] = it.id ?: ""
            params["quiz_type"] = "PRACTICE"
            analyticsTracker.logEvent("question_shown", params)
            Timber.d("Analytics Start question_shown $params")
            handleNextQuestion(it)
        }

        state.responseCheckedEvent?.consume()?.let {
            currentQuestionId?.let { qId ->
                val correct = it.isCorrect
                val params = hashMapOf<String, Any>(
                    "isCorrect" to correct,
                    "question_id" to qId
                )
                analyticsTracker.logEvent("question_answered", params)
                Timber.d("Analytics QuestionAnswered$params")
                // The correct or wrong sound plays only when a current question id exists. Both
                // ids come from the loads in onCreate.
                if (correct) correctSoundId?.let { soundId -> playSound(soundId) }
                else wrongSoundId?.let { soundId -> playSound(soundId) }
            }
            answeredCorrectly = it.isCorrect
            // This relies on userResponseSubmitted having run first for the same answer. Empty
            // text, as for MTF and SEQ questions, becomes the generic correct or incorrect
            // message.
            if (feedbackText.isNullOrEmpty()) {
                feedbackText =
                    if (answeredCorrectly) resources.getString(R.string.generic_feedback_postive) else resources.getString(
                        R.string.generic_feedback_negative
                    )
            }
            showFeedBackFragment()
        }

        // The practice_started event is logged, then the first question is requested. The language
        // pair is added only when a user is known.
        state.startTestEvent?.consume()?.let {
            val params = hashMapOf<String, Any>("type" to "Card")
            user?.getCurrentCourseLangPair()?.let { langPair -> params["lang_pair"] = langPair }
            analyticsTracker.logEvent("practice_started", params)
            requestNextQuestion()
        }

        if (state.showError?.consume() == true) {
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
        }

        // The practice_finished event is logged before viewModel.finishTest is called, with the
        // same parameters as practice_started.
        state.finishTestEvent?.consume()?.let {
            val params = hashMapOf<String, Any>("type" to "Card")
            user?.getCurrentCourseLangPair()?.let { langPair -> params["lang_pair"] = langPair }
            analyticsTracker.logEvent("practice_finished", params)
            viewModel.finishTest()
        }
    }

    /** What ReportIssueTask sends: the saved screenshot file and the report's category and comment. */
    class ScreenshotSaveAction(
        val activity: PracticeActivity,
        val file: File?,
        val issueCategory: String,
        val issueComment: String?
    )
}
