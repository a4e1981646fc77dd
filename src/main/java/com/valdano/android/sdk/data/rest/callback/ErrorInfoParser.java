/*
 * parse never throws over a bad error body and never returns null. Any failure in the converter,
 * or a null result from it, gives a fresh ErrorInfo2.
 */
package com.valdano.android.sdk.data.rest.callback;

import com.valdano.android.sdk.data.common.ErrorInfo2;
import java.io.IOException;
import java.lang.annotation.Annotation;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Reads the ErrorInfo2 of a failed response from its error body, with the converter of the
 * Retrofit instance that made the call. A missing or unreadable body gives a default ErrorInfo2.
 */
public class ErrorInfoParser {
    /**
     * Uses the same Retrofit instance as the call, so the error body is read with the converters
     * that instance was built with.
     */
    public static ErrorInfo2 parse(Retrofit retrofit, Response<?> response) {
        ResponseBody errorBody = response.errorBody();
        if (errorBody != null) {
            // The empty annotation array means no annotations steer which converter is chosen.
            Converter<ResponseBody, ErrorInfo2> converter = retrofit.responseBodyConverter(ErrorInfo2.class, new Annotation[0]);
            try {
                // Converting reads the body's stream, and a ResponseBody can be read only once, so
                // nothing else should read this error body first.
                ErrorInfo2 errorInfo = converter.convert(errorBody);
                if (errorInfo != null) {
                    return errorInfo;
                }
            } catch (IOException | RuntimeException e) {
                // An unreadable body falls back to the default below.
            }
        }
        // Reached when there is no body, when the body cannot be read, or when the converter
        // returns null.
        return new ErrorInfo2();
    }
}
