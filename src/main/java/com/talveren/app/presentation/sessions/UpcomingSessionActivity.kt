/*
 * Shows one upcoming booked session passed in the "upcoming_session" intent extra and lets the
 * user contact support, go back or cancel it. onCreate fills the views, picks how the price is
 * drawn and wires click handlers; the cancel button opens CancelSessionDialog, while the actual
 * cancellation runs when an ExitEvent arrives over EventBus and calls viewModel.cancelBooking.
 * When the view model's bookingEntity emits, a SessionCancelledDialog is shown and an analytics
 * event is logged. EventBus subscriptions exist only between onResume and onPause, so events
 * posted while the screen is paused are not delivered here.
 */
package com.talveren.app.presentation.sessions

import android.graphics.Paint
import android.media.SoundPool
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.talveren.app.data.model.UpcomingSession
import com.talveren.app.domain.entities.booking.CancelBookingEntitity
import com.talveren.app.presentation.TalverenApplication
import com.talveren.app.presentation.common.views.VectorCompatTextView
import com.talveren.app.presentation.dashboard.DashboardActivity
import com.talveren.app.premium.R
import app.eventbus.index.ViewIds
import app.chat.ChatType
import app.chat.ChatUrls
import app.chat.setClickHandler
import app.feed.tracking.BaseActivity
import app.web.CustomTabsHelper
import app.web.WebviewFallback
import app.language.learning.presentation.events.ContactUsEvent
import app.events.ExitEvent
import app.language.learning.presentation.events.PreviousActivityEvent
import sessions.cancel.CancelSessionDialog
import sessions.cancel.CancelSessionViewModel
import sessions.cancel.SessionCancelledDialog
import sessions.cancel.SoundLoadListener
import d.k.b.a.q0.m.d_2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import javax.inject.Inject
import timber.log.Timber

class UpcomingSessionActivity: BaseActivity() {

    private var bookingId: String? = null
    @Inject
    lateinit var viewModel: CancelSessionViewModel
    var price: String? = null
    var currency: String? = null
    private var paymentType: String? = null
    private var soundPool: SoundPool? = null
    /**
     * Holds the SoundPool load id for the back sound; onBackPressed plays it only when
     * isSongPlaying is true, a public flag not set inside this class.
     */
    private var soundId: Int? = 0
    var isSongPlaying = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upcoming_session)
        hookNoop()
        soundPool = d_2.a()
        soundId = soundPool?.load(this, R.raw.back_button, 1)

        soundPool?.setOnLoadCompleteListener(SoundLoadListener(this))
        // The extra must be present: a null result assigned to this non-null type throws before
        // any view is filled.
        val upcomingSession: UpcomingSession = intent.getParcelableExtra("upcoming_session")
        findViewById<TextView>(ViewIds.durationInMinutes).text = upcomingSession.durationInMinutes
        findViewById<TextView>(ViewIds.chatCallSession).text = upcomingSession.sessionType
        findViewById<TextView>(ViewIds.timeLeft).text = upcomingSession.timeLeft
        price = upcomingSession.price
        currency = upcomingSession.currency
        paymentType = upcomingSession.paymentMethod

        // Example: paymentType "FREE" with currency "INR" and price "199" shows the free label and
        // the rupee-formatted price struck through.
        if(paymentType == "FREE"){
            findViewById<TextView>(ViewIds.textFree).visibility = View.VISIBLE

            findViewById<VectorCompatTextView>(ViewIds.txvDiscounted).paintFlags =
                findViewById<VectorCompatTextView>(ViewIds.txvDiscounted).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        if (currency == "INR") {
            findViewById<VectorCompatTextView>(ViewIds.txvDiscounted).text =
                resources.getString(R.string.ruppee, price)
        }
        else {
            // Non-INR prices are shown as the raw string with a coin icon on the left.
            findViewById<VectorCompatTextView>(ViewIds.txvDiscounted).setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.img_coins,
                0,
                0,
                0
            )
            findViewById<VectorCompatTextView>(ViewIds.txvDiscounted).text = price
        }

        findViewById<TextView>(ViewIds.date).text = upcomingSession.date
        findViewById<TextView>(ViewIds.fromToTime).text = upcomingSession.timeFromTo
        bookingId = upcomingSession.bookingId

        findViewById<TextView>(ViewIds.contactUs).setClickHandler {
            openChat(ChatType.SUPPORT)
        }

        findViewById<ImageView>(ViewIds.imageBack).setClickHandler {

            onBackPressed()
        }

        findViewById<TextView>(ViewIds.cancelSession).setClickHandler {
            CancelSessionDialog(this@UpcomingSessionActivity).show()
        }


        // Runs on every emission of bookingEntity, including a null one, so each cancellation
        // result shows the dialog and logs booking_cancelled.
        viewModel.bookingEntity.observe(this, Observer<CancelBookingEntitity?> {
            SessionCancelledDialog(this, price, currency, paymentType).show()
            analyticsTracker.logEvent("booking_cancelled")
            Timber.d("Analytics Booking Cancelled")
        })
    }

    override fun onDestroy() {
        soundPool?.release()
        super.onDestroy()
    }

    override fun onPause() {
        // Must mirror onResume: EventBus throws if the same subscriber is registered twice, so
        // each register needs its matching unregister.
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    override fun onBackPressed() {

        soundId?.let {
            if (isSongPlaying) {
                Timber.d("Song Playing")
                soundPool?.play(it, 1f, 1f, 1, 0, 1f)
            }
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContactUsEvent(event: ContactUsEvent){
        openChat(ChatType.SUPPORT)
    }

    private fun openChat(chatType: ChatType) {
        // SESSION chats use the premium chat URL from remote config and every other type uses the
        // agent URL; this class only passes SUPPORT.
        val dynamicLink: String = if (chatType === ChatType.SESSION) {
            (application as TalverenApplication).remoteConfig.getString(ChatUrls.PREMIUM_CHAT_URL)
        } else {
            (application as TalverenApplication).remoteConfig.getString(ChatUrls.CHAT_AGENT_URL)
        }
        val builder            = CustomTabsIntent.Builder()
        builder.setToolbarColor(ContextCompat.getColor(applicationContext, R.color.chromeTabs))
        val customTabsIntent   = builder.build()
        // An empty remote config string falls back to a fixed chat URL instead of parsing an empty
        // Uri.
        CustomTabsHelper.openUrl(
            this,
            customTabsIntent,
            Uri.parse(dynamicLink.ifEmpty { "https://chat.example/direct-chat" }),
            WebviewFallback()
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCancelBooking(event: ExitEvent) {
        // Without a bookingId from the session extra, an ExitEvent does nothing.
        bookingId?.let {
            viewModel.cancelBooking(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPreviousActivity(event: PreviousActivityEvent) {
        // Opens the dashboard and finishes this screen so back navigation does not return to it.
        startActivity<DashboardActivity>()
        this.finish()
    }

}
