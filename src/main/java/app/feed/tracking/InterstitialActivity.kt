package app.feed.tracking

import android.os.Bundle

import app.feed.tracking.ads.AdsController
import app.feed.tracking.ui.dialog.ExitDialog
import app.feed.util.buildAdRequest

import com.talveren.app.premium.R

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import timber.log.Timber

/**
 * An abstract base activity that shows an exit dialog on back press and
 * an interstitial ad before moving on, when ads are enabled.
 */
abstract class InterstitialActivity : MainBaseActivity(), AdsController {

    // Interstitial ad instance for managing ad loading and display
    protected lateinit var interstitialAd: InterstitialAd

    // Session counter to control ad frequency
    // Starts at 5, decrements with each check, resets when it reaches zero
    private var sessionCounter = 5

    // Flag to continue navigation when the activity resumes
    // Set when the ad finished while the activity was not resumed
    var pendingShow = false

    // Custom dialog for handling back navigation and exit confirmation
    private lateinit var exitDialog: ExitDialog
    /**
     * Defaults to true; only setAdsEnabled changes it, and both showing checks read it through
     * isAdsEnabled.
     */
    private var adsEnabled = true

    override fun setAdsEnabled(adsEnabled: Boolean) {
        this.adsEnabled = adsEnabled
    }

    /**
     * Overrides the standard back button behavior to show an exit confirmation dialog.
     */
    override fun onBackPressed() {
        // Created on the first back press and reused afterwards.
        if (!this::exitDialog.isInitialized)
            exitDialog = ExitDialog(this )
        exitDialog.show()
    }

    /**
     * Called when activity is created. Initializes the interstitial ad with
     * its ad unit ID and loads it with the ad request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set interstitial ad unit ID
        interstitialAd = InterstitialAd(this).apply {
            adUnitId = getString(R.string.admob_unit_card_quiz_exit_interstitial)
        }
        // Create ad request
        val adRequest = createAdRequest()
        // Load interstitial ad
        if (adRequest != null)
            // With no request, nothing is loaded here.
            interstitialAd.loadAd(adRequest)
    }

    /**
     * Called when activity resumes. Continues navigation that was postponed
     * because the activity was not resumed.
     */
    override fun onResume() {
        super.onResume()
        // Cleared before navigating so a later resume does not navigate twice.
        if (pendingShow) {
            pendingShow = false  // Reset flag
            navigateToParentScreen()
        }
    }

    override fun isAdsEnabled(): Boolean = adsEnabled

    /**
     * Creates an AdRequest for the interstitial ad.
     * @return AdRequest for the current screen, or null
     */
    open fun createAdRequest(): AdRequest? {
        return buildAdRequest()
    }

    /**
     * Determines if an interstitial ad should be shown based on session counter
     * and whether ads are enabled. Implements a frequency capping strategy to avoid
     * overwhelming users with ads.
     * @return true if ad should be displayed, false otherwise
     */
    fun shouldShowInterstitial(): Boolean {
        Timber.d("Session Counter $sessionCounter")
        // Decremented on every call: starting at 5, calls 1 to 4 return false and call 5 resets
        // and returns true. With ads disabled the count keeps falling below zero, so the first
        // call after enabling returns true.
        sessionCounter--
        // Check if ads are enabled and session counter has reached zero
        if (isAdsEnabled() && sessionCounter <= 0) {
            sessionCounter = 5 // Reset counter for next cycle
            Timber.d("Session Counter $sessionCounter")
            return isAdsEnabled()
        }
        return false
    }

    /**
     * Attempts to show the interstitial ad. If ad is not loaded or ads are disabled,
     * continues with normal app flow by calling continueAfterAd.
     */
    fun tryShowInterstitial() {
        // Check if ad is loaded and ads are enabled
        if (interstitialAd.isLoaded && isAdsEnabled()) {
            showInterstitial(interstitialAd)
        } else {
            // Navigates right away when the ad is not shown.
            continueAfterAd()
        }
    }

    /**
     * Configures ad listener and displays the interstitial ad.
     * @param interstitial The interstitial ad object to display
     */
    fun showInterstitial(interstitial: InterstitialAd) {
        // Set callback listener to handle ad events
        interstitial.adListener = InterstitialAdListener(this)
        // The listener is attached first so its callbacks are in place.
        interstitial.show()
    }

    /**
     * Continues normal app flow after ad is dismissed or not shown
     * by calling navigateToParentScreen.
     */
    fun continueAfterAd() {
        navigateToParentScreen()
    }
}
