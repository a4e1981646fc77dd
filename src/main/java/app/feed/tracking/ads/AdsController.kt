/*
 * A getter and setter pair for one per-screen flag; implementations hold the state.
 */
package app.feed.tracking.ads

/**
 * A screen that may show ads: whether it does is switched per screen (off for an ad-free user).
 */
interface AdsController {
    fun isAdsEnabled(): Boolean
    fun setAdsEnabled(adsEnabled: Boolean)
}
