/*
 * Shows one shop item, sends the user to PaymentActivity to buy it, and reacts to the payment
 * result. onCreate reads the launch extras, asks ShopViewModel to load the item and its offers,
 * and attaches observers that fill in the screen. EventBus events arrive only between onResume and
 * onPause, because registration follows that window. They switch to the session time picker, start
 * or retry a payment, or leave for the dashboard. The payment result comes back through
 * onActivityResult. It is either handled at once or stored in the pending fields until onResume,
 * then passed to handlePaymentResult.
 */
package com.talveren.app.presentation.shop.shopitems

import android.app.Activity
import android.content.Intent
import android.media.SoundPool
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle

import app.eventbus.index.ViewIds
import app.chat.setClickHandler
import app.feed.tracking.BaseActivity
import app.events.CourseSelectedEvent
import app.events.ExitEvent
import app.events.LaunchPaymentEvent
import app.events.PaymentRetryEvent
import app.events.StringHolder
import app.mapper.PresentationMapper
import app.payment.dialog.PaymentFailureDialog
import app.payment.dialog.PaymentSuccessDialog
import app.shop.details.BackClickListener
import app.shop.details.OffersObserver
import app.shop.details.PurchaseBookingObserver
import app.shop.details.ShopDetailsViewState
import app.shop.details.ShopEventObserver
import app.shop.details.ShopItemObserver
import app.shop.details.ShopItemPurchaseLambda
import app.shop.details.ShopViewModel
import app.shop.details.SongLoadListener
import app.shop.details.TimePickerFragment
import app.shop.details.UserDialogObserver
import app.shop.details.ViewStateObserver

import com.talveren.app.domain.entities.payment.PaymentStatus
import com.talveren.app.domain.entities.shop.ShopItemType
import com.talveren.app.domain.entities.user.User
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.presentation.common.views.VectorCompatTextView
import com.talveren.app.presentation.dashboard.DashboardActivity
import com.talveren.app.presentation.model.TransactionItemPresentation
import com.talveren.app.presentation.model.shopdata.AvailabilityPresentation
import com.talveren.app.presentation.model.shopdata.PurchasedItem
import com.talveren.app.presentation.model.shopdata.ShopItemPresentation
import com.talveren.app.presentation.payment.PaymentActivity

import media.sound.createSoundPool

import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.jvm.internal.Ref

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

import timber.log.Timber

import unnamed.AdFreeObserver

class ShopItemDetailsActivity : BaseActivity() {
    /**
     * Intent extra key for the TransactionItemPresentation that is sent to PaymentActivity and
     * read back from its result.
     */
    val PURCHASEDITEM = "purchased_item"

    val paymentStatusKey = "payment_status"
    val sessionTimeKey = "session_time"
    /**
     * A single Bundle reused as the TimePickerFragment arguments on every launchTimeFragment call,
     * so keys from an earlier call stay until they are overwritten.
     */
    val argumentsBundle = Bundle()

    @Inject
    lateinit var viewModel: ShopViewModel

    @Inject
    lateinit var mapper: PresentationMapper


    var defaultAmount: Int? = null
    var paymentStatus: PaymentStatus? = null
    var isFree = false
    var launchDashboard = false
    var soundPool: SoundPool? = null
    /**
     * SoundPool sample ids from onCreate; they stay null if soundPool is null.
     */
    var backSoundId: Int? = 0
    var startSoundId: Int? = 0
    /**
     * Starts false, so playSound does nothing until some other code sets this flag.
     */
    var soundEnabled: Boolean = false
    /**
     * The value -1 means no payment result is waiting. onActivityResult fills these three fields
     * while the activity is below RESUMED, and onResume passes them on to handlePaymentResult.
     */
    var pendingResultCode: Int = -1
    var pendingRequestCode: Int = -1
    var pendingData: Intent? = null
    /**
     * Offer end time in epoch milliseconds. It drives the countdown in onResume and the countdown
     * fields in the analytics, and is forwarded to PaymentActivity.
     */
    var offerValidTill: Long? = null
    var offerTimer: CountDownTimer? = null
    var purchasedItem: TransactionItemPresentation = TransactionItemPresentation()
    var shopItem: ShopItemPresentation? = null
    var itemId: String? = null
    var itemName: String? = null
    var userName = ""
    var userEmail = ""
    var userPhone = ""
    var verifiedUserId: String? = null
    var teacherName: String? = null
    var currentUser: User? = null
    var sessionTime: Long? = null
    var availability: AvailabilityPresentation? = null
    var coinsAmount: String? = null
    var amountText: String? = null
    var detailsText: String? = null
    var buttonText: String? = null
    var pendingText: String? = null
    var pendingLabel: String? = null
    /**
     * Plays the sample once at full volume on both channels, with priority 1, no loop and normal
     * rate. It does so only when soundEnabled is set.
     */
    fun playSound(soundValue: Int) {
        if (soundEnabled) {
            Timber.d("Song Playing")
            soundPool?.play(soundValue, 1f, 1f, 1, 0, 1f)
        }
    }

