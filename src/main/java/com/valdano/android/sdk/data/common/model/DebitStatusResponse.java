/*
 * A missing debitPending key leaves the Java default of false, which reads the same as not
 * pending.
 */
package com.valdano.android.sdk.data.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * The status the page reports for a debit; only whether it is still pending is read.
 */
public class DebitStatusResponse {
    @SerializedName("debitPending")
    public boolean debitPending;
}
