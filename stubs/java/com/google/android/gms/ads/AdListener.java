// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads): the callbacks of a
// banner or interstitial; with the stand-ins only onAdFailedToLoad is ever called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
