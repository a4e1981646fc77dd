/*
 * Runs the shop screen. On view creation it asks the view model for offers, shops and the user,
 * then observes view state, offers and shop presentations to fill the list adapter and switch the
 * loading, error and offer views. While resumed it is registered on the default EventBus. A
 * selected shop item is logged to analytics and handed to the view model's openShop, and the open
 * event in the next view state plays a loaded sound and starts one of three activities. A
 * countdown to validTill drives the offer timer: it is restarted on resume and cancelled on pause,
 * while playback waits for SoundLoadListener to set songLoaded.
 */
package app.presentation.shop

import android.media.SoundPool
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsManager
import app.chat.setDrawable
import app.feed.tracking.BaseFragment
import app.core.Screen
import app.events.ShopItemSelectedEvent
import com.talveren.app.domain.entities.shop.ShopItemType
import com.talveren.app.domain.entities.user.User
import com.talveren.app.presentation.paymentcourse.PaidCourseActivity
import com.talveren.app.presentation.shop.shopitems.ShopItemDetailsActivity
import com.talveren.app.presentation.shop.shopitems.ShopItemsActivity
import com.talveren.app.premium.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_shop.*
import kotlinx.android.synthetic.main.fragment_shop.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals
import java.util.Calendar
import java.util.concurrent.TimeUnit
import timber.log.Timber

class ShopFragment : BaseFragment() {

    @Inject
    lateinit var viewModel: ShopViewModel

    @Inject
    lateinit var analyticsTracker: AnalyticsManager


    lateinit var layoutView: View
    var countDownTimer: CountDownTimer? = null
    /**
     * End of the current offer in epoch milliseconds, compared against Calendar time; when it is
     * null, onResume hides the offer and timer views.
     */
    var validTill: Long? = null
    val shopAdapter = ShopAdapter()
    private var soundPool: SoundPool? = null

    /**
     * Holds the id returned by SoundPool.load; renderState only plays it once songLoaded is true.
     */
    var soundId: Int? = 0
    /**
     * Set to true by SoundLoadListener when loading completes with status 0.
     */
    var songLoaded = false


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        layoutView = inflater.inflate(R.layout.fragment_shop, container, false)
        // All three loads start before any observer exists; their results are picked up by the
        // observers registered in onViewCreated and, for the user, in renderState.
        viewModel.loadOffers()
        viewModel.loadShops()
        viewModel.loadUser()

