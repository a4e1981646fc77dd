/*
 * Adapts a RequestManager to the NetworkService contract, so callers depend on the interface
 * rather than on the REST client. Asset stats are fetched synchronously and returned directly.
 * Debit, user details, transaction status and event calls are forwarded unchanged with their
 * headers and a ResponseCallback, which receives the outcome instead of a return value.
 */
package com.valdano.android.sdk.data;

import com.valdano.android.sdk.base.model.AssetStatsResponse;
import com.valdano.android.sdk.base.model.Event;
import com.valdano.android.sdk.base.model.EventResponse;
import com.valdano.android.sdk.base.model.TransactionStatus;
import com.valdano.android.sdk.base.model.UserDetails;
import com.valdano.android.sdk.base.model.networking.request.DebitInitRequest;
import com.valdano.android.sdk.base.model.networking.response.RedirectResponse;
import com.valdano.android.sdk.data.api.NetworkService;
import com.valdano.android.sdk.data.api.ResponseCallback;
import com.valdano.android.sdk.data.rest.RequestManager;

import java.util.Map;

public class NetworkDataSource implements NetworkService {

	/**
	 * Every call in this class goes through this client, so it must be non-null before any method
	 * runs.
	 */
	public RequestManager restClient;

	public NetworkDataSource(RequestManager restClient) {
		this.restClient = restClient;
	}

	@Override
	public void setVersion(int version) {

	}


	@Override
	public AssetStatsResponse getAssetStats() {

		AssetStatsResponse response = null;

		// Any exception from the client is printed and swallowed, so callers get null instead of
		// an exception and must null-check the result.
		try {
			response = restClient.getAssetStats();
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		return response;
	}

	@Override
	public void initDebit(String contextId, Map<String, String> headers, DebitInitRequest initRequest, ResponseCallback<RedirectResponse> callback) {

		restClient.debit(contextId, headers, initRequest, callback);
	}

	@Override
	public void fetchUserDetails(String merchantTransactionId, Map<String, String> headers, ResponseCallback<UserDetails> callback) {
		restClient.fetchUserDetails(merchantTransactionId, headers, callback);
	}

	@Override
	public void fetchTransactionStatus(String merchantId, String transactionId, Map<String, String> headers, ResponseCallback<TransactionStatus> callback) {
		restClient.fetchTransactionStatus(merchantId, transactionId, headers, callback);
	}

	@Override
	public void sendEvents(Map<String, String> headers, Event[] events, ResponseCallback<EventResponse> callback) {

		restClient.sendEvents(headers, events, callback);
	}
}
