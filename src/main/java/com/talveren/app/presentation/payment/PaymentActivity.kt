/*
 * Runs a checkout screen that prices one purchased item and lets the user pay through Razorpay,
 * through Paytm, or with coins from a wallet. It records the transaction through StreakViewModel
 * and returns the outcome to the launching screen. onCreate reads the item and extras from the
 * launching intent, derives the discounted price and subscribes to the view model. updateWallet
 * then splits that price between the user's coin balance and a rupee top-up. Every gateway
 * callback ends in finishWithResult, which posts a TransactionItem; the observer in
 * postPaymentData then adjusts coins and calls setResultAndFinish. The pricing fields are mutable
 * state shared by these methods, so updateWallet must run before a payment completes for them to
 * hold the wallet split.
 */
package com.talveren.app.presentation.payment

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.material.textfield.TextInputEditText
import com.talveren.app.domain.entities.payment.PaymentMethod
import com.talveren.app.domain.entities.payment.PaymentStatus
import com.talveren.app.domain.entities.payment.Paytm
import com.talveren.app.domain.entities.payment.PaytmDetails
import com.talveren.app.domain.entities.payment.TransactionItem
import com.talveren.app.domain.entities.shop.ShopItemType
import com.talveren.app.domain.entities.transaction.CoinsTransactionStatus
import com.talveren.app.domain.entities.user.User
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.presentation.common.views.VectorCompatTextView
import com.talveren.app.presentation.model.TransactionItemPresentation
import com.talveren.app.presentation.model.shopdata.PurchasedItem
import com.talveren.app.presentation.model.shopdata.ShopItemPresentation
import com.talveren.app.premium.R
import com.razorpay.Checkout
import com.razorpay.PaymentResultListener
import app.analytics.AnalyticsManager
import app.rhythm.model.UserPay
import app.feed.tracking.BaseActivity
import app.core.LocalizedContextWrapper
import app.mapper.PresentationMapper
import app.payment.listeners.CoinsTransactionObserver
import app.payment.listeners.FormFieldWatcher
import app.client.core.ui.payment.LoadingState
import app.payment.listeners.PayButtonWatcher
import app.payment.listeners.PaymentResultObserver
import app.payment.listeners.PaytmObserver
import app.payment.listeners.PaytmStatusObserver
import app.payment.listeners.PhoneValidatingWatcher
import app.payment.listeners.SoundLoadListener
import app.payment.listeners.StreakViewModel
import app.payment.listeners.UserObserver
import app.util.DateFormatter
import timber.log.Timber
import unnamed.CoinsUpdateObserver
import unnamed.PaymentClickListener
import d.k.b.a.q0.m.d_2
import com.paytm.pgsdk.PaytmOrder
import com.paytm.pgsdk.PaytmPGService
import com.paytm.pgsdk.PaytmPaymentTransactionCallback
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import javax.inject.Inject

/**
 * Implements both gateway callback interfaces itself, so Razorpay's Checkout and Paytm's service
 * report straight back to the overrides below rather than to separate listener objects.
 */
class PaymentActivity : BaseActivity(), PaymentResultListener,PaytmPaymentTransactionCallback {
    @Inject
    lateinit var mapper: PresentationMapper
    /**
     * Coins taken from the wallet for this purchase. It is the whole price when the balance covers
     * it, otherwise the whole balance, and it stays 0 for items not priced in COINS. The tracking
     * maps use it to choose their currency label.
     */
    var coinsRedeemed = 0

    var verifiedUserId = ""

    var teacherName = ""

    @Inject
    lateinit var viewModel: StreakViewModel
    var soundPool: SoundPool? = null
    /**
     * Gate for playSound; nothing in this class ever sets it to true.
     */
    var soundEnabled: Boolean = false
    /**
     * Passed as the response code on every failure and cancel path into finishWithResult.
     */
    var defaultResultCode: Int = Activity.RESULT_CANCELED