        return layoutView

    }

    override fun onDestroy() {
        // The pool is released only here, when the fragment itself is destroyed.
        soundPool?.release()
        super.onDestroy()

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onPause() {
        // Pairs with the register call in onResume, so shop item events are only handled while
        // resumed; the timer is cancelled and cleared so it stops writing to the views.
        EventBus.getDefault().unregister(this)
        super.onPause()
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            countDownTimer = null
        }

    }

    override fun onResume() {
        super.onResume()

        EventBus.getDefault().register(this)
        // Offers are reloaded on every resume, but the branch below uses whatever validTill holds
        // at this moment.
        viewModel.loadOffers()

        // With an end time, both offer views are shown and the countdown restarts from the
        // remaining time; otherwise both are hidden and any running timer is cancelled.
        validTill?.let { currentValidTill ->
            layoutView.offerLayout.visibility = View.VISIBLE
            layoutView.frameTimer.visibility = View.VISIBLE
            startCountdown(currentValidTill)
        } ?: run {
            layoutView.offerLayout.visibility = View.GONE
            layoutView.frameTimer.visibility = View.GONE
            if (countDownTimer != null) {
                countDownTimer?.cancel()
            }
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        soundPool = d.k.b.a.q0.m.d_2.a()
        // Loading is asynchronous; completion is reported to the listener set on the next line.
        soundId = soundPool?.load(context, R.raw.item_open, 1)
        soundPool?.setOnLoadCompleteListener(SoundLoadListener(this))


        layoutView.recyclerShopModules.layoutManager = LinearLayoutManager(context)
        layoutView.recyclerShopModules.adapter = shopAdapter

        // Each non-null state is rendered and null emissions are skipped.
        viewModel.viewStateLiveData.observe(viewLifecycleOwner, { state ->
            state?.run {
                renderState(this)

            }
        })

        viewModel.offers.observe(viewLifecycleOwner, OffersObserver(this))
        viewModel.shopPresentations.observe(viewLifecycleOwner, ShopListObserver(this))

        buttonRetry.setOnClickListener(BackClickListener(this))


    }

    /**
     * EventBus delivers this on the main thread, and only between onResume and onPause while the
     * fragment is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shopItemSelected(event: ShopItemSelectedEvent) {
        Timber.d(StringBuilder("Shop Item Selected").append(event.presentation).toString())
        // Analytics are logged only when the presentation has a name, but openShop is called
        // either way.
        event.presentation.name?.let { presentationName ->
            val params = HashMap<String, Any>()
            params["type"] = presentationName
            validTill?.let {
                // Example: a validTill 10,000 ms after now gives a positive difference, so
                // countdown_shown is true and countdown_time is taken from a second clock read,
                // possibly a few ms smaller. A past or equal validTill gives false.
                val diffValidTill = it - Calendar.getInstance().timeInMillis
                if (diffValidTill > 0) {
                    params["countdown_shown"] = true
                    params["countdown_time"] = it - Calendar.getInstance().timeInMillis
                } else {
                    params["countdown_shown"] = false
                }

            } ?: run {
                params["countdown_shown"] = false
            }

            analyticsTracker.logEvent("shop_category_selected", params)
            Timber.d(StringBuilder("Analytics Start Shop").append(params).toString())
        }
        viewModel.openShop(event.presentation)
    }


    /**
     * Applies one view state: loading switches the progress view, and an error swaps the list for
     * the no-network container with an error image. An open-shop event plays the sound and
     * navigates.
     */
    fun renderState(viewState: ShopViewState) {


        if (viewState.showLoading) {
            progressShop.visibility = View.VISIBLE
        } else {
            progressShop.visibility = View.GONE
        }

        if (viewState.showError) {
            layoutView.recyclerShopModules.visibility = View.GONE
            layoutView.linearNoNetworkContainer.visibility = View.VISIBLE
            imageViewNoInternet.setDrawable(R.drawable.ic_something_wrong)
        } else {
            layoutView.recyclerShopModules.visibility = View.VISIBLE
            layoutView.linearNoNetworkContainer.visibility = View.GONE
        }

        viewState.openShopEvent?.content?.let { presentation ->


            soundId?.let {
                // The sound is skipped until it has finished loading; it plays at full volume on
                // both channels, priority 1, no loop, normal rate.
                if (songLoaded) {
                    Timber.d("Song Playing")
                    soundPool?.play(it, 1F, 1F, 1, 0, 1F)

                }
            }
            val shopItems = presentation.items
            if (shopItems != null) {
                // Picks the target screen. More than one item opens the item list with the whole
                // presentation. Otherwise a course type opens the paid course screen, and anything
                // else opens the detail screen with the first item's id, which is null when the
                // list is empty.
                when {
                    shopItems.size > 1 -> {
                        // pass presentation
                        AnkoInternals.internalStartActivity(requireActivity(), ShopItemsActivity::class.java, arrayOf("shop" to presentation))

                    }
                    presentation.shopType == ShopItemType.COURSE -> {
                        // pass the user's languages, the course id and the parent screen
                        viewModel.user.observe(viewLifecycleOwner, object : Observer<User?> {
                            override fun onChanged(it: User?) {
                                viewModel.user.removeObserver(this)
                                val params = arrayOf(
                                    "source_language" to it?.currentSourceLanguage,
                                    "target_language" to it?.currentTargetLanguage,
                                    "intent_course_id" to presentation.id,
                                    "parent_screen" to Screen.DASHBOARD
                                )
                                AnkoInternals.internalStartActivity(requireActivity(), PaidCourseActivity::class.java, params)


                            }
                        }
                        )
                    }
                    else -> {
                        // pass id
                        val params = arrayOf("shop_id" to shopItems.firstOrNull()?.id)
                        AnkoInternals.internalStartActivity(requireActivity(), ShopItemDetailsActivity::class.java, params)

                    }
                }
            }
        }

    }

    /**
     * Replaces any running timer with one that ticks every second until validTill; if validTill is
     * not in the future, the duration passed is zero or negative.
     */
    fun startCountdown(validTill: Long) {
        Timber.d(StringBuilder("validTill : ").append(validTill).toString())

        if (countDownTimer != null) {
            countDownTimer?.cancel()
        }
        countDownTimer = object : CountDownTimer(validTill - Calendar.getInstance().timeInMillis, 1000) {
            override fun onFinish() {
                // Clearing the field on finish lets onPause and the next startCountdown skip
                // cancelling.
                countDownTimer = null
                layoutView.offerLayout?.visibility = View.GONE
                layoutView.frameTimer?.visibility = View.GONE
            }

            override fun onTick(millisUntilFinished: Long) {
                Timber.d(StringBuilder("millisUntilFinished : ").append(millisUntilFinished).toString())

                // Example: 3,725,000 ms gives 1 hour, 62 minus 60 = 2 minutes and 3,725 minus
                // 3,720 = 5 seconds, shown as 01, 02, 05. Hours are not capped at 24, so
                // 90,000,000 ms shows 25.
                val diffHour = String.format("%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished))
                val diffMin = String.format(
                    "%02d",
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                            - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))
                )
                val diffSec = String.format(
                    "%02d",
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                            - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                )
                // Each label puts the value on the first line and its unit on the second.
                layoutView.txvhour.text = StringBuilder().append(diffHour).append("\nHour").toString()
                layoutView.txvMin.text = StringBuilder().append(diffMin).append("\nMin ").toString()
                layoutView.txvSec.text = StringBuilder().append(diffSec).append("\nSec ").toString()
            }


        }
        countDownTimer?.start()


    }
}
