/*
 * Shows the home screen and keeps it in step with a HomeViewModel. Each HomeViewState is drawn by
 * renderState, and one-shot events in it open a dialog or start another activity. Booking data is
 * turned into display strings and a live countdown to the next session. A SoundPool and EventBus
 * coin events play a reward sound and animation. Views, sounds and the bus are set up in
 * onCreateView, onViewCreated and onResume, and are torn down in onPause and onDestroy, so those
 * callbacks must keep their pairing.
 */
package app.presentation.home

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.media.SoundPool
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.browser.customtabs.CustomTabsIntent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import com.talveren.app.premium.R
import app.eventbus.index.ViewIds
import app.analytics.AnalyticsManager
import com.talveren.app.chat.setImageResource
import app.chat.setOnClickAction
import com.talveren.app.domain.entities.booking.BookingData
import com.talveren.app.domain.entities.quiz.QuizSessionType
import app.feed.tracking.BaseFragment
import app.banner.BannerPagerAdapter
import com.talveren.app.presentation.chat.ChatActivity
import com.talveren.app.presentation.common.DotsProgress
import com.talveren.app.presentation.common.views.VectorCompatButton
import app.core.Screen
import app.events.AnimateCoinsEvent
import com.talveren.app.presentation.lesson.LessonActivity
import com.talveren.app.presentation.model.BannerItem
import com.talveren.app.presentation.practice.PracticeActivity
import app.rating.RateUsDialog
import com.talveren.app.presentation.unittest.UnitTestActivity
import app.web.CustomTabsHelper
import app.web.WebviewFallback
import app.util.DateFormatter
import org.jetbrains.anko.internals.AnkoInternals

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Every view is found in layoutView on each use, and no binding is cached. Most UI state lives in
 * the views themselves, apart from the booking strings and nextSessionType held below.
 */
class HomeFragment : BaseFragment() {

    /**
     * Must be injected before onViewCreated, because that method subscribes to its LiveData fields
     * at once.
     */
    @Inject
    lateinit var viewModel: HomeViewModel
    /**
     * Stays null until showSessionCountdown first needs a timer for a session less than a day
     * away. After that it is reused and never rebuilt.
     */
    var countDownTimer: SessionCountdownTimer? = null
    var sessionId: String? = null
    var sessionTypeLabel: String? = null
    var currency: String? = null
    var paymentMethod: String? = null
    /**
     * Whole days from today's local date to the booking date, as text, set by updateBookingInfo.
     * For example, a session the day after tomorrow gives "2".
     */
    var daysUntilSession: String? = null
    var paidAmount: String? = null
    /**
     * Filled by updateBookingInfo as a localized "from start to end" string built from the booking
     * time plus duration.
     */
    var timeRangeText: String? = null
    var formattedDate: String? = null
    /**
     * Created in onViewCreated and released in onDestroy. Any sound id loaded from it means
     * nothing after release.
     */
    var soundPool: SoundPool? = null
    /**
     * Holds the id returned by SoundPool.load. It is null if soundPool was null when loading ran.
     */
    var startSoundId: Int? = 0
    private var coinsSoundId: Int? = 0
    /**
     * playSound stays silent while this is false, whatever the pool holds.
     */
    var soundEnabled = false
    var pagerAdapter: BannerPagerAdapter? = null
    private var rewardCount = 0
    var banners: ArrayList<BannerItem>? = null

