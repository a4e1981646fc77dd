/*
 * Shows a wallet screen with a collapsing app bar that holds the coin balance, a list of
 * transactions, and loading, error and empty layouts. onCreate binds the views, sets up the list
 * adapter and click handlers, and subscribes to the view model's live data before asking it to
 * reload the user. From then on, the observers and renderState keep the views up to date. As the
 * app bar collapses, onOffsetChanged fades the wallet data block and the toolbar coin counter, and
 * two flags record what is shown so that each fade starts once per threshold crossing. A sound
 * pool plays the back sound and is released in onDestroy.
 */
package com.talveren.app.presentation.transaction

import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import app.util.DateFormatter
import app.transaction.wallet.CoinsObserver
import app.transaction.wallet.RefreshObserver
import app.transaction.wallet.ShopClickHandler
import app.transaction.wallet.TransactionAdapter
import app.transaction.wallet.TransactionListObserver
import app.transaction.wallet.TransactionViewModel
import app.transaction.wallet.TransactionViewState
import app.transaction.wallet.WalletRedeemContinuation
import app.transaction.wallet.WalletScrollListener
import com.talveren.app.domain.entities.transaction.TransactionEntity
import app.chat.onClick
import app.chat.setDrawable
import com.talveren.app.premium.R
import app.feed.tracking.BaseActivity
import app.core.Screen
import com.talveren.app.presentation.dashboard.DashboardActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_wallet.*
import org.jetbrains.anko.startActivity

class WalletActivity : BaseActivity(), AppBarLayout.OnOffsetChangedListener {
    /**
     * Set in onCreate from SoundPool.load; the back click plays it only after the load-complete
     * callback has set soundLoaded.
     */
    var backSoundId: Int? = 0
    /**
     * Tracks whether renderState last started (true) or cleared (false) the history dot animation.
     */
    var progressAnimating: Boolean = false
    /**
     * Starts true because the wallet data block starts expanded; onOffsetChanged flips it so each
     * fade runs once per crossing of hideDataThreshold.
     */
    private var walletDataVisible = true
    /**
     * Collapse fractions, worked example: totalScrollRange 225 gives maxScrollSize 200, so offset
     * -60 gives 0.3 and hides the data, and -160 gives 0.8 and shows the coin counter.
     */
    private val showTextThreshold: Float = 0.8F
    private val hideDataThreshold: Float = 0.3F
    /**
     * Milliseconds; animateVisibility converts it to Long.
     */
    private val animationDuration = 200
    /**
     * Starts false to match the zero-length fades in onCreate that hide the toolbar coin icon and
     * count.
     */
    private var coinsHeaderShown = false
    var soundLoaded: Boolean = false
    /**
     * Copied into txvCoinsCount or nestedTxvCoins when the header state flips; a null value leaves
     * the label blank.
     */
    var coinsText: String? = null
    /**
     * The same list instance is handed to TransactionAdapter, so it backs the adapter's rows.
     */
    private val transactions = arrayListOf<TransactionEntity>()
    val soundPriority = 1
    var soundPool: android.media.SoundPool? = null
    @Inject
    lateinit var viewModel: TransactionViewModel
    var walletAdapter: TransactionAdapter? = null
    lateinit var walletLayoutManager: LinearLayoutManager
    var toolbar: Toolbar? = null
    private var appBarLayout: AppBarLayout? = null
    private var linearWalletData: LinearLayout? = null
    private var txvTitle: TextView? = null
    private var imageCoins: ImageView? = null
    private var txvCoins: TextView? = null

    /**
     * Opens the dashboard and finishes this activity instead of using the default back behaviour;
     * the toolbar back image also ends here.
     */
    override fun onBackPressed() {
        startActivity<DashboardActivity>()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet)
        setStatusBarColor(R.color.statusBarColorDefault)
        soundPool = DateFormatter.newSoundPool()
        // load is asynchronous, so the id is returned before the sound can be played.
        backSoundId = soundPool?.load(this, R.raw.back_button, soundPriority)


