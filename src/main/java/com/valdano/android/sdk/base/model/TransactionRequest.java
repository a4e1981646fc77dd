/*
 * A plain holder that the merchant fills through the constructor and the SDK reads through the
 * getters; the fields are public and stay writable.
 */
package com.valdano.android.sdk.base.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A merchant's transaction request: the base64 data, the API path it is sent to, its headers (the
 * checksum goes in X-VERIFY) and whether it is a debit. It travels in an Intent, so it is
 * Serializable.
 */
public class TransactionRequest implements Serializable {
    public String data;
    public String apiUrl;
    /**
     * Starts as an empty HashMap, a Serializable type, so the object can still go into an Intent
     * when no headers are given.
     */
    public HashMap<String, String> headerMap = new HashMap<>();
    public boolean debitRequest;

    public TransactionRequest(String data, String apiUrl, HashMap<String, String> headerMap, boolean debitRequest) {
        this.data = data;
        this.apiUrl = apiUrl;
        // A null map keeps the empty default, so the constructor never leaves headerMap null.
        if (headerMap != null) {
            this.headerMap = headerMap;
        }
        this.debitRequest = debitRequest;
    }

    public String getData() {
        return data;
    }

    public String getAPIUrl() {
        return apiUrl;
    }

    public HashMap<String, String> getHeaderMap() {
        return headerMap;
    }

    public boolean isDebitRequest() {
        return debitRequest;
    }
}
