/*
 * A single callback; implementations must treat a null credBlock as no credential.
 */
package com.valdano.android.sdk.upi;

/**
 * Gets the credential block fetched by CredentialFetcher (null when there is none).
 */
public interface CredentialFetchListener {
    void onResult(String credBlock);
}