        // Any completed load sets soundLoaded; the back sound is the only one loaded here.
        soundPool?.setOnLoadCompleteListener { _, _, _ -> soundLoaded = true }
        imageBack.onClick {
            if (soundLoaded) {
                // Plays at full left and right volume, priority 0, no loop, normal rate.
                backSoundId?.let { soundId -> soundPool?.play(soundId, 1f, 1f, 0, 0, 1f) }
            }
            onBackPressed()
        }
        toolbar = findViewById<View>(R.id.toolbarWallet) as Toolbar
        txvTitle = findViewById<View>(R.id.txvTitle) as TextView
        imageCoins = findViewById<View>(R.id.imageCoinsTool) as ImageView
        txvCoins = findViewById<View>(R.id.txvCoinsCount) as TextView
        linearWalletData = findViewById<View>(R.id.linearWalletData) as LinearLayout
        appBarLayout = findViewById<View>(R.id.appbarWallet) as AppBarLayout
        walletLayoutManager = LinearLayoutManager(this)
        walletLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerWalletDetails.layoutManager = walletLayoutManager
        walletAdapter = TransactionAdapter(transactions)
        recyclerWalletDetails.adapter = walletAdapter
        recyclerWalletDetails.isNestedScrollingEnabled = true
        // The scroll listener receives this activity.
        recyclerWalletDetails.addOnScrollListener(WalletScrollListener(this))

        // A new handler object is built on each click and invoked at once.
        btnTalteLix.onClick { WalletRedeemContinuation(this@WalletActivity)() }
        btnAddCoin.onClick { ShopClickHandler(this@WalletActivity)(this, it) }
        btnStoreFromTransction.onClick { ShopClickHandler(this@WalletActivity)(this, it) }
        // Observing with this activity as lifecycle owner stops delivery after it is destroyed.
        viewModel.viewState.observe(this, Observer { renderState(it) })
        viewModel.user.observe(this,CoinsObserver(this))
        viewModel.transactionListData.observe(this,TransactionListObserver(this))
        viewModel.navigationEvent.observe(this, RefreshObserver)