    /**
     * Acts on a payment result only when resultCode is RESULT_OK. It first copies the status,
     * item, user details and session time from the result extras, then branches on the status. On
     * success it also branches on the purchased item's shop type. Whatever the outcome, the
     * pending fields are cleared at the end, so onResume does not replay the same result.
     */
    fun handlePaymentResult(resultCode: Int, data: Intent?) {
        Timber.d("Handle Payment Result")
        if (resultCode == Activity.RESULT_OK) {
            val intent = this.intent
            data?.let { safeData ->
                if (safeData.hasExtra("verfied_user_id")) {
                    verifiedUserId = (intent.getStringExtra("verfied_user_id") ?: "")
                }

                if (getIntent().hasExtra("teacher_name")) {
                    teacherName = intent.getStringExtra("teacher_name") ?: ""
                }

                // When a status is present, the item and user extras are required; each !! throws
                // if one of them is missing.
                if (safeData.hasExtra(paymentStatusKey)) {
                    paymentStatus =
                        safeData.getSerializableExtra(paymentStatusKey) as PaymentStatus
                    purchasedItem = safeData.getParcelableExtra(PURCHASEDITEM)!!
                    userEmail = safeData.getStringExtra("user_email")!!
                    userName = safeData.getStringExtra("user_name")!!
                    userPhone = safeData.getStringExtra("user_phone")!!
                    // A missing session time reads as 0L.
                    sessionTime = safeData.getLongExtra(sessionTimeKey, 0L)
                    Timber.d("PaymentStatus : $paymentStatus")
                    Timber.d("PaymentStatus : ${purchasedItem.paymentMethod}")
                }
            }
            // If the result carried no status, paymentStatus keeps any value it already held.
            paymentStatus?.let { safeStatus ->
                when (safeStatus) {
                    PaymentStatus.SUCCESS -> {
                        // The branch is chosen by the type stored inside the returned purchase.
                        // The shopItem on screen is not used here.
                        when (purchasedItem.purchasedItem?.purchaseData?.shopType) {
                            ShopItemType.CERTIFICATE -> {
                                val dialog = PaymentSuccessDialog(
                                    this,
                                    purchasedItem.amount.toString(),
                                    isFree,
                                    purchasedItem
                                )
                                dialog.show()
                            }

                            ShopItemType.AD_FREE -> {
                                viewModel.purchaseAdFree().observe(
                                    this,
                                    AdFreeObserver<Boolean>(1, this)
                                )
                            }

                            // The coin purchase is skipped when coinsAmount is null; otherwise the
                            // string must parse as an Int.
                            ShopItemType.COINS -> {
                                coinsAmount?.let { safeCoinsAmount ->
                                    viewModel.purchaseCoins(safeCoinsAmount.toInt()).observe(
                                        this,
                                        AdFreeObserver<Boolean>(0, this)
                                    )
                                }
                            }

                            // A session booking observes both the view state and the current user.
                            // The booking details are passed to PurchaseBookingObserver, and the
                            // summary card is then shown.
                            ShopItemType.CHAT_SESSION, ShopItemType.CALL_SESSION -> {
                                val promise =
                                    mapper.toTransactionItem(purchasedItem)
                                val safeUserName = userName
                                val safeUserEmail = userEmail
                                val safeUserPhone = userPhone
                                Timber.d("Booking Start Shop")
                                // A second check on the displayed item's type: the booking
                                // observers are attached only when the item shown is also a chat
                                // or call session.
                                when (shopItem?.shopType) {
                                    ShopItemType.CHAT_SESSION, ShopItemType.CALL_SESSION -> {
                                        viewModel.state.observe(
                                            this,
                                            ShopEventObserver(
                                                this
                                            )
                                        )
                                        var currentUserHolderSafe: Map<String, String>? = null
                                        viewModel.currentUser.observe(
                                            this,
                                            PurchaseBookingObserver(
                                                this,
                                                Ref.ObjectRef<Map<String, String>?>().apply {
                                                    element = currentUserHolderSafe
                                                },
                                                safeUserName,
                                                safeUserEmail,
                                                safeUserPhone,
                                                promise
                                            )
                                        )
                                    }

                                    else -> {}
                                }
                                val actBookingSummaryCl: CardView = findViewById(ViewIds.cardShopDetails)
                                actBookingSummaryCl.isVisible = true
                            }

                            ShopItemType.MISC -> {
                                val dialog = PaymentSuccessDialog(
                                    this,
                                    purchasedItem.amount.toString(),
                                    isFree,
                                    purchasedItem
                                )
                                dialog.show()
                            }

                            ShopItemType.COURSE -> {
                                // A missing course id is passed as an empty string.
                                viewModel.changeCourse(
                                    purchasedItem.purchasedItem?.purchaseData?.courseId
                                        ?: ""
                                ).observe(
                                    this, UserDialogObserver(this)
                                )
                            }

                            else -> {}
                        }

                    }

                    PaymentStatus.FAILURE -> {
                        val dialog = PaymentFailureDialog(
                            this,
                            purchasedItem.amount.toString(),
                            purchasedItem,
                            sessionTime
                        )
                        dialog.show()
                    }

                    // A pending payment uses the same failure dialog as a failed one.
                    PaymentStatus.PENDING -> {
                        val dialog = PaymentFailureDialog(
                            this,
                            purchasedItem.amount.toString(),
                            purchasedItem,
                            sessionTime
                        )
                        dialog.show()
                    }
                }
            }
            // After any OK result, even one without a status, the summary card is made visible.
            val actBookingSummaryCl: CardView = findViewById(ViewIds.cardShopDetails)
            actBookingSummaryCl.isVisible = true
        }
        // Both request and result codes end at -1, which the check in onResume reads as nothing to
        // replay.
        pendingRequestCode = -1
        pendingResultCode = pendingRequestCode
        pendingData = null
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN. It opens the dashboard and closes this
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun launchDashboardActivity(event: ExitEvent) {
        startActivity<DashboardActivity>()
        finish()
    }

    /**
     * Handles LaunchPaymentEvent. It shows the details view again, hides the time picker
     * container, and starts PaymentActivity with request code 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun launchPayment(event: LaunchPaymentEvent) {
        startSoundId?.let { safeStartSoundId ->
            playSound(safeStartSoundId)
        }
        val frameNext: FrameLayout = findViewById(ViewIds.frameNext)
        frameNext.isVisible = true
        val shopDetailNsv: ScrollView = findViewById(ViewIds.scrollItemDetails)
        shopDetailNsv.isVisible = true
        val frameDateContainer: FrameLayout = findViewById(ViewIds.frameDateContainer)
        frameDateContainer.isVisible = false
        this.itemId = event.itemId
        this.itemName = event.itemName
        // The session time comes from the event, not from the sessionTime field.
        val sessionTime = event.sessionTime
        val transactionItem =
            PurchasedItem(itemId, itemName, shopItem)
        val transactionTime = System.currentTimeMillis()
        val coinsPurchased = shopItem?.coins?.toInt()
        // The positional copy blanks the leading fields and fills in the free flag, a
        // PurchasedItem built from the current shopItem, the current time and the item's coins. It
        // starts from purchasedItem, which holds the result of the last payment or an empty
        // default.
        val transaction = purchasedItem.copy(
            "", "", "", null, null, "", "", null, 0,
            isFree,
            transactionItem,
            transactionTime,
            null,
            coinsPurchased
        )

        val intent = Intent(this, PaymentActivity::class.java)
        intent.putExtra(PURCHASEDITEM, transaction)
        intent.putExtra("is_free", isFree)
        intent.putExtra(sessionTimeKey, sessionTime)
        intent.putExtra("verfied_user_id", verifiedUserId)
        intent.putExtra("offer_valid_till", offerValidTill)
        startActivityForResult(intent, 1)
    }

    /**
     * Handles a StringHolder event, whose value is the selected date. It hides the details and
     * Next frames, then swaps in a TimePickerFragment whose arguments describe the price, item and
     * availability.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun launchTimeFragment(event: StringHolder) {
        startSoundId?.let { safeStartSoundId ->
            playSound(safeStartSoundId)
        }
        val shopDetailNsv: ScrollView = findViewById(ViewIds.scrollItemDetails)
        shopDetailNsv.isVisible = false
        val frameNext: FrameLayout = findViewById(ViewIds.frameNext)
        frameNext.isVisible = false
        val frameDateContainer: FrameLayout = findViewById(ViewIds.frameDateContainer)
        frameDateContainer.isVisible = true
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(
            R.anim.slide_in_center,
            R.anim.slide_out_left
        )
        try {
            val fragment = TimePickerFragment()
            // Discounted price when a discount percentage is set
            val priceString: String? = if (shopItem?.amount.toString()
                    .isNotEmpty()
            ) {
                // Without a discount the raw amount is used. With one, the discount string is
                // parsed as a whole percentage, and the product is taken before dividing by 100.
                // For example, amount 500 with discount "20" gives 500 - 500*20/100 = 400.
                if (shopItem?.discount.isNullOrEmpty()) {
                    shopItem?.amount.toString()
                } else {
                    // Each `?: throw NullPointerException()` throws if shopItem, its amount or its
                    // discount is null. The catch below handles that, and the fragment is then not
                    // shown.
                    val price = (shopItem?.amount ?: throw NullPointerException()) -
                            (shopItem?.amount ?: throw NullPointerException()) *
                            (shopItem?.discount
                                ?: throw NullPointerException()).toInt() / 100
                    price.toString()
                }
            } else {
                shopItem?.amount.toString()
            }
            argumentsBundle.putString("price", priceString)
            argumentsBundle.putString("currency", shopItem?.currency)
            argumentsBundle.putString("displayText", shopItem?.title)
            argumentsBundle.putString("selectDate", event.value)
            argumentsBundle.putString("endDate", availability?.endDate)
            shopItem?.duration.let { safeDuration ->
                argumentsBundle.putString("duration", safeDuration)
            }
            argumentsBundle.putBoolean("is_free", isFree)
            // The start and end hours are added only when availability has them. Note the
            // lowercase key "endhour" for the end hour.
            availability?.startHour?.let { argumentsBundle.putInt("startHour", it) }
            availability?.endHour?.let { argumentsBundle.putInt("endhour", it) }
            fragment.arguments = argumentsBundle
            // commitAllowingStateLoss lets the swap go through even if the activity state was
            // already saved, at the risk of losing it on restore.
            fragmentTransaction.replace(R.id.frameDateContainer, fragment)
                .commitAllowingStateLoss()

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Every request code is handled the same way. Results that arrive before the activity is
     * RESUMED are stored, so that dialogs and observers are set up only once it is in the
     * foreground.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        Timber.d("onActivityResult lifecycle State :" + lifecycle.currentState)
        val doNow = lifecycle.currentState
        if (doNow.isAtLeast(Lifecycle.State.RESUMED)) {
            handlePaymentResult(resultCode, data)

        } else {
            pendingRequestCode = requestCode
            pendingResultCode = resultCode
            pendingData = data
        }
    }

    /**
     * A launch_dashboard extra turns Back into a return to the dashboard. Otherwise Back first
     * pops a fragment from the back stack; the sound plays and the activity closes only when the
     * stack is empty.
     */
    override fun onBackPressed() {
        if (launchDashboard) {
            startActivity<DashboardActivity>()
            finish()
        } else {
            if (supportFragmentManager.backStackEntryCount == 0) {
                backSoundId?.let { playSound(it) }
                super.onBackPressed()
            } else {
                supportFragmentManager.popBackStack()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCourseSelected(event: CourseSelectedEvent) {
        startActivity<DashboardActivity>()
        finish()
    }

    /**
     * Order matters here. The sound samples are loaded first. The launch extras then choose what
     * to load: shop_id has priority over shop_type. The observers attached afterwards render
     * whatever ShopViewModel publishes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shop_item_details)
        hookNoop()
        soundPool = createSoundPool()
        backSoundId = soundPool?.load(this@ShopItemDetailsActivity, R.raw.back_button, 1)
        startSoundId = soundPool?.load(this@ShopItemDetailsActivity, R.raw.start_button, 1)
        // SongLoadListener receives this activity and is notified as samples finish loading.
        soundPool?.setOnLoadCompleteListener(
            SongLoadListener(

                this@ShopItemDetailsActivity
            )
        )
        intent.apply {
            intent.extras?.let {
                verifiedUserId = it.getString("verfied_user_id") ?: ""

                teacherName = it.getString("teacher_name") ?: ""
                val shopId = it.getString("shop_id")
                isFree = it.getBoolean("is_free", false)
                launchDashboard = it.getBoolean("launch_dashboard")

                // The safe cast returns null when shop_type is missing or of another type. With
                // neither extra present, no item is requested.
                val shopType = it.getSerializable("shop_type") as? ShopItemType
                if (shopId != null) {
                    viewModel.loadShopDetails(shopId)
                } else if (shopType != null) {
                    viewModel.loadShopCategoryFirstItem(shopType)
                }
                // Offers are requested here only when the intent has extras; onResume requests
                // them again in every case.
                viewModel.loadAllOffers()
            }
        }
        findViewById<ImageView>(ViewIds.imageBack).setOnClickListener(
            BackClickListener(this)
        )
        viewModel.state.observe(this, ViewStateObserver(this))
        viewModel.shopItemPresentation.observe(this, ShopItemObserver(this))
        viewModel.offers.observe(this, OffersObserver(this))
        val btnBuyCourse: VectorCompatButton = findViewById(ViewIds.btnBuyCourse)
        btnBuyCourse.setClickHandler(handler = ShopItemPurchaseLambda(this))

    }

    /**
     * Releases the SoundPool's native resources. Samples cannot play after this.
     */
    override fun onDestroy() {
        soundPool?.release()
        super.onDestroy()
    }

    public override fun onPause() {
        EventBus.getDefault().unregister(this)
        super.onPause()
        offerTimer?.cancel()
        offerTimer = null
    }

    /**
     * Registration here pairs with the unregister in onPause. A payment result stored while paused
     * is handled last, after the offers reload and the countdown restarts.
     */
    public override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
        viewModel.loadAllOffers()

        // With no offer end time known yet, the offer banner is hidden.
        if (offerValidTill != null) {
            startOfferCountdown(offerValidTill!!)
        } else {
            val offerLayout: LinearLayout = findViewById(ViewIds.offerLayout)
            offerLayout.isVisible = false
        }

        Timber.d(
            "On Resumed $pendingRequestCode \n $pendingResultCode" + " \n $pendingData"
        )
        if (pendingRequestCode != -1) {
            handlePaymentResult(pendingResultCode, pendingData)
        }
    }

    public override fun onStop() {
        super.onStop()
    }

    /**
     * Same as launchPayment, except that it rebuilds the purchase from the failed transaction
     * carried by the event. It also logs a retry analytics event with the type, the price under
     * "coins" or "amount", the discount and the package text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun retryPayment(event: PaymentRetryEvent) {
        this.itemId = event.itemId
        this.itemName = event.itemName


        val sessionTime = event.sessionTime

        val transactionItem = PurchasedItem(
            itemId,
            itemName,
            event.transaction.purchasedItem?.purchaseData
        )
        val transactionTime = System.currentTimeMillis()

        val coinsPurchased = event.transaction.purchasedItem?.purchaseData?.coins?.toInt()
        val transaction = purchasedItem.copy(
            "", "", "", null, null, "", "", null, 0,
            isFree,
            transactionItem,
            transactionTime,
            null,
            coinsPurchased
        )
        val purchaseData = event.transaction.purchasedItem?.purchaseData
        purchaseData?.let { purchaseData ->

            val amount = purchaseData.amount
            val type = purchaseData.shopType?.name.toString()
            val itemText = purchaseData.itemText
            val currencyType = purchaseData.currency
            val discount = purchaseData.discount
            val itemProperties =
                hashMapOf<String, Any>("type" to type)
            currencyType?.let { curr ->
                itemProperties["currency"] = curr
                // The currency is compared without regard to case; "coins" files the price under
                // the "coins" key, and any other currency files it under "amount".
                if (curr.equals("coins", true)) {
                    itemProperties["coins"] = amount
                } else {
                    itemProperties["amount"] = amount
                }

            }
            if (discount != null) {
                itemProperties["discount"] = discount
            }

            itemText?.let { itemText ->
                itemProperties["package"] = itemText
            }
            analyticsTracker.logEvent(
                "button_click_retry_payment",
                itemProperties
            )

        }
        val intent = Intent(this, PaymentActivity::class.java)
        intent.putExtra(PURCHASEDITEM, transaction)
        intent.putExtra("is_free", isFree)
        intent.putExtra(sessionTimeKey, sessionTime)
        intent.putExtra("verfied_user_id", verifiedUserId)
        intent.putExtra("offer_valid_till", offerValidTill)
        startActivityForResult(intent, 1)
    }

    /**
     * Replaces any running countdown with one that counts down to endTimeMillis, updating the
     * offer label every second. If the end time has already passed, the millisInFuture is zero or
     * negative, and Android's CountDownTimer goes straight to onFinish and hides the banner.
     */
    fun startOfferCountdown(endTimeMillis: Long) {
        offerTimer?.cancel()

        val currentTimeMillis = Calendar.getInstance().timeInMillis
        val millisInFuture = endTimeMillis - currentTimeMillis

        offerTimer = object : CountDownTimer(millisInFuture, 1000) {
            override fun onTick(millisUntilFinished: Long) {

                Timber.d("millisUntilFinished : $millisUntilFinished")
                // The remaining time is split into two-digit parts: hours, minutes less whole
                // hours, and seconds less whole minutes. For example, 3,725,000 ms gives 1 h, 62 -
                // 60 = 2 min and 3725 - 3720 = 5 s, shown as "01 hrs 02 min 05 sec".
                val hours = "%02d".format(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))
                val minutes = "%02d".format(
                        (
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                    TimeUnit.HOURS.toMinutes(
                                        TimeUnit.MILLISECONDS.toHours(
                                            millisUntilFinished
                                        )
                                    )
                            )
                )
                val seconds = "%02d".format(
                        (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(
                                    TimeUnit.MILLISECONDS.toMinutes(
                                        millisUntilFinished
                                    )
                                ))
                )
                findViewById<VectorCompatTextView>(ViewIds.offerTimer).text = "$hours hrs $minutes min $seconds sec"

            }

            // Clearing the field lets the next startOfferCountdown start without a timer to
            // cancel.
            override fun onFinish() {
                offerTimer = null
                findViewById<LinearLayout>(ViewIds.offerLayout)?.visibility = View.GONE
            }
        }

        offerTimer?.start()
    }

    /**
     * Renders a ShopDetailsViewState. The loading flag chooses between the progress view and the
     * details view. The payment status, profile update and error events are then acted on; each
     * runs only when getContentIfNotHandled returns a value.
     */
    fun handleShopState(state: ShopDetailsViewState) {

        Timber.d(state.toString())

        if (state.showLoading) {
            val shopDetailProgress: RelativeLayout = findViewById(ViewIds.relativeProgressShopDetail)
            shopDetailProgress.isVisible = true
            val shopDetailNsv: ScrollView = findViewById(ViewIds.scrollItemDetails)
            shopDetailNsv.isVisible = false
        } else {
            val shopDetailProgress: RelativeLayout = findViewById(ViewIds.relativeProgressShopDetail)
            shopDetailProgress.isVisible = false
            val shopDetailNsv: ScrollView = findViewById(ViewIds.scrollItemDetails)
            shopDetailNsv.isVisible = true
            // When loading ends, the Next button returns and the time picker container is hidden,
            // so the screen is back in its details layout.
            val frameNext: FrameLayout = findViewById(ViewIds.frameNext)
            frameNext.isVisible = true
            val frameDateContainer: FrameLayout = findViewById(ViewIds.frameDateContainer)
            frameDateContainer.isVisible = false
        }
        state.showPaymentStatusEvent?.getContentIfNotHandled()?.let { event ->
            Timber.d("Should show payment status :$event")
            when (event) {
                // true shows the success dialog and false the failure dialog, both built from the
                // last purchasedItem.
                true -> {
                    val dialog = PaymentSuccessDialog(
                        this,
                        purchasedItem.amount.toString(),
                        isFree,
                        purchasedItem
                    )
                    dialog.show()
                }

                false -> {
                    val dialog = PaymentFailureDialog(
                        this,
                        purchasedItem.amount.toString(),
                        purchasedItem,
                        sessionTime
                    )
                    dialog.show()
                }
            }

        }
        // Builds the analytics user properties from the profile. Fields that are null are left
        // out, and course details are added only for the course that is current.
        state.updateProfileEvent?.getContentIfNotHandled()?.let { user ->
            val properties = hashMapOf<String, Any>()
            user.name?.let { name ->
                properties["Name"] = name
            }
            user.email?.let { email ->
                properties["Email"] = email
            }
            user.phone?.let { phone ->
                properties["Phone"] = phone
            }
            user.id?.let { userId ->
                properties.put("Identity", userId)
            }
            properties["Coins"] = user.coins

            val currentCourse = user.currentCourseId
            currentCourse?.let { course ->
                properties["Course_Id"] = course
                val courseState = user.courseStates?.find { it.courseId == course }
                if (courseState != null) {
                    courseState.targetLanguage?.let { value ->
                        properties["Target_Language"] = value
                        Timber.d("Course Data Analytics $value")
                    }
                    courseState.sourceLanguage?.let { value ->
                        properties["Source_Language"] = value
                        Timber.d("Course Data Analytics $value")
                    }
                    if (courseState.targetLanguage != null && courseState.sourceLanguage != null) {
                        // The pair joins the lowercased source and target with "2". For example,
                        // source "EN" and target "ES" give "en2es". It is set only when both
                        // languages are present.
                        properties["Course_Langpair"] = "${
                            courseState.sourceLanguage?.lowercase(Locale.getDefault())
                        }2${courseState.targetLanguage?.lowercase(Locale.getDefault())}"
                    }
                }
            }
            analyticsTracker.setUserProperties(properties)
        }
        // A false value from the error event shows nothing.
        state.showError?.getContentIfNotHandled()?.let { isError ->
            if (isError) {
                Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    /**
     * Logs a "session_booked" event with the summary, free flag, language pair, teacher, item type
     * and offer countdown state. A missing teacher id or name is logged as an empty string.
     */
    fun trackSessionBooked(user: User, summary: String, isFree: Boolean) {
        val itemProperties =
            hashMapOf<String, Any>("summary" to summary, "is_free" to isFree)
        user.let { userSafe ->
            itemProperties["lang_pair"] = userSafe.getCurrentCourseLangPair()
            itemProperties["teacher_id"] = verifiedUserId ?: ""
            itemProperties["teacher_name"] = teacherName ?: ""
            itemProperties["type"] = shopItem?.shopType.toString()


            // countdown_shown is true only while the offer is still in the future. The remaining
            // milliseconds are then logged as countdown_time; an expired or unknown offer logs
            // false.
            offerValidTill?.let { validTill ->
                if (validTill - Calendar.getInstance().timeInMillis > 0) {
                    itemProperties["countdown_shown"] = true
                    itemProperties["countdown_time"] =
                        validTill - Calendar.getInstance().timeInMillis
                } else itemProperties["countdown_shown"] = false
            } ?: run { itemProperties["countdown_shown"] = false }

            analyticsTracker.logEvent("session_booked", itemProperties)
            Timber.d("Analytics Booked Session$itemProperties")

        }
    }

    /**
     * Logs "shop_item_selected". The value goes under "coins" when the currency is coins in any
     * case, and under "amount" for any other currency; nothing is stored when the currency is
     * null. For example, currency "COINS" and value 50 give coins=50. The offer countdown state,
     * discount and package text are added as they are present.
     */
    fun trackShopItemSelected(
        value: Int,
        type: String,
        itemText: String?,
        currencyType: String?,
        discount: String?
    ) {


        val itemProperties =
            hashMapOf<String, Any>("type" to type)
        currencyType?.let { curr ->
            itemProperties["currency"] = curr
            if (curr.equals("coins", true)) {
                itemProperties["coins"] = value
            } else {
                itemProperties["amount"] = value
            }

        }
        offerValidTill?.let { validTill ->
            if (validTill - Calendar.getInstance().timeInMillis > 0) {
                itemProperties["countdown_shown"] = true
                itemProperties["countdown_time"] = validTill - Calendar.getInstance().timeInMillis
            } else itemProperties["countdown_shown"] = false
        } ?: run { itemProperties["countdown_shown"] = false }

        if (discount != null) {
            itemProperties["discount"] = discount
        }

        itemText?.let { itemText ->
            itemProperties["package"] = itemText
        }
        analyticsTracker.logEvent(
            "shop_item_selected",
            itemProperties
        )

        Timber.d("Analytics Start shop_item_selected $itemProperties")
    }
}
