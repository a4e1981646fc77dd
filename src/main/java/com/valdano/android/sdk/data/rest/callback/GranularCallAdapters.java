/*
 * Plugs in a Retrofit call adapter so that service methods declared to return
 * CallWithGranularCallback get a GranularCallImpl wrapping the underlying Call. The factory
 * resolves the body type from the generic argument. It hands the Retrofit instance to each
 * wrapper, so error bodies can later be parsed through ErrorInfoParser. Synchronous execute passes
 * the raw Response through untouched. enqueue sorts each outcome, by HTTP status or by thrown
 * exception, into one of the ResponseCallback methods and attaches an ErrorInfo2 to every non-2xx
 * or failed outcome.
 */
package com.valdano.android.sdk.data.rest.callback;

import com.valdano.android.sdk.base.auth.ApiErrorCode;
import com.valdano.android.sdk.data.api.ResponseCallback;
import com.valdano.android.sdk.data.common.ErrorInfo2;
import com.valdano.android.sdk.data.rest.exception.RestException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GranularCallAdapters
{
    public static class GranularCallAdapterFactory
            extends CallAdapter.Factory
    {
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit)
        {
            // Returning null tells Retrofit that this factory does not handle the return type, so
            // Retrofit tries the next registered factory.
            if (CallAdapter.Factory.getRawType(returnType) != CallWithGranularCallback.class) {
                return null;
            }
            // A raw CallWithGranularCallback has no type argument from which to pick a body
            // converter, so it is rejected with an exception.
            if (!(returnType instanceof ParameterizedType)) {
                throw new IllegalStateException("CallWithGranularCallback must have generic type (e.g., CallWithGranularCallback<ResponseBody>)");
            }
            // Takes the upper bound of the first type argument, so both
            // CallWithGranularCallback<Foo> and CallWithGranularCallback<? extends Foo> resolve to
            // Foo as the body type.
            final Type responseType = CallAdapter.Factory.getParameterUpperBound(0, (ParameterizedType)returnType);
            return new CallAdapter()
            {
                public Type responseType()
                {
                    return responseType;
                }

                public Object adapt(Call call)
                {
                    // Each adapted Call gets its own wrapper, which keeps the Retrofit instance
                    // for converting error bodies.
                    return new GranularCallAdapters.GranularCallImpl(call, retrofit);
                }
            };
        }
    }

    public static class GranularCallImpl<T>
            implements CallWithGranularCallback<T>
    {
        public final Call<T> call;
        /**
         * Used by enqueue to parse error bodies into ErrorInfo2 through ErrorInfoParser.
         */
        public Retrofit retrofit;

        @Override
        public Object clone()
                throws CloneNotSupportedException
        {
            // The copy wraps the same Call instance and Retrofit reference; the Call itself is not
            // cloned.
            return new GranularCallImpl<>(this.call, this.retrofit);
        }

        public GranularCallImpl(Call<T> call, Retrofit retrofit)
        {
            this.call = call;
            this.retrofit = retrofit;
        }

        public Response<T> execute()
                throws IOException
        {
            // Returns the Response as is, so callers on the synchronous path must check the status
            // code themselves; none of the mapping in enqueue applies here.
            return this.call.execute();
        }

        public void enqueue(final ResponseCallback<T> callback)
        {
            this.call.enqueue(new Callback<T>()
            {
                public void onResponse(Call<T> call, Response<T> response)
                {
                    // Branch order matters: 417 and 422 are tested before the general 4xx range,
                    // so moving the range check up would send them down the parsed-body path. For
                    // example, 404 reaches the 4xx range, has its body parsed and code 404 set,
                    // then goes to onErrorResponse.
                    int statusCode = response.code();
                    if ((statusCode >= 200) && (statusCode < 300))
                    {
                        callback.onSuccess(response);
                    }
                    else if ((statusCode == 401) || (statusCode == 403) || (statusCode == 412))
                    {
                        // 401, 403 and 412 are reported through onFailure rather than
                        // onErrorResponse, each with its own ApiErrorCode; only 401 also marks the
                        // info as an authorization failure.
                        ErrorInfo2 errorInfo = ErrorInfoParser.parse(GranularCallImpl.this.retrofit, response);
                        errorInfo.setResponseCode(statusCode);
                        if (statusCode == 401) {
                            errorInfo.setAuthorizationFailed();
                        }
                        errorInfo.setSuccess(false);
                        if (statusCode == 401) {
                            callback.onFailure(errorInfo, ApiErrorCode.UNAUTHENTICATED, response);
                        } else if (statusCode == 403) {
                            callback.onFailure(errorInfo, ApiErrorCode.FORBIDDEN, response);
                        } else {
                            callback.onFailure(errorInfo, ApiErrorCode.TOKEN_REFRESH_FAILURE, response);
                        }
                    }
                    else if (statusCode == 417)
                    {
                        ErrorInfo2 errorInfo = ErrorInfoParser.parse(GranularCallImpl.this.retrofit, response);
                        errorInfo.setResponseCode(statusCode);
                        callback.onErrorResponse(errorInfo, response);
                    }
                    else if (statusCode == 422)
                    {
                        // 422 ignores the response body and builds a fresh ErrorInfo2 flagged as
                        // precondition failed, without setting the response code.
                        ErrorInfo2 errorInfo = new ErrorInfo2();
                        errorInfo.setPreconditionFailed();
                        callback.onErrorResponse(errorInfo, response);
                    }
                    else if ((statusCode >= 400) && (statusCode < 500))
                    {
                        ErrorInfo2 errorInfo = ErrorInfoParser.parse(GranularCallImpl.this.retrofit, response);
                        errorInfo.setResponseCode(statusCode);
                        callback.onErrorResponse(errorInfo, response);
                    }
                    else if ((statusCode >= 500) && (statusCode < 600))
                    {
                        // Any 5xx likewise skips body parsing and sends a fresh
                        // internal-server-error info with no response code set.
                        ErrorInfo2 errorInfo = new ErrorInfo2();
                        errorInfo.setInternalServerError();
                        callback.onErrorResponse(errorInfo, response);
                    }
                    else
                    {
                        // Any other status (e.g. 3xx) gets the parsed body and its status code.
                        ErrorInfo2 errorInfo = ErrorInfoParser.parse(GranularCallImpl.this.retrofit, response);
                        errorInfo.setResponseCode(statusCode);
                        callback.onErrorResponse(errorInfo, response);
                    }
                }

                public void onFailure(Call<T> call, Throwable throwable)
                {
                    // Retrofit calls this when no usable response was obtained, so the throwable
                    // decides the kind of error. RestException becomes a checksum error,
                    // IllegalArgumentException passes its message on as a precondition failure,
                    // and anything else counts as a network error. Every case ends in onError with
                    // the original throwable.
                    ErrorInfo2 errorInfo = null;
                    if ((throwable instanceof RestException))
                    {
                        errorInfo = new ErrorInfo2();
                        errorInfo.setChecksumError();
                    }
                    else if ((throwable instanceof IllegalArgumentException))
                    {
                        errorInfo = new ErrorInfo2();
                        errorInfo.setPreconditionFailedMessage(throwable.getMessage());
                    }
                    else
                    {
                        errorInfo = new ErrorInfo2();
                        errorInfo.setNetworkError();
                    }
                    callback.onError(errorInfo, throwable);
                }
            });
        }
    }
}
