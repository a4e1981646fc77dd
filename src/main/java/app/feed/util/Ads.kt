/*
 * Builds the ad request for the feed by delegating to createAdRequest.
 */
package app.feed.util

import app.main.core.extensions.createAdRequest
import com.google.android.gms.ads.AdRequest

fun buildAdRequest(): AdRequest = createAdRequest()
