/*
 * Shows the outcome of a finished quiz session, plays a result sound and sends the learner on to
 * the next screen. The injected QuizResultViewModel exposes user, result, session type, view state
 * and current unit streams; onCreate attaches one observer per stream, each built around this
 * activity, and then calls retry(). renderState turns each ResultViewState into the loading
 * dialog, layout visibility, a rating prompt, a result sound and, when the next-event holds true,
 * the launch of a lesson, unit test or practice screen chosen by sessionType. showResultImage sets
 * resultType, which renderState reads to pick a sound and playSound clears once a sound has
 * played. EventBus handlers for rating, feedback, reward-claim and call-session events run only
 * between onResume and onPause.
 */
package com.talveren.app.presentation.result

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.lifecycle.Observer

import app.main.core.extensions.onClickWithCoroutine
import app.feed.tracking.BaseActivity
import app.core.Screen
import app.ui.dialog.CourseCompleteDialog
import app.dialogs.CallSessionPitchDialog
import app.dialogs.EditTextDialog
import app.events.CallSessionEvent
import app.events.ClaimRewardEvent
import app.events.FeedbackSubmittedEvent
import app.events.RatingDialogEvent
import app.lesson.ui.ProgressDialog
import app.rating.RateUsDialog
import app.result.observers.backPressCoroutine
import app.result.observers.nextSessionCoroutine
import app.result.observers.QuizResultObserver
import app.result.observers.QuizResultViewModel
import app.result.observers.ReadyObserver
import app.result.observers.ResultViewState
import app.result.observers.screenshotCoroutine
import app.result.observers.SessionTypeObserver
import app.result.observers.StateObserver
import app.result.observers.UnitObserver
import app.result.observers.UserObserver
import app.shared.platform.util.view.render.formatDuration
import app.shared.platform.util.view.render.viewToBitmap
import app.logging.Logger

import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.domain.entities.course.Unit
import com.talveren.app.domain.entities.quiz.QuizResult
import com.talveren.app.domain.entities.quiz.QuizSessionType
import com.talveren.app.domain.entities.user.User
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatTextView
import com.talveren.app.presentation.dashboard.DashboardActivity
import com.talveren.app.presentation.lesson.LessonActivity
import com.talveren.app.presentation.practice.PracticeActivity
import com.talveren.app.presentation.unittest.UnitTestActivity

import java.io.File
import java.util.Random

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_result.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * Most non-private members are internal or public so that the observer objects created in
 * onCreate, which receive this activity, can read and change its state.
 */
class ResultActivity : BaseActivity() {

    /**
     * Injected before onCreate uses it; the observers and renderState depend on it being set.
     */
    @Inject
    lateinit var viewModel: QuizResultViewModel

    /**
     * Created lazily on the first loading state and reused afterwards, so repeated loading states
     * show the same dialog instead of stacking new ones.
     */
    private var loadingDialog: ProgressDialog? = null
    var quizResult: QuizResult? = null
    var sessionType: QuizSessionType? = null
    var unit: Unit? = null
    private var soundPool: SoundPool? = null
    /**
     * Shared by all loaded samples; playSound does nothing while it is false.
     */
    private var soundLoaded = false
    /**
     * Written by showResultImage and read by renderState; playSound resets it to 0, so a result
     * sound plays at most once per result once loading has succeeded.
     */
    private var resultType = 0 // success = 1, failed = 2 , no_state = 0

    internal var user: User? = null
    private var achievementMessage: String? = null
    private var parentScreen: Screen? = null
    internal var courseName: String? = null

    /**
     * Indexed by Random().nextInt(3) in showResultImage, so the list must keep exactly three
     * entries or the index can fall outside it.
     */
    private var successIcons = listOf<Int>(
        R.drawable.img_thumbs_up,
        R.drawable.ic_clap,
        R.drawable.ic_smile
    )
    private var failIcons = listOf<Int>(R.drawable.ic_thumbs_down, R.drawable.ic_sad)

    /**
     * Indexed by Random().nextInt(6); with six entries, nextInt(6) returning 5 selects the last
     * message, pos_feedback6.
     */
    private val positiveMessages = listOf(
        R.string.pos_feedback1,
        R.string.pos_feedback2,
        R.string.pos_feedback3,
        R.string.pos_feedback4,
        R.string.pos_feedback5,
        R.string.pos_feedback6
    )