    var paytmDetails: PaytmDetails? = null
    /**
     * Request code that onActivityResult matches to recognise a Google Pay result.
     */
    var googlePayRequestCode: Int = 1234
    var itemId: String = "1234"
    /**
     * Price as the decimal string of a whole number, after any discount. Several places parse it
     * with toInt: updateWallet's coin maths, the Razorpay amount and both TransactionItem
     * constructions. A non-integral string therefore throws NumberFormatException there.
     */
    var amount = "1"
    var itemName: String = "Item Name"
    /**
     * Both this and offerValidTill become 0, not null, whenever the intent carries any extras,
     * because getLongExtra defaults to 0. They stay null only when the intent has no extras at
     * all.
     */
    var sessionTime: Long? = null
    var offerValidTill: Long? = null
    /**
     * Sound ids returned by SoundPool.load, or null when the pool is null; backSoundId is played
     * from onBackPressed.
     */
    var backSoundId: Int? = 0
    var startSoundId: Int? = 0
    val pendingCode: Int = 2
    val successCode: Int = 1
    val txnFailureStatus: String = "TXN_FAILURE"
    val txnSuccessStatus: String = "TXN_SUCCESS"
    val pendingStatus: String = "PENDING"
    /**
     * sessionTimeKey, purchasedItemKey and paymentStatusKey name both the extras read from the
     * launching intent and the extras written into the result intent, so the two sides must agree.
     */
    val sessionTimeKey = "session_time"
    var paymentId: String = ""
    var orderId: String = ""
    val purchasedItemKey = "purchased_item"
    val paymentStatusKey = "payment_status"
    /**
     * Replaced in onCreate when the intent carries purchased_item; finishWithResult maps its
     * purchasedItem back to a domain item for the posted TransactionItem.
     */
    var purchasedItemPresentation: TransactionItemPresentation = TransactionItemPresentation()
    var isFree: Boolean = false
    /**
     * Holds the purchase data's currency. The literal "COINS" here sends updateWallet and
     * finishWithResult down the wallet path; any other value, including null, takes the rupee
     * path.
     */
    var itemType: String? = null
    var userName: String = ""
    var userEmail: String = ""
    var userMobile: String = ""
    /**
     * Coin amount handed to viewModel.updateCoins after a successful non-free payment. It is the
     * full price for COINS-priced items, whether or not the balance covers it, and 0 for other
     * items.
     */
    var leftCoins: Int = 0
    /**
     * True only when the coin balance covers the whole price. It then hides the payment-method
     * section and keeps finishWithResult off the top-up path.
     */
    var payFullyWithCoins: Boolean = false
    /**
     * Rupee charge for the coin shortfall, rounded up. It stays 0 unless the shortfall branch of
     * updateWallet receives a value from rupeesForCoins.
     */
    var rupees: Int = 0
    /**
     * Shortfall between price and balance; for example, a price of 120 with 50 coins gives 70.
     */
    var coinsToPurchase: Int = 0
    var userCoins: Int = 0
    var discount: String? = null

    /**
     * When BaseActivity supplies a temporary locale, the new base context is wrapped in that
     * locale, and setSkipLocaleOverride(true) records that the wrapping was done here. Otherwise
     * the flag is cleared and the context is attached as given.
     */
    override fun attachBaseContext(newBase: Context) {
        val locale = getTempLocale()
        if (locale != null) {
            setSkipLocaleOverride(true)
            val localizedContext: ContextWrapper = LocalizedContextWrapper.createLocalizedContext(newBase, locale)
            super.attachBaseContext(localizedContext)
        } else {
            setSkipLocaleOverride(false)
            super.attachBaseContext(newBase)
        }
    }

