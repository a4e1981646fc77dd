/*
 * Implements TransactionApi by handing each call to a NetworkService and turning its callbacks
 * into listener calls. For the three request operations, a success forwards the response body
 * through dispatchSuccess. Each error path (thrown error, failure with an API error code, error
 * response) becomes a new ErrorInfo that holds only the ErrorInfo2 code, sent through
 * dispatchFailure. Both dispatches come from CallbackDispatcher, so listeners run on the main
 * thread. Event sending fires a request and reports nothing back.
 */
package com.valdano.android.sdk.service.impl;

import com.valdano.android.sdk.api.listeners.DataListener;
import com.valdano.android.sdk.base.auth.ApiErrorCode;
import com.valdano.android.sdk.base.model.ErrorInfo;
import com.valdano.android.sdk.base.model.Event;
import com.valdano.android.sdk.base.model.EventResponse;
import com.valdano.android.sdk.base.model.PhonePeContext;
import com.valdano.android.sdk.base.model.SDKContext;
import com.valdano.android.sdk.base.model.TransactionRequest;
import com.valdano.android.sdk.base.model.TransactionStatus;
import com.valdano.android.sdk.base.model.UserDetails;
import com.valdano.android.sdk.base.model.networking.request.DebitInitRequest;
import com.valdano.android.sdk.base.model.networking.response.RedirectResponse;
import com.valdano.android.sdk.data.api.NetworkService;
import com.valdano.android.sdk.data.api.ResponseCallback;
import com.valdano.android.sdk.data.common.ErrorInfo2;
import com.valdano.android.sdk.config.TransactionApi;

import java.util.Map;

import retrofit2.Response;

/**
 * Extending CallbackDispatcher gives every callback below the main-thread handler and the two
 * dispatch helpers.
 */
public class TransactionApiImpl extends CallbackDispatcher implements TransactionApi {
    /**
     * Set by the constructor and read by every operation.
     */
    public NetworkService dataSource;

    @Override
    public void initiateTransaction(String str, TransactionRequest transactionRequest, SDKContext sDKContext, PhonePeContext phonePeContext, final DataListener<RedirectResponse> dataListener) {
        DebitInitRequest debitInitRequest = new DebitInitRequest();
        debitInitRequest.setData(transactionRequest.getData());
        debitInitRequest.setSdkContext(sDKContext);
        debitInitRequest.setPhonePeContext(phonePeContext);
        // The request's own API URL is used; the first parameter is ignored.
        this.dataSource.initDebit(transactionRequest.getAPIUrl(), transactionRequest.getHeaderMap(), debitInitRequest, new ResponseCallback<RedirectResponse>() {
            @Override
            public void onSuccess(Response<RedirectResponse> response) {
                // The body is passed on as-is, with no null check, and reaches the listener on the
                // main thread.
                TransactionApiImpl.this.dispatchSuccess(response.body(), dataListener);
            }

            @Override
            public void onError(ErrorInfo2 errorInfo2, Throwable th) {
                // The Throwable is dropped, so only the error code string reaches the caller.
                TransactionApiImpl.this.dispatchFailure(new ErrorInfo(errorInfo2.getCode()), dataListener);
            }

            @Override
            public void onFailure(ErrorInfo2 errorInfo2, ApiErrorCode apiErrorCode, Response<?> response) {
                // The ApiErrorCode and the raw response are dropped. A caller gets the same
                // ErrorInfo shape as for other errors and can tell the cases apart only by the
                // code string.
                TransactionApiImpl.this.dispatchFailure(new ErrorInfo(errorInfo2.getCode()), dataListener);
            }

            @Override
            public void onErrorResponse(ErrorInfo2 errorInfo2, Response<?> response) {
                // Server error responses also shrink to just the ErrorInfo2 code.
                TransactionApiImpl.this.dispatchFailure(new ErrorInfo(errorInfo2.getCode()), dataListener);
            }
        });
    }

    @Override
    public void fetchUserDetails(String str, Map<String, String> map, final DataListener<UserDetails> dataListener) {
        this.dataSource.fetchUserDetails(str, map, new ResponseCallback<UserDetails>() {
            @Override
            public void onSuccess(Response<UserDetails> response) {
                TransactionApiImpl.this.dispatchSuccess(response.body(), dataListener);
            }

            @Override
            public void onError(ErrorInfo2 errorInfo2, Throwable th) {
                TransactionApiImpl.this.dispatchFailure(new ErrorInfo(errorInfo2.getCode()), dataListener);
            }

            @Override
            public void onFailure(ErrorInfo2 errorInfo2, ApiErrorCode apiErrorCode, Response<?> response) {
                TransactionApiImpl.this.dispatchFailure(new ErrorInfo(errorInfo2.getCode()), dataListener);
            }

            @Override
            public void onErrorResponse(ErrorInfo2 errorInfo2, Response<?> response) {
                TransactionApiImpl.this.dispatchFailure(new ErrorInfo(errorInfo2.getCode()), dataListener);
            }
        });
    }

    @Override
    public void fetchTransactionStatus(String merchantId, String transactionId, Map<String, String> map, final DataListener<TransactionStatus> dataListener) {
        this.dataSource.fetchTransactionStatus(merchantId, transactionId, map, new ResponseCallback<TransactionStatus>() {
            @Override
            public void onSuccess(Response<TransactionStatus> response) {
                TransactionApiImpl.this.dispatchSuccess(response.body(), dataListener);
            }

            @Override
            public void onError(ErrorInfo2 errorInfo2, Throwable th) {
                TransactionApiImpl.this.dispatchFailure(new ErrorInfo(errorInfo2.getCode()), dataListener);
            }

            @Override
            public void onFailure(ErrorInfo2 errorInfo2, ApiErrorCode apiErrorCode, Response<?> response) {
                TransactionApiImpl.this.dispatchFailure(new ErrorInfo(errorInfo2.getCode()), dataListener);
            }

            @Override
            public void onErrorResponse(ErrorInfo2 errorInfo2, Response<?> response) {
                TransactionApiImpl.this.dispatchFailure(new ErrorInfo(errorInfo2.getCode()), dataListener);
            }
        });
    }

    @Override
    public void sendEvents(Map<String, String> map, Event[] eventArr, DataListener<EventResponse> dataListener) {
        // Results of event delivery are ignored.
        this.dataSource.sendEvents(map, eventArr, new ResponseCallback<EventResponse>() {
            @Override
            public void onSuccess(Response<EventResponse> response) {
            }

            @Override
            public void onError(ErrorInfo2 errorInfo2, Throwable th) {
            }

            @Override
            public void onFailure(ErrorInfo2 errorInfo2, ApiErrorCode apiErrorCode, Response<?> response) {
            }

            @Override
            public void onErrorResponse(ErrorInfo2 errorInfo2, Response<?> response) {
            }
        });
    }

    public TransactionApiImpl(NetworkService networkService) {
        // Stores the given NetworkService as the data source for all four operations. The
        // inherited handler already exists by this point, because the superclass field initializer
        // runs before this body.
        this.dataSource = networkService;
    }
}