    private val negativeMessages = listOf(
        R.string.negative_feedback1,
        R.string.negative_feedback2,
        R.string.negative_feedback3,
        R.string.negative_feedback4,
        R.string.negative_feedback5,
        R.string.negative_feedback6
    )


    /**
     * Start at 0 and are replaced by the sample IDs returned from SoundPool.load in initSoundPool;
     * they stay nullable because that load goes through a nullable pool.
     */
    private var coinSoundId: Int? = 0
    private var failSoundId: Int? = 0
    private var successSoundId: Int? = 0
    private var startSoundId: Int? = 0


    internal fun logCourseComplete() {
        val params = hashMapOf<String, Any>("source" to "Course complete")
        analyticsTracker.logEvent("free_session_awarded", params)
        Logger.log("Analytics Course Start$params")
    }

    /**
     * Builds the pool and starts loading all sound samples asynchronously; playSound can only play
     * once the load listener has marked a sample as loaded.
     */
    internal fun initSoundPool() {
        // On API 21 and later, the builder attaches game and sonification audio attributes; both
        // branches allow up to five simultaneous streams.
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
            // The pre-Lollipop constructor takes the stream count, the music audio stream and a
            // sample-rate quality of 0.
            SoundPool(5, AudioManager.STREAM_MUSIC, 0)
        }


        // Each load call returns a sample ID at once while decoding continues in the background,
        // so these IDs can be passed to play before the audio is ready.
        coinSoundId = soundPool?.load(this, R.raw.test_coins, 1)
        startSoundId = soundPool?.load(this, R.raw.start_button, 1)
        failSoundId = soundPool?.load(this, R.raw.test_failed, 1)
        successSoundId = soundPool?.load(this, R.raw.start_button, 1)


