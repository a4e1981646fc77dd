// Part of the Google Mobile Ads stand-in (com.google.android.gms.ads): tells a listener, on the
// main thread and after the call that asked, that no ad was had (ERROR_CODE_NO_FILL).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {
    private NoFill() {
    }

    static void post(final Runnable failedToLoad) {
        new Handler(Looper.getMainLooper()).post(failedToLoad);
    }
}
