/*
 * Shows the items of one shop type along with a countdown for a time-limited offer. onCreate reads
 * the intent extras, loads offers, and loads items for the ShopPresentation's type or for the
 * shop_item_type name. It then wires the list, the observers and a placeholder Next handler. The
 * activity is registered on EventBus only between onResume and onPause. During that window a
 * LaunchShopItemEvent turns Next green and points it at ShopItemDetailsActivity for the chosen
 * item. Back plays a sound and, when the launch_dashboard extra is set, opens DashboardActivity
 * instead of simply returning.
 */
package com.talveren.app.presentation.shop.shopitems

import android.graphics.Color
import android.media.SoundPool
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.chat.launchOnClick
import app.chat.setDrawableRes
import app.feed.tracking.BaseActivity
import app.language.learning.presentation.events.LaunchShopItemEvent
import app.shop.details.LoadingErrorState
import app.shop.details.OffersObserver2
import app.shop.details.ShopDataObserver
import app.shop.details.ShopDetailsViewModel
import app.shop.details.ShopItemsAdapter
import app.shop.details.SongLoadListener2
import com.talveren.app.domain.entities.shop.ShopItemType
import com.talveren.app.premium.R
import com.talveren.app.presentation.dashboard.DashboardActivity
import com.talveren.app.presentation.model.shopdata.ShopPresentation
import kotlinx.android.synthetic.main.activity_shop_items.*
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import timber.log.Timber

class ShopItemsActivity : BaseActivity() {

    @Inject
    lateinit var viewModel: ShopDetailsViewModel
    var shopPresentation: ShopPresentation? = null

    private var soundPool: SoundPool? = null
    var isSongPlaying: Boolean = false
    /**
     * Both sound ids start at 0 and become null if soundPool is null when loading.
     */
    private var backSoundId: Int? = 0
    private var startSoundId: Int? = 0
    /**
     * Set from the launch_dashboard extra, with false when the extra is absent. onBackPressed uses
     * it to choose where back goes.
     */
    private var launchDashboard: Boolean = false
    var offerEndTime: Long? = null
    private var offerCountDown: CountDownTimer? = null

