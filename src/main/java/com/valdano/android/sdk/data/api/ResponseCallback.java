/*
 * Receives the outcome of a network call: either a successful Retrofit response, or one of three
 * error forms that each carry an ErrorInfo2.
 */
package com.valdano.android.sdk.data.api;

import com.valdano.android.sdk.base.auth.ApiErrorCode;
import com.valdano.android.sdk.data.common.ErrorInfo2;

import retrofit2.Response;

public interface ResponseCallback<T> {

	void onSuccess(Response<T> response);

	void onError(ErrorInfo2 errorInfo, Throwable throwable);

	void onErrorResponse(ErrorInfo2 errorInfo, Response<?> response);

	void onFailure(ErrorInfo2 errorInfo, ApiErrorCode errorCode, Response<?> response);
}
