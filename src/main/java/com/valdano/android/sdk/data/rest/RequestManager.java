/*
 * Issues the SDK's REST calls through Retrofit services obtained from ServiceFactory, choosing
 * base URLs from NetworkConstants on every call. Each asynchronous call first goes through
 * addDeviceHeaders. That method waits for DeviceInfo to deliver a fingerprint and adds it and a
 * normalised form as headers; only then is the request built and enqueued. getAssetStats instead
 * waits for its response and throws on failure.
 */
package com.valdano.android.sdk.data.rest;

import static com.valdano.android.sdk.data.rest.NetworkConstants.KEY_DEVICE_ID;
import static com.valdano.android.sdk.data.rest.NetworkConstants.KEY_DEVICE_UPI_ID;

import android.content.Context;

import com.valdano.android.sdk.base.model.AssetStatsResponse;
import com.valdano.android.sdk.base.model.Event;
import com.valdano.android.sdk.base.model.EventResponse;
import com.valdano.android.sdk.base.model.TransactionStatus;
import com.valdano.android.sdk.base.model.UserDetails;
import com.valdano.android.sdk.base.model.networking.request.DebitInitRequest;
import com.valdano.android.sdk.base.model.networking.response.RedirectResponse;
import com.valdano.android.sdk.crypto.AppUtils;
import com.valdano.android.sdk.crypto.DeviceFingerprint;
import com.valdano.android.sdk.crypto.DeviceInfo;
import com.valdano.android.sdk.data.api.ResponseCallback;
import com.valdano.android.sdk.data.rest.api.ApiService;
import com.valdano.android.sdk.data.rest.callback.CallWithGranularCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class RequestManager {
    public Context context;
    public ServiceFactory serviceFactory;
    public DeviceInfo deviceInfo;

    public RequestManager(Context context, ServiceFactory serviceFactory, DeviceInfo deviceInfo) {
        // Keeps the application context so the manager does not hold on to an Activity passed in
        // by the caller.
        this.context = context.getApplicationContext();
        this.serviceFactory = serviceFactory;
        this.deviceInfo = deviceInfo;
    }

    public AssetStatsResponse getAssetStats() throws Exception {
        ApiService apiService = serviceFactory.getService(NetworkConstants.getApiBaseUrl(context), ApiService.class);
        CallWithGranularCallback<AssetStatsResponse> assetStatsCall = apiService.getAssetStats();
        Response<AssetStatsResponse> execute = assetStatsCall.execute();
        // Any non-2xx status becomes a plain Exception. It carries the HTTP status message, or
        // "Error" when that message is null or empty.
        if (!execute.isSuccessful()) {
            String msg = AppUtils.isNullOrEmpty(execute.message())
                    ? "Error"
                    : execute.message();
            throw new Exception(msg);
        }
        return execute.body();
    }

    public void debit(String endUrl, Map<String, String> headers, final DebitInitRequest debitInitRequest, final ResponseCallback<RedirectResponse> callback) {
        final String defaultUrl = NetworkConstants.getApiBaseUrlWithVersion(context) + "debit";
        // A non-null endUrl is appended to the unversioned base; otherwise the path is the
        // versioned base plus "debit". Passed through @Url, the resulting absolute URL replaces
        // the service's own base URL for this call.
        final String url = endUrl != null ? NetworkConstants.getApiBaseUrl(context) + endUrl : defaultUrl;
        addDeviceHeaders(headers, new HeadersCallback() {
            @Override
            public void onHeaders(Map<String, String> headers) {
                ApiService apiService = serviceFactory.getService(NetworkConstants.getApiBaseUrlWithVersion(context), ApiService.class);
                CallWithGranularCallback<RedirectResponse> debit = apiService.debit(url, headers, debitInitRequest);
                debit.enqueue(callback);
            }
        });
    }

    public void fetchUserDetails(String url, Map<String, String> headers, final ResponseCallback<UserDetails> callback) {
        final String finalUrl = url;
        addDeviceHeaders(headers, new HeadersCallback() {
            @Override
            public void onHeaders(Map<String, String> headers) {
                ApiService apiService = serviceFactory.getService(NetworkConstants.getApiBaseUrlWithVersion(context), ApiService.class);
                // finalUrl goes to @Url unchanged. A relative value is resolved against the
                // versioned base URL, so a leading slash would drop the version directory.
                CallWithGranularCallback<UserDetails> statusCall = apiService.fetchUserDetails(finalUrl, headers);
                statusCall.enqueue(callback);
            }
        });
    }

    /**
     * GETs the status of the merchant's transaction under the versioned base URL.
     */
    public void fetchTransactionStatus(String merchantId, String transactionId, Map<String, String> headers, final ResponseCallback<TransactionStatus> callback) {
        // For merchantId "M1" and transactionId "T9", this gives the versioned base followed by
        // "transaction/M1/T9/status". The ids are concatenated without encoding.
        final String url = NetworkConstants.getApiBaseUrlWithVersion(context) + "transaction/" + merchantId + "/" + transactionId + "/status";
        addDeviceHeaders(headers, new HeadersCallback() {
            @Override
            public void onHeaders(Map<String, String> headers) {
                ApiService apiService = serviceFactory.getService(NetworkConstants.getApiBaseUrlWithVersion(context), ApiService.class);
                apiService.fetchTransactionStatus(url, headers).enqueue(callback);
            }
        });
    }

    public interface HeadersCallback {
        void onHeaders(Map<String, String> headers);
    }

    // Adds the device fingerprint headers once the fingerprint is available.
    public final void addDeviceHeaders(Map<String, String> headers, final HeadersCallback callback) {
        // A null map is replaced by a new one. Otherwise the caller's own map is filled in place
        // with the two device headers, overwriting any values already stored under those keys.
        if (null == headers) headers = new HashMap<>();
        final Map<String, String> finalHeaders = headers;
        deviceInfo.requestFingerprint(new DeviceFingerprint.FingerprintCallback() {
            @Override
            public void onFingerprint(String fpt) {
                finalHeaders.put(KEY_DEVICE_ID, fpt);
                String normalizedId = deviceInfo.normalizeId(fpt);
                finalHeaders.put(KEY_DEVICE_UPI_ID, normalizedId);
                // The request callbacks run only from here, so if the fingerprint never arrives,
                // nothing is sent and the ResponseCallback is never called.
                if (null != callback) callback.onHeaders(finalHeaders);
            }
        });
    }

    public void sendEvents(Map<String, String> headers, final Event[] events, final ResponseCallback<EventResponse> callback) {
        addDeviceHeaders(headers, new HeadersCallback() {
            @Override
            public void onHeaders(Map<String, String> headers) {
                // The service is looked up on each call. ServiceFactory caches per base URL, so a
                // changed environment or override yields a matching service on the next request.
                ApiService service = serviceFactory.getService(NetworkConstants.getApiBaseUrlWithVersion(context), ApiService.class);
                CallWithGranularCallback<EventResponse> eventsCall = service.sendEvents(headers, events);
                eventsCall.enqueue(callback);
            }
        });
    }
}