    /**
     * Empty when the extra is missing. It is forwarded unchanged to the details screen.
     */
    private var verifiedUserId = ""
    var shopItemType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shop_items)

        hookNoop()
        soundPool = d.k.b.a.q0.m.d_2.a()
        backSoundId = soundPool?.load(this, R.raw.back_button, 1)
        startSoundId = soundPool?.load(this, R.raw.start_button, 1)
        soundPool?.setOnLoadCompleteListener(SongLoadListener2(this))
        imageBack.setOnClickListener {
            onBackPressed()
        }

       intent.extras?.let {
           shopPresentation = it["shop"] as ShopPresentation?
           val teacherName = it.getString("teacher_name")
           // The key spelling "verfied_user_id" is the same one used when forwarding to
           // ShopItemDetailsActivity, so both places must change together.
           verifiedUserId = it.getString("verfied_user_id")?:""
           shopItemType = it.getString("shop_item_type")?:""
           launchDashboard = it.getBoolean("launch_dashboard")
        }

        // onResume calls loadOffers again on every resume, including the first one after onCreate.
        viewModel.loadOffers()

        val presentation = shopPresentation
        if (presentation != null) {
            // The !! throws if the presentation carries no shop type.
            viewModel.loadShopItems(presentation.shopType!!)
        } else {
            if(shopItemType.isNotEmpty()){
                try {
                    // valueOf throws for a name that is not an ShopItemType constant; the catch
                    // shows a toast and loads nothing.
                    viewModel.loadShopItems(ShopItemType.valueOf(shopItemType))
                }catch (e: Exception){
                    Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                }
            }else{
                // With neither a presentation nor a type name, no items are requested.
                Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
            }
        }

        recyclerShopItems.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        recyclerShopItems.setHasFixedSize(true)
        (recyclerShopItems.itemAnimator as androidx.recyclerview.widget.SimpleItemAnimator).supportsChangeAnimations = false
        recyclerShopItems.adapter = adapter
        viewModel.viewState.observe(this, Observer { renderState(it) })
        viewModel.offers.observe(this, OffersObserver2(this))
        viewModel.shopItems.observe(this, ShopDataObserver(this))
        // Until a LaunchShopItemEvent arrives, Next only asks the user to pick an item. launchShopItem
        // then replaces this handler.
        buttonNext.launchOnClick {
            Toast.makeText(this@ShopItemsActivity, R.string.select_shop_item, Toast.LENGTH_SHORT).show()
        }

    }

    val adapter = ShopItemsAdapter()

    fun playSound(soundId: Int) {
        if (isSongPlaying) {
            Timber.d("Song Playing")
            soundPool?.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f)
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        soundPool?.release()
        super.onDestroy()
    }

    override fun onPause() {
        // Unregistering here pairs with the register call in onResume. EventBus rejects
        // registering the same subscriber twice.
        EventBus.getDefault().unregister(this)
        super.onPause()
        // The timer stops while the screen is hidden. Nulling it lets onResume build a fresh one
        // from offerEndTime.
        offerCountDown?.cancel()
        offerCountDown = null
    }


    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
        viewModel.loadOffers()
        // With an end time, the countdown restarts on every resume; without one, the offer banner
        // is hidden.
        offerEndTime?.let {
            startOfferTimer(it)
        } ?: run {
            offerLayout.visibility = View.GONE
            offerCountDown?.cancel()
        }

    }

    /**
     * The paired if/else-if branches act as plain if/else. On error, the list and Next are hidden
     * and the "something wrong" image is shown; otherwise the list and Next are shown again.
     */
    fun renderState(state: LoadingErrorState) {
        if (state.showLoading) {
            progressShopItemDetail.visibility = View.VISIBLE
        } else if (!state.showLoading) {
            progressShopItemDetail.visibility = View.GONE
        }

        if (state.showError) {
            recyclerShopItems.visibility = View.GONE
            linearNoNetworkContainer.visibility = View.VISIBLE
            frameNext.visibility = View.GONE
            imageViewNoInternet.setDrawableRes(R.drawable.ic_something_wrong)
        } else if (!state.showError) {
            recyclerShopItems.visibility = View.VISIBLE
            frameNext.visibility = View.VISIBLE
            linearNoNetworkContainer.visibility = View.GONE
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where the button may be changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun launchShopItem(event: LaunchShopItemEvent) {
        buttonNext.setBackgroundDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.green_button_background
            )
        )
        buttonNext.setTextColor(Color.WHITE)

        // The handler captures this event's item. A later event replaces it, so Next always opens
        // the most recently selected item.
        buttonNext.launchOnClick {
            startSoundId?.let { playSound(it) }
            startActivity<ShopItemDetailsActivity>(
                "shop_id" to event.shopItem.id,
                "verfied_user_id" to verifiedUserId
            )
        }
    }


    override fun onBackPressed() {
        // The back sound plays before either exit path.
        backSoundId?.let { playSound(it) }
        if(launchDashboard){
            startActivity<DashboardActivity>()
            finish()
        }else{
            super.onBackPressed()
        }

    }

    /**
     * Counts down from endTimeInMills minus the current time in ticks of one second. An end time
     * already in the past gives a non-positive duration, so the timer finishes at once and hides
     * the banner.
     */
    fun startOfferTimer(endTimeInMills: Long) {
        // Cancelling first keeps two timers from updating the same label.
        offerCountDown?.cancel()

        val calendar = Calendar.getInstance()
        val millis = endTimeInMills - calendar.timeInMillis
        offerCountDown = object : CountDownTimer(millis, 1000){
            override fun onFinish() {
                offerCountDown = null
                offerLayout?.visibility = View.GONE
            }

            override fun onTick(millisUntilFinished: Long) {
                Timber.d("millisUntilFinished : $millisUntilFinished")

                val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                val hoursStr = String.format("%02d", hours)

                // Worked example: 3,723,000 ms gives hours 1, minutes 62 - 60 = 2 and seconds
                // 3,723 - 3,720 = 3, shown as "01 hrs 02 min 03 sec". Hours are not capped, so 100
                // hours shows as "100".
                val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -  TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))
                val minutesStr = String.format("%02d", minutes)

                val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                val secondsStr = String.format("%02d", seconds)

                offerTimer.text = "$hoursStr hrs $minutesStr min $secondsStr sec"
            }
        }
        offerCountDown?.start()
    }

}
