/*
 * Declares four asynchronous operations: starting a transaction that yields a RedirectResponse,
 * fetching user details, fetching a transaction's status by merchant and transaction id, and
 * sending a batch of events. Each operation takes a DataListener for its result instead of
 * returning one, and TransactionApiImpl provides the network-backed version.
 */
package com.valdano.android.sdk.config;

import com.valdano.android.sdk.api.listeners.DataListener;
import com.valdano.android.sdk.base.model.Event;
import com.valdano.android.sdk.base.model.EventResponse;
import com.valdano.android.sdk.base.model.PhonePeContext;
import com.valdano.android.sdk.base.model.SDKContext;
import com.valdano.android.sdk.base.model.TransactionRequest;
import com.valdano.android.sdk.base.model.TransactionStatus;
import com.valdano.android.sdk.base.model.UserDetails;
import com.valdano.android.sdk.base.model.networking.response.RedirectResponse;

import java.util.Map;

public interface TransactionApi {
    void initiateTransaction(String str, TransactionRequest transactionRequest, SDKContext sDKContext, PhonePeContext phonePeContext, DataListener<RedirectResponse> dataListener);

    void fetchUserDetails(String str, Map<String, String> map, DataListener<UserDetails> dataListener);

    void fetchTransactionStatus(String merchantId, String transactionId, Map<String, String> map, DataListener<TransactionStatus> dataListener);

    void sendEvents(Map<String, String> map, Event[] eventArr, DataListener<EventResponse> dataListener);
}
