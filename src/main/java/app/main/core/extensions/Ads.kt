package app.main.core.extensions

import com.google.android.gms.ads.AdRequest

/** A plain ad request (no targeting). */
fun createAdRequest(): AdRequest = AdRequest.Builder().build()
