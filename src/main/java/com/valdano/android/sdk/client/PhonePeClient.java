package com.valdano.android.sdk.client;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.valdano.android.sdk.api.listeners.DataListener;
import com.valdano.android.sdk.base.model.TransactionRequest;
import com.valdano.android.sdk.base.model.TransactionStatus;
import com.valdano.android.sdk.base.model.UserDetails;
import com.valdano.android.sdk.di.ComponentFactory;
import com.valdano.android.sdk.di.DataObjectFactory;
import com.valdano.android.sdk.ui.debit.views.TransactionActivity;

import java.util.HashMap;

/**
 * Entry point for the merchant app. It holds the merchant id and debug flag passed to every intent
 * it builds.
 */
public class PhonePeClient {

    public String merchantId;
    public Context context;
    public boolean debug;

    public PhonePeClient(Context context, String merchantId, boolean mode) {
        // Keeps the application context so this long-lived client does not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.merchantId = merchantId;
        this.debug = mode;
        // Only the first initialize call creates the factory. Later clients reuse it along with
        // the context captured first.
        DataObjectFactory.initialize(this.context);
    }

    /**
     * Returns an explicit intent to launch the PhonePe Sdk TransactionActivity.
     *
     * @param context context to build Intent for
     * @param request The request object
     * @return Intent - To launch the PhonePe Sdk TransactionActivity.
     */
    public Intent getIntentForRequest(Context context, @NonNull TransactionRequest request) {
        return TransactionActivity.createRequestIntent(context, merchantId, request, debug);
    }

    /**
     * Returns an explicit intent to launch the PhonePe Sdk TransactionActivity.
     *
     * @param context context to build Intent for
     * @param payload The request payload
     * @return Intent - To launch the PhonePe Sdk TransactionActivity.
     */
    public Intent getIntentForPayload(Context context, @NonNull String payload) {
        return TransactionActivity.createRedirectIntent(context, merchantId, payload, debug);
    }

    /**
     * Clears the sdk's stored config preferences
     */
    public void clearConfig() {
        // apply() writes asynchronously, so the cleared config may not be on disk when this
        // returns.
        context.getSharedPreferences("phonepe_thin_sdk_data_config", Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * The signature is sent as the X-VERIFY header. A new data client is created on each call.
     */
    public void fetchUserDetails(@NonNull String macAddress, @NonNull String signature, @NonNull DataListener<UserDetails> listener) {
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("X-VERIFY", signature);
        ComponentFactory.getInstance().createDebitService(context).fetchUserDetails(macAddress, headerMap, listener);
    }

    public void fetchTransactionStatus(@NonNull String mId, @NonNull String signature, @NonNull DataListener<TransactionStatus> listener) {
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("X-VERIFY", signature);
        ComponentFactory.getInstance().createDebitService(context).fetchTransactionStatus(merchantId, mId, headerMap, listener);
    }
}
