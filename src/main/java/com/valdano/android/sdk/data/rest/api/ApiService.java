/*
 * Declares the Retrofit endpoints used by RequestManager, each returning a
 * CallWithGranularCallback produced by the call adapter that ServiceFactory registers.
 */
package com.valdano.android.sdk.data.rest.api;

import com.valdano.android.sdk.base.model.AssetStatsResponse;
import com.valdano.android.sdk.base.model.Event;
import com.valdano.android.sdk.base.model.EventResponse;
import com.valdano.android.sdk.base.model.TransactionStatus;
import com.valdano.android.sdk.base.model.UserDetails;
import com.valdano.android.sdk.base.model.networking.request.DebitInitRequest;
import com.valdano.android.sdk.base.model.networking.response.RedirectResponse;
import com.valdano.android.sdk.data.rest.callback.CallWithGranularCallback;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * The leading slash resolves this path from the host root, so any "/v3/" in the base URL is
     * dropped.
     */
    @GET("/app/asset-stats")
    CallWithGranularCallback<AssetStatsResponse> getAssetStats();

    @GET
    CallWithGranularCallback<UserDetails> fetchUserDetails(@Url String url,
                                                           @HeaderMap Map<String, String> headers);

    @GET
    CallWithGranularCallback<TransactionStatus> fetchTransactionStatus(@Url String url,
                                                                       @HeaderMap Map<String, String> headers);

    @POST
    CallWithGranularCallback<RedirectResponse> debit(@Url String url,
                                                     @HeaderMap Map<String, String> headers,
                                                     @Body DebitInitRequest request);

    /**
     * Like asset stats, this absolute path ignores the versioned base URL the service was built
     * with. The events array is serialised by Gson as a JSON array body.
     */
    @POST("/apis/v1/sdk/event")
    CallWithGranularCallback<EventResponse> sendEvents(@HeaderMap Map<String, String> headers,
                                                       @Body Event[] request);
}
