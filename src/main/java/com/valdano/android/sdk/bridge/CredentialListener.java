/*
 * One callback carries both outcomes; resultCode decides how code and data are to be read, so
 * check it before using them.
 */
package com.valdano.android.sdk.bridge;

/**
 * Gets what the UPI library answered for a credential request: result code 2 with the credential
 * blocks, or 3 with an error.
 */
public interface CredentialListener {
    void onCredentialsFetched(int resultCode, String code, String data, String requestType, String context, String callback);
}