    @Inject
    lateinit var preferences: AnalyticsManager
    /**
     * Assigned in onCreateView. Touching it before then throws
     * UninitializedPropertyAccessException, since it is lateinit.
     */
    lateinit var layoutView: View
    /**
     * Remembers the session kind from the last nextSessionType event, so a later currentUnitEvent
     * can be worded to match. While it is NONE, unit events change no text.
     */
    private var nextSessionType = QuizSessionType.NONE
    /**
     * Session length in minutes, as text. It stays null until updateBookingInfo runs, and while it
     * is null showSessionCountdown never treats a session as joinable.
     */
    var duration: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false for attachToRoot leaves attaching to the fragment manager. The same view
        // is kept for every later lookup.
        layoutView = inflater.inflate(R.layout.fragment_home, container, false)
        return layoutView
    }

    override fun onDestroy() {
        // Frees the pool's native resources. The safe call covers a fragment whose view was never
        // created.
        soundPool?.release()
        super.onDestroy()
    }

    /**
     * Unregistering here balances the register call at the end of onResume. EventBus throws if the
     * same subscriber registers twice, so the two calls must stay paired.
     */
    override fun onPause() {
        layoutView.findViewById<RelativeLayout>(ViewIds.layoutFifiBody).clearAnimation()
        layoutView.findViewById<ImageView>(ViewIds.imageShadow).clearAnimation()
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    /**
     * Delivered on the main thread, and only between onResume and onPause, while this fragment is
     * registered. A coin count of zero or below does nothing at all.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun animateCoins(event: AnimateCoinsEvent) {
        val coins = event.coins
        val rewardText = getString(R.string.you_have_rewarded, coins)
        if (coins > 0) {
            val toast = Toast.makeText(requireActivity(), rewardText, Toast.LENGTH_SHORT)
            toast.show()
            val coinsImage =
                requireView().findViewById<ImageView>(ViewIds.imageCoins)
            // Assigning the loaded scale animation to the coin icon makes it play, and reloading
            // creates a fresh animation for each event.
            coinsImage.animation = AnimationUtils.loadAnimation(context, R.anim.scale_anim_coins)
            // Skipped when no pool existed at load time, so coinsSoundId is null.
            coinsSoundId?.let { playSound(it) }
        }
    }

    /**
     * The arguments are full left and right volume, priority 1, loop 0 (play once) and normal rate
     * 1. Nothing happens when sound is disabled or the pool is gone.
     */
    public fun playSound(sound: Int) {
        if (soundEnabled) {
            Timber.d("Song Playing")
            soundPool?.play(sound, 1f, 1f, 1, 0, 1f)
        }
    }

    /**
     * Runs on every return to the foreground. The floating animation, the data refresh, the
     * booking observer and the bus registration are all set up again here.
     */
    override fun onResume() {
        super.onResume()
        layoutView.findViewById<RelativeLayout>(ViewIds.layoutFifiBody).clearAnimation()
        layoutView.findViewById<ImageView>(ViewIds.imageShadow).clearAnimation()
        //Animation for floating up and down at bottn of home screen
        val valueAnimator =
            ObjectAnimator.ofFloat(
                requireView().findViewById<RelativeLayout>(ViewIds.layoutFifiBody),
                "translationY", -25f
            )
        // The body moves to -25 pixels over 900 ms, then back, forever.
        valueAnimator.duration = 900
        valueAnimator.repeatMode = ValueAnimator.REVERSE
        valueAnimator.repeatCount = ValueAnimator.INFINITE

        val shadowAnimation =
            ObjectAnimator.ofFloat(requireView().findViewById<ImageView>(ViewIds.imageShadow), "scaleX", .7f)
        // The shadow uses the same 900 ms period and REVERSE mode. It shrinks to 70% width exactly
        // while the body rises, so the two stay in step.
        shadowAnimation.duration = 900
        shadowAnimation.repeatMode = ValueAnimator.REVERSE
        shadowAnimation.repeatCount = ValueAnimator.INFINITE

        val animatorSet = AnimatorSet()
        // Starting both through one AnimatorSet launches them on the same frame, which keeps their
        // phases matched.
        animatorSet.playTogether(valueAnimator, shadowAnimation)
        animatorSet.start()
        val lefEyeAniamtion =
            ObjectAnimator.ofFloat(requireView().findViewById<ImageView>(ViewIds.imageLeftEye), "scaleY", 0.6f)
        lefEyeAniamtion.duration = 500
        lefEyeAniamtion.repeatMode = ValueAnimator.RESTART
        lefEyeAniamtion.repeatCount = 1

        val righEyeAniamtion =
            ObjectAnimator.ofFloat(requireView().findViewById<ImageView>(ViewIds.imageRightEye), "scaleY", 0.6f)
        righEyeAniamtion.duration = 500
        righEyeAniamtion.repeatMode = ValueAnimator.RESTART
        righEyeAniamtion.repeatCount = 1
        // Refresh is requested before the booking LiveData is observed. The observer then gets the
        // current value and any refreshed one.
        viewModel.refresh()
        viewModel.getBookingDomain().observe(this,
            BookingSessionObserver(this)
        )
        // Registration comes last, so coin events only arrive once the views and observers above
        // are ready.
        EventBus.getDefault().register(this)


    }

    /**
     * Runs once per view. It loads sounds, wires click handlers and subscribes to the view model's
     * state, banners, user and module streams, with this fragment as lifecycle owner.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        soundPool = DateFormatter.createSoundPool()
        // SoundPool.load decodes in the background and returns an id at once. The sound cannot be
        // played until the load-complete callback fires.
        startSoundId = soundPool?.load(context, R.raw.start_button, 1)
        coinsSoundId = soundPool?.load(context, R.raw.test_coins, 1)
        // The listener is attached after both loads start. It still receives their completion
        // callbacks, because loading is asynchronous.
        soundPool?.setOnLoadCompleteListener(
            SongLoadListener(this)
        )
        setImageResource(layoutView.findViewById(ViewIds.imageFeedback), R.drawable.ic_feedback_image)
        setOnClickAction(
            requireView().findViewById<TextView>(ViewIds.sessionDetails),
            action = { with(OpenUpcomingSessionAction(this@HomeFragment)) { invoke(it) } })
        setOnClickAction(
            requireView().findViewById<VectorCompatButton>(ViewIds.buttonStart),
            action = { viewModel.onStartClicked() })
        setOnClickAction(
            requireView().findViewById<VectorCompatButton>(ViewIds.buttonCommunity),
            action = { with(CommunityClickAction()) { invoke(it) } })
        setOnClickAction(
            requireView().findViewById<VectorCompatButton>(ViewIds.buttonRedeem),
            action = { with(SessionRedeemClickAction(this@HomeFragment)) { invoke(it) } })
        // Every new state is drawn in full by renderState.
        viewModel.state.observe(this,
            Observer { renderState(it) }
        )
        setOnClickAction(
            requireView().findViewById<TextView>(ViewIds.textGiveFeedback),
            action = { viewModel.markDialogShown() })

        viewModel.banners.observe(this,
            OffersObserver(this)
        )
        viewModel.nextSessionSignal.observe(this, Observer {})
        viewModel.user?.observe(this,
            UserInfoObserver(this)
        )
        viewModel.modules.observe(this,
            ModuleProgressObserver(this)
        )
        setOnClickAction(
            requireView().findViewById<VectorCompatButton>(ViewIds.buttonRetry),
            action = { viewModel.refresh() })
    }

    /**
     * Turns a booking into the strings held in the fields above. When amount is 0, paidAmount and
     * currency keep whatever they held before.
     */
    fun updateBookingInfo(bookingData: BookingData) {
        if (bookingData.amount != 0) {
            if (bookingData.paidAmount != "null") {
                paidAmount = bookingData.paidAmount
                currency = bookingData.purchasedItem?.purchaseData?.currency
            } else {
                paidAmount = bookingData.amount.toString()
                currency = bookingData.purchasedItem?.purchaseData?.currency
            }
        }

        paymentMethod = bookingData.paymentMethod
        // Only the exact value "CHAT_SESSION" selects the chat label. Any other value, including
        // null, gets the call label.
        sessionTypeLabel =
            if (bookingData.sessionType.equals("CHAT_SESSION")) resources.getString(R.string.chat_session)
            else getString(R.string.call_session)
        // A missing duration falls back to 15 minutes. Later toInt calls throw
        // NumberFormatException if the value is not a plain number.
        duration = if (bookingData.duration == null) {
            "15"
        } else {
            bookingData.duration
        }
        val date = bookingData.date
        if (date != null) {
            // The pattern is parsed in the device's default time zone, so the parsed date is local
            // midnight. A malformed date string makes parse throw ParseException.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
            val d = dateFormat.parse(date)
            // Formatting and re-parsing now drops the time of day, leaving today's local midnight
            // as the other end of the difference.
            val difference: Long = d.time - dateFormat.parse(dateFormat.format(Date())).time
            // Both ends are local midnights, and rounding absorbs a daylight-saving hour. So a
            // session tomorrow gives 1 day, whatever the time of the call.
            val differenceData = Math.round(difference.toDouble() / (1000 * 60 * 60 * 24))
            daysUntilSession = differenceData.toInt().toString()
            formattedDate = DateFormatter.formatDate(d)
            Timber.d("DateInString " + formattedDate + "New Date" + date)
            Timber.d("Date $formattedDate")
        }
        val time = bookingData.time
        if (time != null) {
            val cal = Calendar.getInstance()
            // Only hours and minutes are parsed, and the end time wraps past midnight. For
            // example, "23:50" with duration "15" gives 23:50 to 00:05, and "09:30" with "45"
            // gives 09:30 to 10:15.
            val df = SimpleDateFormat("HH:mm")
            val dt: Date = df.parse(time)
            cal.time = dt
            val startTime = df.format(cal.time)
            cal.add(Calendar.MINUTE, duration!!.toInt())
            val toTime = df.format(cal.time)
            timeRangeText =
                resources.getString(
                    R.string.from_to,
                    DateFormatter.formatTime(startTime), DateFormatter.formatTime(toTime)
                )

        }

    }

    /**
     * Loading, error, message and offer flags are applied on every call. Dialog, session-type,
     * unit and navigation events come wrapped, and getContentIfNotHandled returns them only once,
     * so a re-delivered state after rotation does not repeat them.
     */
    fun renderState(state: HomeViewState) {
        //Show spinner when loading.
        if (state.showLoading)
            layoutView.findViewById<ProgressBar>(ViewIds.progressHome).visibility = VISIBLE
        else
            layoutView.findViewById<ProgressBar>(ViewIds.progressHome).visibility = GONE
        if (state.showUserError) {
            // The error layout replaces the goal area and tints the scroll background. The else
            // branch restores only the two visibilities, not the background.
            layoutView.findViewById<NestedScrollView>(ViewIds.scrollHome)
                .setBackgroundColor(resources.getColor(R.color.whitishBackground))
            layoutView.findViewById<LinearLayout>(ViewIds.linearNoNetworkContainer).visibility =
                VISIBLE
            layoutView.findViewById<RelativeLayout>(ViewIds.layoutGoal).visibility = GONE
            setImageResource(
                requireView().findViewById<ImageView>(ViewIds.imageViewNoInternet),
                R.drawable.ic_something_wrong
            )
        } else {
            layoutView.findViewById<LinearLayout>(ViewIds.linearNoNetworkContainer).visibility = GONE
            layoutView.findViewById<RelativeLayout>(ViewIds.layoutGoal).visibility = VISIBLE
        }

        // The dots row is hidden once the main message is ready to show.
        requireView().findViewById<RelativeLayout>(ViewIds.layoutProgressDots).visibility =
            if (state.showFifiMessage) GONE else VISIBLE
        requireView().findViewById<ImageView>(ViewIds.triangle).visibility = VISIBLE
        if (state.showFifiMessageProgress) {
            layoutView.findViewById<DotsProgress>(ViewIds.progressDots).startDotAnimation()
            layoutView.findViewById<DotsProgress>(ViewIds.progressDots).visibility = VISIBLE
            layoutView.findViewById<TextView>(ViewIds.textMessageSmall).visibility = GONE
            layoutView.findViewById<TextView>(ViewIds.textMessageMain).visibility = GONE
        } else {
            layoutView.findViewById<DotsProgress>(ViewIds.progressDots).clearAnimation()
            layoutView.findViewById<DotsProgress>(ViewIds.progressDots).visibility = GONE
            layoutView.findViewById<TextView>(ViewIds.textMessageSmall).visibility = VISIBLE
            layoutView.findViewById<TextView>(ViewIds.textMessageMain).visibility = VISIBLE
        }
        layoutView.findViewById<ViewPager>(ViewIds.carouselViewPager).visibility =
            if (state.showOffer) VISIBLE else GONE

        // The context check keeps requireContext from throwing when the fragment is detached while
        // the event is delivered.
        if (state.showFeedbackDialog?.getContentIfNotHandled() == true && context != null) {
            val dialog = RateUsDialog(requireContext())
            dialog.show()
        }
        // This is handled before currentUnitEvent, so a state carrying both events words the unit
        // text for the new session kind. Only the grammar-lesson, grammar-unit-test and
        // conversation-lesson branches update nextSessionType.
        state.nextSessionType?.getContentIfNotHandled()?.let {
            when (it) {

                QuizSessionType.GRAMMAR_LESSON -> {
                    layoutView.findViewById<VectorCompatButton>(ViewIds.buttonStart).visibility =
                        VISIBLE
                    requireView().findViewById<VectorCompatButton>(ViewIds.buttonCommunity).visibility =
                        GONE
                    nextSessionType = QuizSessionType.GRAMMAR_LESSON
                }
                QuizSessionType.GRAMMAR_UNIT_TEST -> {
                    layoutView.findViewById<VectorCompatButton>(ViewIds.buttonStart).visibility =
                        VISIBLE
                    requireView().findViewById<VectorCompatButton>(ViewIds.buttonCommunity).visibility =
                        GONE
                    nextSessionType = QuizSessionType.GRAMMAR_UNIT_TEST
                }
                QuizSessionType.PRACTICE -> {
                    layoutView.findViewById<VectorCompatButton>(ViewIds.buttonStart).visibility =
                        VISIBLE
                    requireView().findViewById<VectorCompatButton>(ViewIds.buttonCommunity).visibility =
                        GONE
                    // For example, coinsToWin of 5 shows the practice message with the "earn 5
                    // coins" line below it. At 0 only the practice message is shown.
                    if (state.coinsToWin > 0) {
                        layoutView.findViewById<TextView>(ViewIds.textMessageMain).text =
                            getString(R.string.home_message_practice) +
                                    "\n" + getString(
                                R.string.earn_x_coins_in_this_Test,
                                state.coinsToWin
                            )
                    } else {
                        layoutView.findViewById<TextView>(ViewIds.textMessageMain).text =
                            getString(R.string.home_message_practice)
                    }
                }
                QuizSessionType.CONVERSATION_LESSON -> {
                    layoutView.findViewById<VectorCompatButton>(ViewIds.buttonStart).visibility =
                        VISIBLE
                    requireView().findViewById<VectorCompatButton>(ViewIds.buttonCommunity).visibility =
                        GONE
                    nextSessionType = QuizSessionType.CONVERSATION_LESSON
                }
                QuizSessionType.COURSE_FINISHED -> {
                    val tab = getString(R.string.tab_explore)
                    val textToDisplay = getString(R.string.fifi_chat_course_finished, tab)
                    layoutView.findViewById<TextView>(ViewIds.textMessageMain).text = textToDisplay
                    // INVISIBLE keeps the start button's space in the layout, whereas the other
                    // branches use GONE for the hidden button.
                    layoutView.findViewById<VectorCompatButton>(ViewIds.buttonStart).visibility =
                        INVISIBLE
                    layoutView.findViewById<VectorCompatButton>(ViewIds.buttonCommunity).visibility =
                        VISIBLE
                }

                QuizSessionType.DIAGNOSTIC_TEST -> {
                    val text = getString(R.string.fifi_home_message_start_dt)
                    layoutView.findViewById<TextView>(ViewIds.textMessageMain).text = text
                    requireView().findViewById<VectorCompatButton>(ViewIds.buttonStart).visibility =
                        VISIBLE
                    requireView().findViewById<VectorCompatButton>(ViewIds.buttonCommunity).visibility =
                        GONE

                }
                else -> {}
            }
        }


        // The event is taken from its wrapper even when the when below leaves through return@let.
        // So a unit event that arrives while nextSessionType is NONE or PRACTICE is dropped and
        // its text is left unchanged.
        state.currentUnitEvent?.getContentIfNotHandled()?.let { event ->
            layoutView.findViewById<TextView>(ViewIds.textMessageSmall).text = when (nextSessionType) {
                QuizSessionType.GRAMMAR_LESSON -> getString(
                    R.string.home_message_unit,
                    event.name?.split("-")?.let {
                        it[0]
                    } ?: ""
                )
                QuizSessionType.CONVERSATION_LESSON -> getString(
                    R.string.home_message_unit,
                    getString(R.string.module_name_conversation)
                )
                QuizSessionType.GRAMMAR_UNIT_TEST -> getString(
                    R.string.home_message_unit_test,
                    event.name?.split("-")?.let {
                        it[0]
                    } ?: ""
                )
                else -> return@let
            }


            var mainText = ""
            when (nextSessionType) {
                QuizSessionType.GRAMMAR_LESSON -> {
                    // first() throws NoSuchElementException if the unit has no lessons.
                    var lessonNumber = event.lessons.first().name?.split("-")?.let {
                        it[0]
                    } ?: ""
                    mainText = getString(R.string.home_message_lesson, lessonNumber)
                }
                QuizSessionType.CONVERSATION_LESSON -> {
                    var lessonNumber = event.lessons.first().name?.split("-")?.let { it[0] } ?: ""
                    mainText = getString(R.string.home_message_lesson, lessonNumber)
                }
                QuizSessionType.GRAMMAR_UNIT_TEST -> {
                    mainText = ""
                }
                else -> return@let
            }
            var textLessonsCleared = ""
            // Unit tests get the "in this test" coin wording, and every other kind gets the "in
            // this lesson" wording.
            textLessonsCleared = when (nextSessionType) {
                QuizSessionType.GRAMMAR_UNIT_TEST -> {
                    getString(R.string.earn_x_coins_in_this_Test, state.coinsToWin)
                }
                else -> {
                    getString(R.string.earn_x_coins_in_this_lesson, state.coinsToWin)
                }
            }
            // For example, a grammar lesson with coinsToWin 10 shows the lesson line, then the
            // earn-10-coins line. A unit test with 0 coins shows an empty main message.
            if (state.coinsToWin > 0) {
                layoutView.findViewById<TextView>(ViewIds.textMessageMain).text =
                    mainText + "\n" + textLessonsCleared
            } else {
                layoutView.findViewById<TextView>(ViewIds.textMessageMain).text = mainText
            }


        }
        // Maps the target screen to an activity and turns the param pairs into intent extras
        // through Anko. Null params mean no extras. Any other screen uses a plain return, which
        // exits renderState itself because let is inline.
        state.navigateEvent?.getContentIfNotHandled()?.let {
            val intent = when (it.screen) {
                Screen.LESSON -> AnkoInternals.createIntent(
                    requireActivity(),
                    LessonActivity::class.java,
                    it.params?.toTypedArray()
                        ?: emptyArray<Pair<String, Any?>>()
                )
                Screen.PRACTICE -> AnkoInternals.createIntent(
                    requireActivity(),
                    PracticeActivity::class.java,
                    it.params?.toTypedArray() ?: emptyArray<Pair<String, Any?>>()
                )
                Screen.FIFI_CHAT -> AnkoInternals.createIntent(
                    requireActivity(), ChatActivity::class.java,
                    it.params?.toTypedArray()
                        ?: emptyArray<Pair<String, Any?>>()
                )
                Screen.UNIT_TEST -> AnkoInternals.createIntent(
                    requireActivity(),
                    UnitTestActivity::class.java,
                    it.params?.toTypedArray()
                        ?: emptyArray<Pair<String, Any?>>()
                )
                else -> return
            }
            startActivity(intent)
            // Finishing the host activity means Back from the new screen does not return here.
            activity?.finish()
        }


    }

    /**
     * Picks one of three layouts. During the session window it shows group3 with a minutes
     * progress bar. At least a full day ahead it shows group2 with a day count. Otherwise it shows
     * the base group with a countdown timer. A null booking or a null sessionTime leaves the views
     * unchanged.
     */
    fun showSessionCountdown(bookingData: BookingData?) {
        if (bookingData?.sessionTime != null) {
            if (bookingData.sessionType == "CHAT_SESSION")
                layoutView.findViewById<TextView>(ViewIds.sessonTypeName).text =
                    resources.getString(R.string.chat_session)
            else {
                layoutView.findViewById<TextView>(ViewIds.sessonTypeName).text =
                    resources.getString(R.string.call_session)
                // The next button is hidden only for call sessions, and the chat path leaves it as
                // it was.
                layoutView.findViewById<VectorCompatButton>(ViewIds.next).visibility = GONE
            }
            val current = Calendar.getInstance()
            var differenceMs = bookingData.sessionTime!! - current.timeInMillis

            // calculate the number of days, hours, minutes and seconds between the dates
            val secondsInMilli: Long = 1000
            val minutesInMilli = secondsInMilli * 60
            val hoursInMilli = minutesInMilli * 60
            val daysInMilli = hoursInMilli * 24

            // Integer division splits the gap into parts. For example, 98,405,000 ms gives 1 day,
            // 3 hours, 20 minutes and 5 seconds. For a session in the past each part is zero or
            // negative.
            val elapsedDays = differenceMs / daysInMilli
            differenceMs = differenceMs % daysInMilli
            val elapsedHours = differenceMs / hoursInMilli
            differenceMs = differenceMs % hoursInMilli
            val elapsedMinutes = differenceMs / minutesInMilli
            differenceMs = differenceMs % minutesInMilli
            val elapsedSeconds = differenceMs / secondsInMilli
            Timber.d(
                "EllapsedTime " + elapsedDays + " " + elapsedHours + " " + elapsedMinutes + " " + elapsedSeconds
            )
            var timeInMillis = System.currentTimeMillis()
            var timeToJoin = false
            // Joinable means now lies between the start and the start plus duration minutes. For
            // example, with duration "15" the window is 900,000 ms long and both ends count as
            // inside.
            if (bookingData.sessionTime != null && duration != null) {
                timeToJoin =
                    timeInMillis <= bookingData.sessionTime!! + duration!!.toInt() * 60 * 1000 && timeInMillis >= bookingData.sessionTime!!

            }

            if (timeToJoin) {

                layoutView.findViewById<Group>(ViewIds.sessionStartedGroup2).visibility = GONE
                layoutView.findViewById<Group>(ViewIds.sessionStartedGroup).visibility = GONE
                layoutView.findViewById<Group>(ViewIds.sessionStartedGroup3).visibility = VISIBLE
                if (bookingData.sessionTime != null && duration != null) {
                    // The bar's maximum is the session length in minutes. Its progress is the
                    // whole minutes still remaining, not the minutes elapsed.
                    layoutView.findViewById<ProgressBar>(ViewIds.progressHome).max = duration!!.toInt()
                    val endTime =
                        bookingData.sessionTime!! + duration!!.toInt() * 60 * 1000
                    var s = Calendar.getInstance()
                    var millis = s.timeInMillis
                    val millisUntilFinished: Long = endTime - millis

                    val secondsInMilli: Long = 1000
                    val minutesInMilli = secondsInMilli * 60
                    val hoursInMilli = minutesInMilli * 60
                    val daysInMilli = hoursInMilli * 24

                    var differenceMs1 = millisUntilFinished
                    // The modulo operations leave only the minutes inside the current hour. For
                    // example, 6 minutes 30 seconds left in a 15-minute session sets progress to 6
                    // of 15. For sessions of 60 minutes or more, whole hours are dropped.
                    differenceMs1 = differenceMs1 % daysInMilli
                    val elapsedHours = differenceMs1 / hoursInMilli
                    differenceMs1 = differenceMs1 % hoursInMilli
                    val elapsedMinutes = (differenceMs1 / minutesInMilli).toInt()
                    if (elapsedMinutes < duration!!.toInt()) {

                        layoutView.findViewById<ProgressBar>(ViewIds.progressHome).progress =
                            elapsedMinutes
                    }

                }


            } else {

                // Only a gap of 24 hours or more counts. A session 23 hours away, or one already
                // past its window, falls to the countdown branch below.
                if (elapsedDays > 0) {

                    layoutView.findViewById<Group>(ViewIds.sessionStartedGroup2).visibility = VISIBLE
                    layoutView.findViewById<Group>(ViewIds.sessionStartedGroup).visibility = GONE
                    layoutView.findViewById<Group>(ViewIds.sessionStartedGroup3).visibility = GONE
                    requireView().findViewById<TextView>(ViewIds.daysCount).text =
                        elapsedDays.toString()


                } else {



                    layoutView.findViewById<Group>(ViewIds.sessionStartedGroup2).visibility = GONE
                    layoutView.findViewById<Group>(ViewIds.sessionStartedGroup).visibility = VISIBLE

                    layoutView.findViewById<Group>(ViewIds.sessionStartedGroup3).visibility = GONE
                    // The timer starts once per fragment instance, so later calls keep the first
                    // countdown running. CountDownTimer calls onFinish at once when the remaining
                    // time is zero or negative.
                    if (countDownTimer == null) {
                        var calender = Calendar.getInstance()
                        var currentTime = calender.timeInMillis
                        var timeDifference = bookingData.sessionTime!! - currentTime
                        countDownTimer = SessionCountdownTimer(timeDifference, 1000)
                        countDownTimer?.start()

                    }
                }

            }
            // The listener is set again on every call. Only the last one stays, so repeated calls
            // do not stack handlers.
            layoutView.findViewById<VectorCompatButton>(ViewIds.next).setOnClickListener {
                openDirectChat()
            }

        }


    }

    /**
     * Opens the fixed direct-chat page in a Custom Tab with the app's toolbar color.
     * CustomTabsHelper uses WebviewFallback when no tab provider is available. context!! throws if
     * the fragment is detached.
     */
    private fun openDirectChat() {
        val builder = CustomTabsIntent.Builder()

        val customTabsIntent: CustomTabsIntent = builder.setToolbarColor(
            ContextCompat.getColor(
                context!!,
                R.color.chromeTabs
            )
        ).build()

        CustomTabsHelper.openUrl(
            activity,
            customTabsIntent,
            Uri.parse("https://www.tutorchat.example/direct-chat"),
            WebviewFallback()
        )
    }

    /**
     * An inner class, so each tick can reach the fragment's layoutView. It ticks every 1000 ms
     * until the session start.
     */
    inner class SessionCountdownTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // Builds "hours:minutes-within-the-hour", then splits it again. For example, 7,380,000
            // ms gives "2:3", which is padded to "02" and "03", and 1,500,000 ms gives "0:25".
            val interval = (TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                .toString() + ":" + (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
            )).toString()).split(":")
            var hours: String = ""
            var min: String = ""
            if (interval[0].length == 2) {
                hours = interval[0]
            } else if (interval[0].length == 1) {
                hours = "0" + interval[0]
            }
            if (interval[1].length == 2) {
                min = interval[1]
            } else if (interval[1].length == 1) {
                min = "0" + interval[1]
            }
            // Under an hour only the minutes are shown, such as "25 min". Otherwise only the hours
            // are shown, such as "02 hrs", and the minutes are dropped.
            if (hours == "00") {
                layoutView.findViewById<TextView>(ViewIds.timeLeft)?.text = "$min min"
            } else {
                layoutView.findViewById<TextView>(ViewIds.timeLeft)?.text = "$hours hrs"
            }
        }

        override fun onFinish() {
            // When the countdown reaches the session start, the session layout becomes visible.
            layoutView.findViewById<ConstraintLayout>(ViewIds.layoutSession).visibility = VISIBLE
        }
    }


}
