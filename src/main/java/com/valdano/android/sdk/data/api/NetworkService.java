/*
 * Declares the network operations of the SDK data layer. Only getAssetStats returns its result
 * directly. The debit, user details, transaction status and event operations take request headers
 * and report their outcome through a typed ResponseCallback instead of a return value.
 */
package com.valdano.android.sdk.data.api;

import com.valdano.android.sdk.base.model.AssetStatsResponse;
import com.valdano.android.sdk.base.model.Event;
import com.valdano.android.sdk.base.model.EventResponse;
import com.valdano.android.sdk.base.model.TransactionStatus;
import com.valdano.android.sdk.base.model.UserDetails;
import com.valdano.android.sdk.base.model.networking.request.DebitInitRequest;
import com.valdano.android.sdk.base.model.networking.response.RedirectResponse;

import java.util.Map;

public interface NetworkService {

    /**
     * PendingRequest.dispatch passes its request code here.
     */
    void setVersion(int requestCode);

    AssetStatsResponse getAssetStats();

    void initDebit(String contextId, Map<String, String> headers, DebitInitRequest debitInitRequest, ResponseCallback<RedirectResponse> callback);

    void fetchUserDetails(String merchantTransactionId, Map<String, String> headers, ResponseCallback<UserDetails> callback);

    void fetchTransactionStatus(String merchantId, String transactionId, Map<String, String> headers, ResponseCallback<TransactionStatus> callback);

    void sendEvents(Map<String, String> headers, Event[] events, ResponseCallback<EventResponse> callback);
}
