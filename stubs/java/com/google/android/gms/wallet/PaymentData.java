// Stand-in for com.google.android.gms.wallet.PaymentData (Google Pay / Wallet): a plain stand-in.
// Nothing here starts a Google Pay sheet, so no result carries payment data: getFromIntent reads
// only what an intent holds under EXTRA_KEY (the JSON form), and a test's own intent is the only
// source of one.
package com.google.android.gms.wallet;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentData {
    public static final String EXTRA_KEY = "com.google.android.gms.wallet.PaymentData";

    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    public static PaymentData fromJson(String json) {
        return new PaymentData(json);
    }

    public static PaymentData getFromIntent(Intent data) {
        String json = data == null ? null : data.getStringExtra(EXTRA_KEY);
        return json == null ? null : new PaymentData(json);
    }

    public String toJson() {
        return json;
    }

    public String getEmail() {
        return field("email");
    }

    public String getGoogleTransactionId() {
        return field("googleTransactionId");
    }

    /** paymentMethodData.tokenizationData.token of the JSON form. */
    public PaymentMethodToken getPaymentMethodToken() {
        try {
            JSONObject tokenization = new JSONObject(json).getJSONObject("paymentMethodData")
                    .getJSONObject("tokenizationData");
            return new PaymentMethodToken(tokenization.optString("token", null));
        } catch (JSONException e) {
            return null;
        }
    }

    private String field(String name) {
        try {
            return new JSONObject(json).optString(name, null);
        } catch (JSONException e) {
            return null;
        }
    }
}