    /**
     * Plays at full left and right volume with priority 1, no loop and normal rate; nothing
     * happens while the pool is null or sound is disabled.
     */
    fun playSound(soundId: Int) {
        if (soundEnabled) {
            Timber.d("Song Playing")
            soundPool?.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f)
        }
    }

    /**
     * Paytm reports UI errors, authentication failures, back presses, cancels, page-load errors
     * and network loss through these callbacks. Each one ends in finishWithResult with FAILURE.
     * That path still posts a transaction record and closes the screen through setResultAndFinish
     * once the record comes back.
     */
    override fun someUIErrorOccurred(value: String?) {
        finishWithResult(this.defaultResultCode, PaymentMethod.PAYTM, PaymentStatus.FAILURE)
    }

    override fun clientAuthenticationFailed(value: String?) {
        val str = "PAYTM_RESPONSE_CLIENT_AUTHENTICATION : $value"
        Timber.d(str)
        finishWithResult(this.defaultResultCode, PaymentMethod.PAYTM, PaymentStatus.FAILURE)
    }

    /**
     * Razorpay expects the amount in the smallest currency unit, so the rupee string is multiplied
     * by 100; "450" becomes 45000 paise. Contact and email are prefilled from the form fields. Any
     * exception, including a non-numeric amount, is caught and shown as a toast instead of opening
     * checkout.
     */
    fun startRazorpayCheckout(amount: String) {
        val activity: Activity = this
        val checkout = Checkout()
        try {
            val options = JSONObject()
            options.put("name", "Example Academy")
            options.put("currency", "INR")
            options.put("amount", amount.toInt() * 100)
            val preFill = JSONObject()
            val form: TextInputEditText? = findViewById(R.id.textPayMobile)
            preFill.put("contact", form?.getText().toString())
            val email: TextInputEditText? = findViewById(R.id.textPayEmail)
            preFill.put("email", email?.getText().toString())
            options.put("prefill", preFill)
            checkout.open(activity, options)
        } catch (e: Exception) {
            val err = "Error in payment: " + e.message
            Toast.makeText(activity, err, Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    override fun onBackPressedCancelTransaction() {
        finishWithResult(this.defaultResultCode, PaymentMethod.PAYTM, PaymentStatus.FAILURE)
    }

    /**
     * Handles two request codes. For googlePayRequestCode, a RESULT_OK is assumed to carry an
     * intent, and its token, email, transaction id and JSON go only to the log; no payment record
     * is made here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == googlePayRequestCode) {
            when (resultCode) {
                RESULT_OK -> {
                    val paymentData = PaymentData.getFromIntent(intent!!)
                    val token = paymentData?.getPaymentMethodToken()?.getToken()
                    Log.d("Token", token + paymentData?.getEmail() + " : " + paymentData?.getGoogleTransactionId() + " : " + paymentData?.toJson())
                }
                RESULT_CANCELED -> {
                }
                AutoResolveHelper.RESULT_ERROR -> {
                    AutoResolveHelper.getStatusFromIntent(intent)
                }
            }
        } else if (requestCode == 300) {
            val str2: String? = if (intent != null) {
                intent.getExtras()!!.getString("key_txn_result")
            } else {
                null
            }
            if (resultCode == RESULT_OK) {
                Toast.makeText(this@PaymentActivity, str2, Toast.LENGTH_SHORT).show()
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this@PaymentActivity, "Cancel", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onBackPressed() {
        // The back sound is started before super.onBackPressed, which finishes the activity by
        // default.
        this.backSoundId?.let { playSound(it) }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_payment)
        analyticsTracker.logEvent("payment_screen")
        hookNoop()
        // The pool must exist before the loads and the load listener below; a null pool leaves
        // both sound ids null.
        this.soundPool = DateFormatter.newSoundPool()
        val spool = soundPool
        this.backSoundId = spool?.load(this, R.raw.back_button, 1)
        val spool2 = soundPool
        this.startSoundId = spool2?.load(this, R.raw.start_button, 1)
        soundPool?.setOnLoadCompleteListener(SoundLoadListener(this))
        // Warms Razorpay's checkout ahead of any later startRazorpayCheckout call.
        Checkout.preload(getApplicationContext())
        d_2.a(
            findViewById<TextInputEditText>(R.id.textPayName),
            findViewById<TextInputEditText>(R.id.textPayEmail),
            findViewById<TextInputEditText>(R.id.textPayMobile)
        )

        Timber.d("Manufacturer Name :"+Build.MANUFACTURER.toUpperCase(Locale.US))

        // Both of these extras are echoed unchanged into the result intent by setResultAndFinish,
        // under the same key spelling.
        if(intent.hasExtra("verfied_user_id")){
            verifiedUserId = intent.getStringExtra("verfied_user_id") ?: ""
        }

        if(intent.hasExtra("teacher_name")){
            teacherName = intent.getStringExtra("teacher_name") ?: ""
        }

        // The extra is cast to TransactionItemPresentation, so an extra of any other type throws
        // here. Without purchase data, amount keeps its default of "1" and itemType stays null.
        if (this.intent.hasExtra(purchasedItemKey)) {
               this.purchasedItemPresentation = this.intent
                .getParcelableExtra<Parcelable>(purchasedItemKey) as TransactionItemPresentation
            val purchasedItem: PurchasedItem?  = this.purchasedItemPresentation.purchasedItem
            if(purchasedItem != null) {
               val purchaseData = purchasedItem.purchaseData
                if(purchaseData!= null){
                    val currency = purchaseData.currency
                    this.discount = purchaseData.discount
                    // The discount is a percentage of the listed amount
                    if (discount.isNullOrEmpty().not() && purchaseData.amount.toString().isNotEmpty()) {
                         // Example: an amount of 500 with discount "20" gives 500 - 20 * 500 / 100
                         // = 400. Integer.parseInt throws if the discount is not a whole number.
                         this.amount =
                             ((purchaseData.amount - (Integer.parseInt(purchaseData.discount) * purchaseData.amount / 100))).toString()
                    } else {
                        this.amount = purchaseData.amount.toString()
                    }
                    this.findViewById<TextView>(R.id.textModuleName).text = purchaseData.title
                    purchaseData.shopType?.let { this.itemName = it.toString() }
                    // The currency, not the shop type, becomes itemType; itemName takes the shop
                    // type instead.
                    this.itemType = currency
                }
                }
        }
        val extras = this.intent.extras
        if (extras != null) {
            // isFree defaults to false and is copied into every TransactionItem that
            // finishWithResult builds.
            this.isFree = this.intent.getBooleanExtra("is_free", false)
            this.sessionTime = this.intent.getLongExtra(sessionTimeKey, 0)
            this.offerValidTill = this.intent.getLongExtra("offer_valid_till", 0)
        }
        // The terms link, the pay button and the back arrow share PaymentClickListener, each
        // constructed with its own number (0, 1 or 2). Each form field gets its own watcher, and
        // all of them receive this activity.
        this.findViewById<TextView>(R.id.textTermsCondition)
            .setOnClickListener(PaymentClickListener(0, this))
        this.findViewById<TextInputEditText>(R.id.textPayName)
            .addTextChangedListener(FormFieldWatcher(this))

        this.findViewById<TextInputEditText>(R.id.textPayEmail)
            .addTextChangedListener(PayButtonWatcher(this))
        this.findViewById<TextInputEditText>(R.id.textPayMobile)
            .addTextChangedListener(PhoneValidatingWatcher(this))
        this.findViewById<VectorCompatButton>(R.id.pay)
            .setOnClickListener(PaymentClickListener(1, this))

        this.findViewById<ImageView>(R.id.backArrow)
            .setOnClickListener(PaymentClickListener(2, this))
        // Both observers are bound to this activity's lifecycle, so LiveData stops delivering to
        // them once it is destroyed.
        this.viewModel
            .paymentResult()
            .observe(this, PaymentResultObserver(this))
        this.viewModel
            .currentUser()
            .observe(this, UserObserver(this))
    }

    override fun onDestroy() {
        // Frees the loaded sounds; later playSound calls would use a released pool.
        soundPool?.release()
        super.onDestroy()
    }

    /**
     * Any Razorpay error, whatever its code or message, is reported as a FAILURE; the catch
     * repeats the same call.
     */
    override fun onPaymentError(p0: Int, p1: String?) {
        try {
            finishWithResult(this.defaultResultCode, PaymentMethod.RAZORPAY, PaymentStatus.FAILURE)
        } catch (e: Exception) {
            finishWithResult(this.defaultResultCode, PaymentMethod.RAZORPAY, PaymentStatus.FAILURE)
        }
    }

    /**
     * Stores Razorpay's payment id so that the TransactionItem built in finishWithResult carries
     * it. A null id leaves the previous value, which is empty by default.
     */
    override fun onPaymentSuccess(paymentId: String?) {
        try {
            if ((paymentId != null)) {
                paymentId.also { this.paymentId = it }
            }
            finishWithResult(this.successCode, PaymentMethod.RAZORPAY, PaymentStatus.SUCCESS)
        } catch (e: Exception) {
            Log.e(PaymentActivity::class.java.simpleName, "Exception in onPaymentSuccess", e)
            finishWithResult(this.defaultResultCode, PaymentMethod.RAZORPAY, PaymentStatus.SUCCESS)
        }
    }

    override fun networkNotAvailable() {
        Toast.makeText(this, "Network error", Toast.LENGTH_LONG).show()
        finishWithResult(this.defaultResultCode, PaymentMethod.PAYTM, PaymentStatus.FAILURE)
    }

    /**
     * Splits the price between wallet and rupees from the user's coin balance, then sets the pay
     * button, the wallet panel and the shared pricing fields. Only items whose itemType is "COINS"
     * use the wallet. Other items show the payment methods, charge the whole amount and leave
     * leftCoins at 0.
     */
    fun updateWallet(user: User) {
          this.userCoins = user.coins
        if (this.itemType.equals("COINS")) {

            this.findViewById<RelativeLayout>(R.id.layoutCoinsWallet)
                .visibility = View.VISIBLE
            this.findViewById<LinearLayout>(R.id.linearPaymentMethod)
                .visibility = View.GONE
            // Example: a price of 100 with a balance of 150 pays fully with coins, so leftCoins
            // and coinsRedeemed both become 100 and no rupee top-up is needed.
            if (this.userCoins >= this.amount.toInt()) {
                this.findViewById<TextView>(R.id.textAddMoreCoins)
                    .visibility = View.GONE
                this.findViewById<VectorCompatTextView>(R.id.textViewCoins)
                    .text = this.amount.toInt().toString()
                val findViewById = this.findViewById<VectorCompatButton>(R.id.pay)
                findViewById.text = getString(R.string.pay_coins, this.amount)
                this.payFullyWithCoins = true
                this.leftCoins = amount.toInt()
                this.coinsRedeemed = amount.toInt()
            } else {
                // Example: a price of 120 with a balance of 50 gives coinsRedeemed 50 and
                // coinsToPurchase 70, and the rupee price of those 70 coins is requested from the
                // view model.
                coinsRedeemed = userCoins
                val coins = this.amount.toInt() - this.userCoins
                this.coinsToPurchase = coins
                this.findViewById<VectorCompatTextView>(R.id.textViewCoins)
                    .text = this.amount.toInt().toString()

                // The result arrives as a Double and is rounded up with ceil, so 13.2 becomes 14
                // rupees on the button and in the add-coins text. The add-coins text and payment
                // methods are shown even when the value is null; rupees then keeps its previous
                // value.
                this.viewModel
                    .rupeesForCoins(coins)
                    .observe(this, object : Observer<Any?> {
                        override fun onChanged(o: Any?) {
                            val rs: Double? = o as Double?
                            this@PaymentActivity.findViewById<TextView>(R.id.textAddMoreCoins).setVisibility(View.VISIBLE)
                            this@PaymentActivity.findViewById<LinearLayout>(R.id.linearPaymentMethod).setVisibility(View.VISIBLE)
                            if (rs != null) {
                                this@PaymentActivity.rupees = kotlin.math.ceil(rs).toInt()
                                this@PaymentActivity.findViewById<VectorCompatButton>(R.id.pay).setText(this@PaymentActivity.getResources().getString(R.string.pay, rupees.toString()))
                                this@PaymentActivity.findViewById<TextView>(R.id.textAddMoreCoins).setText(this@PaymentActivity.getString(R.string.add_coin_text, this@PaymentActivity.coinsToPurchase, this@PaymentActivity.rupees))
                            }
                        }
                    })

                // Set right after subscribing. leftCoins holds the full price in coins here, even
                // though only part of it comes from the balance.
                payFullyWithCoins = false
                leftCoins = amount.toInt()
            }
        } else {
            this.findViewById<RelativeLayout>(R.id.layoutCoinsWallet)
                .visibility = View.GONE
            this.findViewById<LinearLayout>(R.id.linearPaymentMethod)
                .visibility = View.VISIBLE
            val findViewById2 = this.findViewById<VectorCompatButton>(R.id.pay)
            findViewById2.text = this.resources.getString(R.string.pay, this.amount)
            this.payFullyWithCoins = false
            this.leftCoins = 0
        }
        // When coins cover everything, the divider, the payment-method heading and the method
        // choices are hidden, because no gateway is used.
        if (this.payFullyWithCoins) {
            val payView = findViewById<VectorCompatButton>(R.id.pay)
            payView.text = this.getString(R.string.pay_coins, this.amount)
            val findViewById5 = this.findViewById<View>(R.id.dividerPersonDetails)
            findViewById5?.visibility = View.GONE
            val findViewById6 = this.findViewById<TextView>(R.id.textPaymentMethod)
            findViewById6?.visibility = View.GONE
            val findViewById7 = this.findViewById<RadioGroup>(R.id.paymentMethods)
            findViewById7?.visibility = View.GONE
        }
    }

    /**
     * Logs payment_completed with the user's details and a currency label derived from
     * coinsRedeemed and rupees. For example, 50 coins redeemed plus 14 rupees gives COINS_INR with
     * amount 14 and coins 50. Coins with no rupees gives COINS with amount 0. Both values at 0
     * fall through to INR with amount 0.
     */
    fun trackPaymentCompleted(
         type: String,
         paymentVia: String,
         isSuccess: String,
    ) {

        val map = hashMapOf<String, Any>(
            "type" to type,
            "Payment_via" to paymentVia

        )
        map["isSuccess"] = isSuccess
        map["user_name"] = userName
        map["user_mobile"] = userMobile
        map["user_email"] = userEmail
        if (coinsRedeemed == 0 && rupees > 0) {
            map["currency"] = "INR"
            map["amount"] = rupees
            map["coins"] = 0
        } else if(coinsRedeemed>0 && rupees > 0){
            map["currency"] = "COINS_INR"
            map["amount"] = rupees
            map["coins"] = coinsRedeemed
            map["coins_redeemed"] = coinsRedeemed
        } else if(coinsRedeemed>0 && rupees == 0){
            map["currency"] = "COINS"
            map["amount"] = 0
            map["coins_redeemed"] = coinsRedeemed
            map["coins"] = coinsRedeemed
        } else{
            map["currency"] = "INR"
            map["amount"] = rupees
            map["coins"] = 0
        }
        // The countdown counts as shown only while offerValidTill lies in the future. A value of
        // 0, which arrives whenever the intent had extras but no offer time, is treated as
        // expired.
        this.offerValidTill?.let {
            val offerTill = it
            if((offerTill - Calendar.getInstance().getTimeInMillis())>0){
                map["countdown_shown"] = true
                map["countdown_time"] = offerTill - Calendar.getInstance().getTimeInMillis()
            }else{
                map["countdown_shown"] = false
            }
        } ?: run {
            map["countdown_shown"] = false
        }
        // The discount string is added only when onCreate found one in the purchase data.
        discount?.let {
            map["discount"] = discount ?: ""
        }
        analyticsTracker.logEvent("payment_completed", map)
        Timber.d("Analytics Start payment_completed" + map)
    }

    /**
     * Paytm's bundle must contain ORDERID, because it is dereferenced with !!. The status lookup
     * goes to PaytmStatusObserver, and the id is kept so that later TransactionItem records carry
     * it.
     */
    override fun onTransactionResponse(responseBundle: Bundle?) {
        val str = "PAYTM_RESPONSE : " + responseBundle.toString()
        Timber.d(str)
        if (responseBundle != null) {
            this.viewModel
                .paytmTransactionStatus(responseBundle.getString("ORDERID")!!)
                .observe(this, PaytmStatusObserver(this))
            this.orderId = responseBundle.getString("ORDERID") ?: ""
        }
    }

    override fun onTransactionCancel(p0: String?, p1: Bundle?) {
        finishWithResult(this.defaultResultCode, PaymentMethod.PAYTM, PaymentStatus.FAILURE)
    }

    override fun onErrorLoadingWebPage(p0: Int, p1: String?, p2: String?) {
        finishWithResult(this.defaultResultCode, PaymentMethod.PAYTM, PaymentStatus.FAILURE)
    }

    /** What CoinsTransactionObserver is given: it reaches the payment screen through [activity]. */
    interface CoinsCallback {
        val activity: PaymentActivity
    }

    /** What CoinsUpdateObserver is given: the payment screen and the transaction it finishes with. */
    open class CoinsUpdateHolder(@JvmField val activity: PaymentActivity, @JvmField val transactionItem: TransactionItem)

    /**
     * These helpers take the activity as a parameter instead of using an instance receiver.
     */
    companion object {
        /**
         * Requests a Paytm order built from itemId, the form's email and mobile and the given
         * amount string; PaytmObserver receives the view model's answer with this activity.
         */
        fun submitOrder(activity: PaymentActivity, amount: String) {
            val pay: UserPay = UserPay(
                activity.itemId,
                activity.findViewById<TextInputEditText>(R.id.textPayEmail).text.toString(),
                activity.findViewById<TextInputEditText>(R.id.textPayMobile).text.toString(), amount

            )
            activity.viewModel.createPaytmOrder(pay).observe(activity, PaytmObserver(activity))
            val findViewById: TextInputEditText = activity.findViewById(R.id.textPayMobile)
            val str : String = "Phone No" + findViewById.text.toString() + " " + activity.findViewById<TextInputEditText>(R.id.textPayEmail).text
             Timber.d(str)
        }

        /**
         * Shows or hides the form card and the progress layout independently from the two
         * LoadingState flags.
         */
        fun updateLoadingState(activity: PaymentActivity, state: LoadingState) {
            val findViewById: CardView = activity.findViewById(R.id.parentLayout)
            findViewById.visibility = if(state.showContent) View.VISIBLE else View.GONE
            activity.findViewById<RelativeLayout>(R.id.layoutProgress)
                .visibility = if(state.showProgress) View.VISIBLE else View.GONE
        }
    }

    /**
     * Posts a transaction with the form's name, email and mobile, then reacts to the stored
     * record. A null result only shows a toast and keeps the screen open. A record whose status is
     * null is ignored. Otherwise the payment is tracked before the result is decided. Results
     * passed to setResultAndFinish are mapped from the transactionItem argument, not from the
     * record that comes back.
     */
    fun postPaymentData(
        transactionItem: TransactionItem
    ) {
        Timber.d("Post Payment Data $transactionItem")
        val name: TextInputEditText = findViewById(R.id.textPayName)
        val name2 = name.text.toString()
        val email: TextInputEditText = findViewById(R.id.textPayEmail)
        val email2 = email.text.toString()
        val mobile = this.findViewById<TextInputEditText>(R.id.textPayMobile)
        this.viewModel
            .postTransaction(
                transactionItem,
                name2,
                email2,
                mobile.getText().toString()
            ).observe(
                this,
                object : CoinsUpdateHolder(this, transactionItem), Observer<Any?> {
                    override fun onChanged(o: Any?) {
                        val item = o as TransactionItem?
                        if (item != null) {
                            Timber.d("TransactionItem : " + item.id + " : " + item.amount + " : " + item.paymentMethod)
                            if (item.paymentStatus != null) {
                                this@PaymentActivity.trackPaymentCompleted(
                                    item.purchasedItem?.purchaseData?.shopType.toString(),
                                    item.paymentMethod.toString(),
                                    item.paymentStatus.toString(),
                                )
                                // A free success finishes at once. A paid success first updates
                                // the wallet, and CoinsUpdateObserver, given this holder, takes
                                // over from there.
                                if (item.paymentStatus == PaymentStatus.SUCCESS){
                                    if(item.paymentMethod == PaymentMethod.FREE){
                                        this@PaymentActivity.setResultAndFinish(
                                            this@PaymentActivity.mapper.toTransactionItemPresentation(
                                                transactionItem
                                            ),
                                            PaymentStatus.SUCCESS,
                                            this@PaymentActivity.userEmail,
                                            this@PaymentActivity.userMobile,
                                            this@PaymentActivity.userName
                                        )
                                    } else  {
                                        // For a COINS shop item the coin count comes from the
                                        // purchase data string, for example "500" becomes 500. The
                                        // view model is called only when that string is present,
                                        // and parseInt throws on a non-numeric value. Every other
                                        // item updates the wallet by leftCoins.
                                        if(item.purchasedItem?.purchaseData?.shopType == ShopItemType.COINS && item.paymentMethod != PaymentMethod.FREE) {
                                            val value = item.purchasedItem?.purchaseData?.coins
                                                ?.let { it1 ->
                                                    Integer.parseInt(it1)
                                                }

                                            if (value != null) {
                                                viewModel
                                                    .updateCoins(value)
                                                    .observe(
                                                    this@PaymentActivity, CoinsUpdateObserver<Int?>(0,this)
                                                )
                                            }
                                        }else{
                                            viewModel
                                                .updateCoins(this@PaymentActivity.leftCoins)
                                                .observe(
                                                    this@PaymentActivity, CoinsUpdateObserver<Int?>(1,this)
                                                )
                                        }
                                    }
                                }else if (item.paymentStatus == PaymentStatus.FAILURE){
                                    // FAILURE and PENDING both finish straight away with that
                                    // status; no coin update is made.
                                    this@PaymentActivity.setResultAndFinish(
                                        this@PaymentActivity.mapper.toTransactionItemPresentation(
                                            transactionItem
                                        ),
                                        PaymentStatus.FAILURE,
                                        this@PaymentActivity.userEmail,
                                        this@PaymentActivity.userMobile,
                                        this@PaymentActivity.userName
                                    )
                                }else if (item.paymentStatus == PaymentStatus.PENDING){
                                    this@PaymentActivity.setResultAndFinish(
                                        this@PaymentActivity.mapper.toTransactionItemPresentation(
                                            transactionItem
                                        ),
                                        PaymentStatus.PENDING,
                                        this@PaymentActivity.userEmail,
                                        this@PaymentActivity.userMobile,
                                        this@PaymentActivity.userName
                                    )
                                }
                            }
                        } else {
                            val makeText = Toast.makeText(
                                this@PaymentActivity,
                                R.string.something_went_wrong,
                                Toast.LENGTH_SHORT
                            )
                            makeText.show()
                        }
                    }
                }
            )
    }

    /**
     * Copies the server-built Paytm fields under the key names the Paytm SDK expects. It uses the
     * production service, initializes it with the order and no certificate, then starts the
     * transaction with this activity as both context and callback.
     */
    fun startPaytmPayment(paytm: Paytm){
        val service = PaytmPGService.getProductionService()
        val orderDetails = HashMap<String, String>()
        orderDetails["MID"] = paytm.MID
        orderDetails["ORDER_ID"] = paytm.ORDER_ID
        orderDetails["CUST_ID"] = paytm.CUST_ID
        orderDetails["CHANNEL_ID"] = paytm.CHANNEL_ID
        orderDetails["TXN_AMOUNT"] = paytm.TXN_AMOUNT
        orderDetails["WEBSITE"] = paytm.WEBSITE
        orderDetails["CALLBACK_URL"] = paytm.CALLBACK_URL
        orderDetails["CHECKSUMHASH"] = paytm.CHECKSUMHASH
        orderDetails["INDUSTRY_TYPE_ID"] = paytm.INDUSTRY_TYPE_ID
        orderDetails["EMAIL"] = paytm.EMAIL
        orderDetails["MOBILE_NO"] = paytm.MOBILE_NO
        service.initialize(PaytmOrder(orderDetails), null)
        service.startPaymentTransaction(this, true, true,this)
    }

    /**
     * Turns a gateway outcome into a posted TransactionItem along one of three paths. A FREE
     * payment posts the original item. A successful COINS purchase that needed a top-up posts only
     * a coin top-up record and then adds coins. Any other case posts the original item, marked
     * ADDED for COINS shop items and DEDUCTED otherwise.
     */
    fun finishWithResult(response: Int, paymentMethod: PaymentMethod, paymentStatus: PaymentStatus) {
        Timber.d("Set Result ANd Finish\nResponse Code :$response \nPaymentMethod: $paymentMethod\nPayment Status : $paymentStatus\n" +
                "leftCoins : ${ this.leftCoins}\ncoinsToPurchase : ${ this.coinsToPurchase}\nrupees : ${ this.rupees}")
        if (paymentMethod == PaymentMethod.FREE) {
            Timber.d("Single Payment Method")
            // The formatted dates are used only in the log line; the record's time is
            // System.currentTimeMillis().
            val sdf = SimpleDateFormat("dd/M/yyyy hh:mm:ss")
            val currentDate = sdf.format(Date())
            val dateStr = sdf.parse(currentDate)
            Timber.d("Current Date is  " + currentDate + SimpleDateFormat("HH:mm").format(dateStr) + " " + SimpleDateFormat("yyyy-MM-dd").format(dateStr))
            this.postPaymentData(
                TransactionItem(
                    null, "", "",
                    paymentMethod, paymentStatus, orderId, paymentId, paytmDetails, this.amount.toInt(),
                    isFree, if (purchasedItemPresentation.purchasedItem != null) mapper.toPurchasedItem(
                        purchasedItemPresentation.purchasedItem!!
                    ) else null, System.currentTimeMillis(), CoinsTransactionStatus.UNKNOWN, rupees
                )
            )
        }else{
        // Top-up path: reached only for SUCCESS, itemType "COINS" and a price the balance did not
        // cover, which means updateWallet's shortfall branch has set coinsToPurchase and rupees.
        if (paymentStatus == PaymentStatus.SUCCESS && itemType == "COINS" && this.payFullyWithCoins.not()) {
           val title = getString(R.string.coins_purchased_title)
            val subTitle = getString(R.string.coins_purchased_subtitles, this.coinsToPurchase, this.rupees)
            // A synthetic shop item describing the top-up, titled "Coins" and labelled with
            // coinsToPurchase and rupees. It is wrapped in a PurchasedItem in place of the
            // original item for the posted record.
            val item = ShopItemPresentation("Coins", "${this.coinsToPurchase} for ${this.rupees}",
                null, null, this.amount, rupees, null, "INR",null,null,
                coinsToPurchase.toString(), title,
                null, subTitle,null,null,null,null)
            Timber.d("Add Coins Transaction")
            val name: TextInputEditText = findViewById(R.id.textPayName)
            val name2 = name.text.toString()
            val email: TextInputEditText = findViewById(R.id.textPayEmail)
            val email2 = email.text.toString()
            val mobile = findViewById<TextInputEditText>(R.id.textPayMobile)
            viewModel
                .postTransaction(
                    TransactionItem(
                        null, "", "",
                        paymentMethod, paymentStatus, orderId, paymentId, paytmDetails, this.coinsToPurchase,
                        isFree,  mapper.toPurchasedItem(PurchasedItem(null,null, item)), System.currentTimeMillis(), CoinsTransactionStatus.ADDED, this.coinsToPurchase
                    ),
                    name2,
                    email2,
                    mobile.getText().toString()
                ).observe(
                    this,
                    object : Observer<Any?>, CoinsCallback {
                        override val activity get() = this@PaymentActivity
                        // Only a non-null stored record triggers addCoins.
                        // CoinsTransactionObserver gets this observer as its CoinsCallback, which
                        // gives it the activity; a null record does nothing and leaves the screen
                        // open.
                        override fun onChanged(o: Any?) {
                            if ((o as TransactionItem?) != null) {
                                Timber.d("Add " + this@PaymentActivity.coinsToPurchase + " Coins in Wallet")
                                this@PaymentActivity.viewModel
                                    .addCoins(
                                      this@PaymentActivity.coinsToPurchase
                                    )
                                    .observe(
                                        this@PaymentActivity,
                                        CoinsTransactionObserver(this)
                                    )
                            }
                        }
                    }
                )
        }
        else {
            Timber.d("Single Payment Method")
            val sdf = SimpleDateFormat("dd/M/yyyy hh:mm:ss")
            val currentDate = sdf.format(Date())
            val dateStr = sdf.parse(currentDate)
            Timber.d("Current Date is  " + currentDate + SimpleDateFormat("HH:mm").format(dateStr) + " " + SimpleDateFormat("yyyy-MM-dd").format(dateStr))
              this.postPaymentData(
                  TransactionItem(
                      null, "", "",
                      paymentMethod, paymentStatus, orderId, paymentId, paytmDetails, this.amount.toInt(),
                      isFree, if (purchasedItemPresentation.purchasedItem != null) mapper.toPurchasedItem(
                          purchasedItemPresentation.purchasedItem!!
                      ) else null, System.currentTimeMillis(),
                      if(purchasedItemPresentation.purchasedItem?.purchaseData?.shopType == ShopItemType.COINS) CoinsTransactionStatus.ADDED else CoinsTransactionStatus.DEDUCTED, rupees
                  )
              )
        }}
     }

    /**
     * Always sets RESULT_OK, whatever the payment status, so the caller must read the
     * payment_status extra to learn the outcome. The session time and the verified-user and
     * teacher extras from onCreate are passed back under the same keys.
     */
    fun setResultAndFinish(transactionItem: TransactionItemPresentation, paymentStatus: PaymentStatus, email: String, mobile: String, name: String) {
        val intent = Intent()
        intent.putExtra(purchasedItemKey, transactionItem)
        intent.putExtra(paymentStatusKey, paymentStatus)
        intent.putExtra(sessionTimeKey, this.sessionTime)
        intent.putExtra("user_email",email)
        intent.putExtra("user_phone",mobile)
        intent.putExtra("user_name",name)
        intent.putExtra("verfied_user_id",verifiedUserId)
        intent.putExtra("teacher_name",teacherName)
        this.setResult(Activity.RESULT_OK, intent)
        this.finish()
    }

    /**
     * Builds the same currency, countdown and discount fields as trackPaymentCompleted, without
     * the success flag or user details, and logs them as payment_initiated.
     */
    fun trackPaymentInitiated(
        type: String,
        paymentVia: String,
    ) {

        val map = hashMapOf<String, Any>(
            "type" to type,
            "Payment_via" to paymentVia
        )
        if (coinsRedeemed == 0 && rupees > 0) {
            map["currency"] = "INR"
            map["amount"] = rupees
            map["coins"] = 0
        } else if(coinsRedeemed>0 && rupees > 0){
            map["currency"] = "COINS_INR"
            map["amount"] = rupees
            map["coins"] = coinsRedeemed
            map["coins_redeemed"] = coinsRedeemed
        } else if(coinsRedeemed>0 && rupees == 0){
            map["currency"] = "COINS"
            map["amount"] = 0
            map["coins_redeemed"] = coinsRedeemed
            map["coins"] = coinsRedeemed
        } else{
            map["currency"] = "INR"
            map["amount"] = rupees
            map["coins"] = 0
        }
        this.offerValidTill?.let {
            val offerTill = it
            if((offerTill - Calendar.getInstance().getTimeInMillis())>0){
                map["countdown_shown"] = true
                map["countdown_time"] = offerTill - Calendar.getInstance().getTimeInMillis()
            }else{
                map["countdown_shown"] = false
            }
        } ?: run {
            map["countdown_shown"] = false
        }
        discount?.let {
            map["discount"] = discount ?: ""
        }
        analyticsTracker.logEvent("payment_initiated", map)
        Timber.d("Analytics Start payment_initiated" + map)
    }
}