        // The listener runs once per sample; a status of 0 means success, and soundLoaded turns
        // true as soon as the first sample reports it.
        soundPool?.setOnLoadCompleteListener { _, sampleId, status ->

            if (status == 0) {
                soundLoaded = true

                Logger.log("Song Loaded")

                Logger.log("Song SoundIdCoin " + coinSoundId)
                Logger.log("Song SoundIdCoin " + failSoundId)


            } else {
                Logger.log("Song Error Loading")
                Toast.makeText(this, "Error Loading", Toast.LENGTH_SHORT).show()
            }
        }

    }


    internal fun showCourseCompleteDialog() {
        CourseCompleteDialog().show(supportFragmentManager, "CourseCompleteDialog")
    }

    /**
     * Lessons and practice always count as a success; unit tests follow result.isSuccess. Other
     * session types, or a null isSuccess, leave the image, message and resultType untouched.
     */
    internal fun showResultImage(result: QuizResult) {
        if (result.quizSessionType == QuizSessionType.GRAMMAR_LESSON
            || result.quizSessionType == QuizSessionType.CONVERSATION_LESSON || result.quizSessionType == QuizSessionType.PRACTICE
        ) {
            // Picks one of the three success icons and one of the six positive messages at random;
            // the tag value true is what the animation check below reads.
            imageResult!!.setImageResource(successIcons[Random().nextInt(3)])
            imageResult!!.tag = true
            textMessage!!.text = resources.getString(positiveMessages[Random().nextInt(6)])
            resultType = 1

        } else if (result.quizSessionType == QuizSessionType.GRAMMAR_UNIT_TEST) {

            // Copied into a local val so the nullable property can be smart-cast inside the
            // checks.
            val isSuccess = result.isSuccess
            if (isSuccess != null) {
                if (isSuccess) {

                    imageResult!!.setImageResource(successIcons[Random().nextInt(3)])
                    imageResult!!.tag = true
                    textMessage!!.text =
                        resources.getString(positiveMessages[Random().nextInt(6)])
                    resultType = 1

                } else {
                    // A failure always shows the sad icon rather than a random fail icon, and tags
                    // the image false so no scale animation is attached.
                    imageResult!!.setImageResource(R.drawable.ic_sad)
                    imageResult!!.tag = false
                    textMessage!!.text =
                        resources.getString(negativeMessages[Random().nextInt(6)])
                    resultType = 2
                }
            }

        }

        // Only success images, which are tagged true, get the scale animation; an untagged or
        // false-tagged image stays static.
        if (imageResult != null && imageResult.tag == true) {
            val anim = AnimationUtils.loadAnimation(this, R.anim.scale)
            imageResult.animation = anim
        }
    }


    /**
     * Hands the event's target language to the inherited deep-link handler with RESULT as the
     * source screen, then closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bookCallSessionEvent(event: CallSessionEvent) {
        Logger.log("Handle Deep Link " + event.targetLanguage)
        handleDeepLink2(event.targetLanguage, Screen.RESULT)
        finish()
    }

    /**
     * Builds the coins_awarded analytics payload; for example, 12.0 coins awarded with a user
     * present gives coins=12, multiplier, event=<session type> and lang_pair.
     */
    internal fun logCoinsAwarded(result: QuizResult) {
        val params: MutableMap<String, Any> = HashMap()
        // The coins key is left out entirely when coinsAwarded is null, not sent as 0.
        result.coinsAwarded?.toInt()?.let { params["coins"] = it }
        params["multiplier"] = result.multiplier
        params["event"] = result.quizSessionType.toString()
        // lang_pair is added only when a user has been loaded; without one the event is sent
        // without it.
        user?.let {user ->
            user.getCurrentCourseLangPair().let {
                params["lang_pair"] = it
            }
        }
        analyticsTracker.logEvent("coins_awarded", params)
        Logger.log("Analytics Coins$params")
    }

    private fun logFeedbackSubmitted(feedback: String){
        val pararms = hashMapOf<String, Any>("feedback" to feedback)
        analyticsTracker.logEvent("feedback_submitted", pararms)
        Logger.log("Analytics Start$pararms")
    }

    private fun logRateUsAction(response: String){
        val params = hashMapOf<String,Any>()
        params["source"] = Screen.RESULT.toString()
        params["response"] = response
        analyticsTracker.logEvent("rate_us_action", params)
        Logger.log("Analytics Start$params")
    }


    internal fun showMessageDialog(message: String) {

        CallSessionPitchDialog(this, message).show()
    }


    /**
     * Goes to the parent screen instead of running the default back behavior, so back never just
     * finishes this activity.
     */
    override fun onBackPressed() {
        navigateToParentScreen()
    }

    /**
     * Wires the views, reads the launch extras, attaches the view-model observers, and only then
     * asks the view model to load via retry().
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The layout must be set before any synthetic view property such as imageBack is accessed.
        setContentView(R.layout.activity_result)
        hookNoop()
        imageBack.onClickWithCoroutine(handler = { backPressCoroutine(it, this@ResultActivity) })

        // Both extras are optional; a missing achievement message leaves the share card text null,
        // and a missing or non-Screen parent_screen becomes null.
        achievementMessage = intent?.extras?.getString("achievement_message", null)
        parentScreen = intent.getSerializableExtra("parent_screen") as? Screen

        // Each observer receives this activity so it can update the fields and call the render
        // methods declared here.
        viewModel.apply {
            user.observe(this@ResultActivity, UserObserver(this@ResultActivity))
            quizResult.observe(
                this@ResultActivity,
                QuizResultObserver(this@ResultActivity)
            )
            sessionType.observe(
                this@ResultActivity, SessionTypeObserver(this@ResultActivity)
            )
            viewState.observe(this@ResultActivity, StateObserver(this@ResultActivity))
            currentUnit.observe(this@ResultActivity, UnitObserver(this@ResultActivity))
        }

        buttonNext.onClickWithCoroutine(handler = { nextSessionCoroutine(it, this@ResultActivity) })
        // Called after all five observers are attached, so every stream already has an observer
        // when loading starts.
        viewModel.retry()

        shareAchievement.onClickWithCoroutine(handler = { screenshotCoroutine(it, this@ResultActivity) })
    }

    /**
     * Frees the native sound resources; the pool must not be used after this.
     */
    override fun onDestroy() {
        soundPool?.release()

        super.onDestroy()
    }
    /**
     * Each event starts a new submitFeedback observation tied to this activity's lifecycle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedbackSubmitted(event: FeedbackSubmittedEvent){
        // true plays the start sound, logs the feedback and confirms; false and null both show the
        // generic error toast.
        viewModel.submitFeedback(event.feedback).observe(this, Observer { result ->
            when (result){
                true -> {
                    if (startSoundId != null) playSound(startSoundId!!)
                    logFeedbackSubmitted(event.feedback)
                    Toast.makeText(this,R.string.user_feedback_submitted,Toast.LENGTH_SHORT).show()
                }
                false ->
                    Toast.makeText(this,R.string.something_went_wrong,Toast.LENGTH_SHORT).show()
                null ->
                    Toast.makeText(this,R.string.something_went_wrong,Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Unregisters on pause to match the register call in onResume, so subscriber methods fire only
     * while this screen is in the foreground.
     */
    override fun onPause() {
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    /**
     * A positive answer records the review through the view model and opens the app's store page
     * by package name; a negative one opens a feedback text dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRatingDialogResult(event: RatingDialogEvent){
        if (event.isPositive) {
            logRateUsAction("positive")
            analyticsTracker.logEvent("app_rated")
            viewModel.markUserReviewed()
                .observe(this@ResultActivity, ReadyObserver)
            // Uses ACTION_VIEW on a web URL built from packageName, so any app that can handle
            // that URL may open it.
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=$packageName&reviewId=0")
            )
            startActivity(intent)
        } else {
            logRateUsAction("negative")
            EditTextDialog(
                this@ResultActivity,
                getString(R.string.give_feedback),
                messageText = getString(R.string.feedback_dialog_text)
            ).show()
        }
    }

    /**
     * Registration happens after super.onResume so events are delivered only to a resumed
     * activity.
     */
    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    /**
     * Opens the dashboard with should_redeem_session set to true and closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onclaimReward(event : ClaimRewardEvent){
        startActivity<DashboardActivity>(Pair("should_redeem_session" , true))
        finish()
    }



    /**
     * Renders an off-screen share card for the result and returns it as a bitmap, or null for
     * session types that have no card.
     */
    internal fun createAchievementBitmap(result: QuizResult): Bitmap? {
        // Inflating against layoutRoot without attaching gives the card that parent's layout
        // params while keeping it out of the visible hierarchy.
        val layout = LayoutInflater.from(this).inflate(
            R.layout.layout_result_achievement,
            layoutRoot,
            false
        ).apply {
            findViewById<TextView>(R.id.textMessage).text = achievementMessage
            // The return null in the else branch leaves the whole function, so for example
            // COURSE_FINISHED yields no bitmap.
            when (result.quizSessionType) {
                QuizSessionType.GRAMMAR_LESSON -> {
                    findViewById<ImageView>(R.id.imageBackground)
                        .setImageResource(R.drawable.img_background_achievement_blue)
                    findViewById<TextView>(R.id.textTitle).text =
                        getString(R.string.achievement_title_lesson_completed)
                }
                QuizSessionType.GRAMMAR_UNIT_TEST -> {
                    findViewById<ImageView>(R.id.imageBackground)
                        .setImageResource(R.drawable.img_background_achievement_blue)
                    findViewById<TextView>(R.id.textTitle).text =
                        getString(R.string.achiement_title_unit_completed)
                    val level = unit?.name?.split("-")?.first()
                }
                QuizSessionType.PRACTICE -> {
                    findViewById<ImageView>(R.id.imageBackground)
                        .setImageResource(R.drawable.img_background_achievement_purple)
                    findViewById<TextView>(R.id.textTitle).text =
                        getString(R.string.achiement_title_practice_completed)
                }
                QuizSessionType.CONVERSATION_LESSON -> {
                    findViewById<ImageView>(R.id.imageBackground)
                        .setImageResource(R.drawable.img_background_achievement_purple)
                    findViewById<TextView>(R.id.textTitle).text =
                        getString(R.string.achievement_title_lesson_completed)
                }
                else -> return null
            }
            // A null coin count is shown as 0; a fractional count is truncated by toInt, so 7.9
            // shows as 7.
            findViewById<VectorCompatTextView>(R.id.textCoinsAwarded).text =
                (result.coinsAwarded?.toInt() ?: 0).toString()

            findViewById<TextView>(R.id.textCourse).text =
                getString(R.string.learning_language, courseName)

            // Joins the formatted duration and the short seconds label with a single space.
            findViewById<TextView>(R.id.textTimeTaken).text = String.format(
                "%s %s", formatDuration(
                    result.totalDurationInMillis
                ), getString(R.string.seconds_short)
            )
        }
        // The card is never attached to a window, so it must be measured at an exact 640 by 340
        // pixels and laid out by hand before it can be drawn.
        layout.measure(
            View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(340, View.MeasureSpec.EXACTLY)
        )
        // Places the card at the origin using the measured size, which gives viewToBitmap a
        // non-zero area to draw.
        layout.layout(0, 0, layout.measuredWidth, layout.measuredHeight)
        return viewToBitmap(
            v = layout
        )
    }

    /**
     * Does nothing without a unit; with one, the unit's lesson list must not be empty, since
     * first() throws NoSuchElementException on an empty list.
     */
    internal fun updateNextTitle() {
        unit?.also {
            findViewById<TextView>(R.id.textNextTitle).text = it.lessons.first().name
        }
    }

    /**
     * Applies one view state in a fixed order: loading dialog, error toast, layout visibility,
     * rating prompt, result sound, then navigation.
     */
    internal fun renderState(state: ResultViewState) {
        if (state.showLoading) {
            Logger.log("Show Loading")
            if (loadingDialog == null)
                loadingDialog = ProgressDialog(this)
            loadingDialog!!.show()
        } else {
            Logger.log("Don't Show Loading")
            loadingDialog?.dismiss()
        }
        // The error toast appears only when the wrapped content is true; a null showError or a
        // false content shows nothing.
        state.showError?.let {
            if (it.content == true)
                Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT)
                    .show()
        }

        // The visibility set here is read back twice below, so the rating prompt and the result
        // sound happen only while the result layout is shown.
        findViewById<RelativeLayout>(R.id.layoutRoot).visibility =
            if (state.showLayout) View.VISIBLE else View.GONE

        // The rating dialog is shown on every visible-layout state for which shouldShowRating()
        // returns true.
        if (findViewById<RelativeLayout>(R.id.layoutRoot).visibility == View.VISIBLE && viewModel.shouldShowRating()) {
            RateUsDialog(this).show()
        }
        // resultType 1 plays the coin sound and 2 the fail sound; because playSound resets it to
        // 0, a later state does not replay it unless showResultImage sets it again.
        if (findViewById<RelativeLayout>(R.id.layoutRoot).visibility == View.VISIBLE) {
            when (resultType) {
                1 -> {

                    if (coinSoundId != null) playSound(coinSoundId!!)

                    Logger.log("Song Count " + resultType)
                }

                2 -> {

                    if (failSoundId != null) playSound(failSoundId!!)

                    Logger.log("Song Count " + resultType)
                }

                else -> {
                }
            }
        }

        // Navigation happens only when the event content is exactly true; null or false leaves the
        // learner on this screen.
        when (state.navigateToNextEvent?.content) {

            true -> {

                if (successSoundId != null)  playSound(successSoundId!!)


                // Each branch launches the next activity with parent_screen passed through and
                // then finishes; a null sessionType or an unlisted type does nothing.
                when (sessionType) {
                    QuizSessionType.GRAMMAR_LESSON -> {
                        // Without a loaded unit, this branch neither navigates nor finishes; with
                        // one, it opens the unit's first lesson as a grammar module.
                        unit?.let { currentUnit ->
                            startActivity<LessonActivity>(
                                Pair("module_type", ModuleType.GRAMMAR),
                                Pair("lesson_id", currentUnit.lessons.first().id),
                                Pair("unit_id", currentUnit.id),
                                Pair("parent_screen", parentScreen)
                            )
                            finish()
                        }
                    }
                    QuizSessionType.GRAMMAR_UNIT_TEST -> {
                        // Returning here ends renderState early; since navigation is the last
                        // step, nothing else is skipped.
                        val unit = unit ?: return
                        startActivity<UnitTestActivity>(
                            Pair("unit_id", unit.id),
                            Pair("parent_screen", parentScreen)
                        )
                        finish()
                    }
                    QuizSessionType.PRACTICE -> {
                        startActivity<PracticeActivity>(
                            Pair("parent_screen", parentScreen)
                        )
                        finish()
                    }
                    QuizSessionType.CONVERSATION_LESSON -> {
                        val unit = unit ?: return
                        // Uses firstOrNull, so a unit with no lessons stops here instead of
                        // throwing, unlike the grammar branch.
                        val conversation = unit.lessons.firstOrNull() ?: return
                        startActivity<LessonActivity>(
                            Pair("lesson_id", conversation.id),
                            Pair("unit_id", unit.id),
                            Pair("conv_learn_color", conversation.backgroundColor),
                            Pair("conv_learn_back_IMG", conversation.backgroundImage),
                            Pair("module_type", ModuleType.CONVERSATION),
                            Pair("parent_screen", parentScreen)
                        )
                        finish()
                    }
                    // A finished course goes to the parent screen the same way the back button
                    // does.
                    QuizSessionType.COURSE_FINISHED -> {
                        onBackPressed()
                    }
                    else -> {
                    }
                }
            }
            else -> {
            }
        }

    }

    /**
     * Tries to share directly to one specific messaging package and falls back to the system
     * chooser when that app cannot be found.
     */
    internal fun shareResult(file: File?) {

        val CHECK_APP: String = "com.whatsapp"


        val mintent = Intent()
        val result = getString(R.string.referral_desc_txt, courseName)
        val urlApp = "https://links.example/share"
        val resultPwd = "$result $urlApp"




        mintent.action = Intent.ACTION_SEND
        mintent.putExtra(Intent.EXTRA_TEXT, resultPwd)
        mintent.type = "text/plain"
        // Setting a package makes startActivity throw ActivityNotFoundException when that package
        // is not installed, which triggers the fallback below.
        mintent.setPackage(CHECK_APP)

        // With a file, the share carries the image as a content URI and the MIME type switches
        // from plain text to image/jpeg.
        if (file != null) {

            // The authority must match a FileProvider declared under the package name plus
            // .provider, and the file must sit in a path that provider exposes, or getUriForFile
            // throws.
            val bmpUri: Uri? = FileProvider.getUriForFile(
                this,
                applicationContext.packageName + ".provider", file
            )

            mintent.putExtra(Intent.EXTRA_STREAM, bmpUri)
            mintent.type = "image/jpeg"

            mintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // Only ActivityNotFoundException is caught; any other failure from startActivity
        // propagates.
        try {
            startActivity(mintent)
        } catch (e: ActivityNotFoundException) {

            // The fallback repeats the attachment logic without a target package; its text is the
            // referral description alone.
            val shereIntent = Intent(Intent.ACTION_SEND)

            val result = getString(R.string.referral_desc_txt, courseName)

            shereIntent.type = "text/plain"
            if (file != null) {

                val bmpUri: Uri? = FileProvider.getUriForFile(
                    this,
                    applicationContext.packageName + ".provider", file
                )

                shereIntent.putExtra(Intent.EXTRA_STREAM, bmpUri)
                shereIntent.type = "image/jpeg"
                shereIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            shereIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            shereIntent.putExtra(Intent.EXTRA_TEXT, result)
            startActivity(Intent.createChooser(shereIntent, null))
        }

    }


    /**
     * Plays the given sample once at full volume on both channels with priority 1, no looping and
     * normal speed, but only after a sample has loaded.
     */
    private fun playSound(soundId: Int) {

        if (soundLoaded) {

            Logger.log("Song Playing")

            // play the loaded sound
            soundPool?.play(
                soundId, // Sound effect to play
                1f, // Left volume
                1f, // Right volume
                1, // Priority
                0, // Loop mode, 0 is no loop, -1 is loop forever
                1f // Playback rate, range is 0.5-2.0
            )

            // Clearing resultType here, and only when a sound actually played, lets renderState
            // try the result sound again on a later state if loading was not done yet.
            resultType = 0
        }
    }


}
