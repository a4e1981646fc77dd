/*
 * Implementers report and set whether back may act, and may return no ad request.
 */
package app.client.mobile.ui.ads

import com.google.android.gms.ads.AdRequest

/**
 * A screen that shows ads: it builds their requests and says whether back may leave it now.
 */
interface AdHost {
    val isBackEnabled: Boolean

    fun setBackEnabled(enabled: Boolean)

    fun buildAdRequest(): AdRequest?
}