        // Runs after every observer is attached, so the reload's results reach renderState and the
        // observers.
        viewModel.reloadUser()
        appBarLayout?.addOnOffsetChangedListener(this)
        // Initial header state: title shown, coin counter hidden until the app bar collapses
        animateVisibility(txvTitle, View.VISIBLE, 0)
        // A zero duration with fillAfter keeps these views at alpha 0 while they still take layout
        // space, because their visibility property is never changed.
        animateVisibility(imageCoins, View.INVISIBLE, 0)
        animateVisibility(txvCoins, View.INVISIBLE, 0)

    }


    override fun onDestroy() {
        // Frees the sound pool's native resources before the activity is torn down.
        soundPool?.release()
        super.onDestroy()
    }

    fun trackTalteLixClick() {
        // Logs a fixed event name through analyticsTracker.
        analyticsTracker.logEvent("button_click_taltelix")
    }

    fun trackAddCoinsClick() {
        analyticsTracker.logEvent("button_click_addcoins")
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // Subtracting 25 px lets the thresholds be reached 25 px before full collapse; with range
        // 225, full collapse at offset -225 gives 225 / 200 = 1.125.
        val maxScrollSize = appBarLayout?.totalScrollRange?.minus(25)
        // verticalOffset is 0 when expanded and grows more negative as the bar collapses, so its
        // absolute value is the collapsed distance.
        val verticalOffsetAbs = Math.abs(verticalOffset).toFloat()
        val percentage = verticalOffsetAbs / maxScrollSize!!

        // Fade out the wallet data once the collapse reaches hideDataThreshold and it is visible
        if (percentage >= hideDataThreshold) {
            if (walletDataVisible) {
                animateVisibility(linearWalletData, View.INVISIBLE, animationDuration)
                walletDataVisible = false
            }
        } else {
            // Fade the wallet data back in below hideDataThreshold when it is hidden
            if (!walletDataVisible) {
                animateVisibility(linearWalletData, View.VISIBLE, animationDuration)
                walletDataVisible = true;
            }
        }

        // Show the coin counter in the toolbar once the collapse reaches showTextThreshold
        if (percentage >= showTextThreshold) {
            if (!coinsHeaderShown) {
                // The title also fades in again, so both the title and the coins show when
                // collapsed.
                animateVisibility(txvTitle, View.VISIBLE, animationDuration)
                animateVisibility(imageCoins, View.VISIBLE, animationDuration)
                animateVisibility(txvCoins, View.VISIBLE, animationDuration)
                coinsHeaderShown = true;
                // The collapsed toolbar label gets coinsText only at the moment the counter
                // appears.
                txvCoinsCount.text = coinsText
            }
        } else {
            // Hide the toolbar coin counter below showTextThreshold when it is shown
            if (coinsHeaderShown) {
                animateVisibility(txvTitle, View.VISIBLE, animationDuration)
                animateVisibility(imageCoins, View.INVISIBLE, animationDuration)
                animateVisibility(txvCoins, View.INVISIBLE, animationDuration)
                coinsHeaderShown = false;
                // The label in the expanded layout is refreshed when the counter hides.
                nestedTxvCoins.text = coinsText

            }
        }
    }


    /**
     * Animates alpha only: the visibility argument just picks fade-in or fade-out and is never
     * assigned to the view, and fillAfter holds the end alpha; a null view is skipped.
     */
    private fun animateVisibility(view: View?, visibility: Int, duration: Int) {
        val fadeAnimation: AlphaAnimation = if (visibility == View.VISIBLE) {
            AlphaAnimation(0.0f, 1.0f)
        } else {
            AlphaAnimation(1.0f, 0.0f)
        }
        fadeAnimation.duration = duration.toLong()
        fadeAnimation.fillAfter = true
        view?.startAnimation(fadeAnimation)
    }

    /**
     * The order of the blocks matters, because the empty-layout block later overrides the
     * scroll-container visibilities set by the error block.
     */
    fun renderState(it: TransactionViewState) {
        if (it.showLoading) {
            progressCircularWallet.visibility = View.VISIBLE
        } else if (!it.showLoading){
            progressCircularWallet.visibility = View.GONE
        }
        // The if expression starts or clears the dot animation as a side effect and yields the
        // visibility to assign.
        progressWallet.visibility = if (it.showTransactionHistoryLoading) {
            progressAnimating = true
            progressWallet.startDotAnimation()
            View.VISIBLE
        } else {
            progressAnimating = false
            progressWallet.clearAnimation()
            View.GONE
        }

        if (it.showError) {
            recyclerWalletDetails.visibility = View.GONE
            nestedScrollWallet.visibility = View.VISIBLE
            linearScroll.visibility = View.VISIBLE
            linearNoNetworkContainer.visibility = View.VISIBLE
            // A software layer is set on the container before its drawable is set.
            linearNoNetworkContainer.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            imageViewNoInternet.setDrawable(R.drawable.ic_something_wrong)
        } else if(!it.showError){
            nestedScrollWallet.visibility = View.GONE
            linearScroll.visibility = View.GONE
            recyclerWalletDetails.visibility = View.VISIBLE
            linearNoNetworkContainer.visibility = View.GONE

        }

        // This block runs after the error block, so when the empty layout is shown its settings
        // for nestedScrollWallet and linearScroll override the ones made there.
        if (it.showEmptylayout){
            nestedScrollWallet.visibility = View.VISIBLE
            linearScroll.visibility = View.VISIBLE
            linearEmptyContainer.visibility = View.VISIBLE
            linearEmptyContainer.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            imageViewEmptyTransaction.setDrawable(R.drawable.ic_fifi_no_transaction)
            recyclerWalletDetails.visibility = View.GONE
            linearNoNetworkContainer.visibility = View.GONE
        } else if(!it.showEmptylayout){
            // While the error layout is shown, the scroll containers it needs are left visible.
            if (!it.showError) {
                nestedScrollWallet.visibility = View.GONE
                linearScroll.visibility = View.GONE
            }
            linearEmptyContainer.visibility = View.GONE
        }

        // The event is read through getContentIfNotHandled; only DASHBOARD starts an activity, and
        // any other value or null does nothing.
        when (it.navigationEvent?.getContentIfNotHandled()) {
            Screen.DASHBOARD -> {
                startActivity<DashboardActivity>()
            }
            else -> {}
        }
    }
}
