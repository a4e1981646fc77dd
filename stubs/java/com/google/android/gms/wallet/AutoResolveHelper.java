// Stand-in for com.google.android.gms.wallet.AutoResolveHelper (Google Pay / Wallet): the result
// code and the error status of a Google Pay result intent.
package com.google.android.gms.wallet;

import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;
    public static final String EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status";

    private AutoResolveHelper() {
    }

    /** The status an error result carries; null when the intent has none. */
    public static Status getStatusFromIntent(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_STATUS)) {
            return null;
        }
        return new Status(data.getIntExtra(EXTRA_STATUS, CommonStatusCodes.ERROR));
    }
}
