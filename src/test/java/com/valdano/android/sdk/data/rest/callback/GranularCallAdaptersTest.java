/*
 * Drives a Retrofit call end to end through GranularCallAdapterFactory: the interceptor returns a
 * canned 400 JSON body, Gson converts it, and the adapter routes the outcome to one of
 * ResponseCallback's four methods. The test thread waits on a latch that every method releases,
 * then checks what onErrorResponse captured.
 */
package com.valdano.android.sdk.data.rest.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.valdano.android.sdk.base.auth.ApiErrorCode;
import com.valdano.android.sdk.data.api.ResponseCallback;
import com.valdano.android.sdk.data.common.ErrorInfo2;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/**
 * The SDK's REST calls report a 4xx answer through onErrorResponse, with the code the server put
 * in the error body and the HTTP status. No socket is opened: an interceptor answers on 127.0.0.1.
 */
public class GranularCallAdaptersTest {
    /**
     * Its return type, CallWithGranularCallback, is the type the registered factory adapts.
     */
    interface StatusApi {
        @GET("v3/transaction/status")
        CallWithGranularCallback<String> status();
    }

    @Test
    public void clientErrorGivesTheServerCodeThroughOnErrorResponse() throws Exception {
        // Builds the response without calling chain.proceed, so the request never leaves the
        // client; the body carries code and message fields.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> new okhttp3.Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(400).message("Bad Request")
                .body(ResponseBody.create(MediaType.get("application/json"),
                        "{\"code\":\"TRANSACTION_NOT_FOUND\",\"message\":\"No such transaction\"}"))
                .build()).build();
        // Runnable::run delivers callbacks on the thread that finished the call, so no Android
        // main looper is needed.
        StatusApi api = new Retrofit.Builder().baseUrl("http://127.0.0.1/").client(client)
                .callbackExecutor(Runnable::run)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new GranularCallAdapters.GranularCallAdapterFactory())
                .build().create(StatusApi.class);

        // Released by every callback, so the wait ends whichever path fires, and the assertions
        // then tell which one it was.
        CountDownLatch done = new CountDownLatch(1);
        // The callback sets it on OkHttp's thread and the test thread reads it, hence an atomic
        // reference.
        AtomicReference<ErrorInfo2> error = new AtomicReference<>();
        api.status().enqueue(new ResponseCallback<String>() {
            @Override public void onSuccess(Response<String> response) { done.countDown(); }
            @Override public void onError(ErrorInfo2 errorInfo, Throwable throwable) { done.countDown(); }
            @Override public void onErrorResponse(ErrorInfo2 errorInfo, Response<?> response) {
                error.set(errorInfo);
                done.countDown();
            }
            @Override public void onFailure(ErrorInfo2 errorInfo, ApiErrorCode errorCode, Response<?> response) { done.countDown(); }
        });
        // The timeout's result is ignored; if nothing fires within five seconds the reference
        // stays null and the first assertion fails.
        done.await(5, TimeUnit.SECONDS);

        assertNotNull("onErrorResponse was called", error.get());
        assertEquals("TRANSACTION_NOT_FOUND", error.get().getCode());
        assertEquals(400, error.get().responseCode);
        assertEquals(false, error.get().success);
    }
}
