/*
 * The constant's name is what Gson writes and what name() returns, so renaming SMS_SENT changes
 * what the page receives.
 */
package com.valdano.android.sdk.data.common.model;

/**
 * Outcomes of the SMS step reported to the page.
 */
public enum OtpErrorCodes {
    SMS_SENT
}
