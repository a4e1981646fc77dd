/*
 * Unchecked, so REST code can throw it through callbacks without declaring it; it carries only a
 * message.
 */
package com.valdano.android.sdk.data.rest.exception;

/**
 * A failure of a REST call that is not a network error (reported as a checksum error).
 */
public class RestException extends RuntimeException {
    public RestException(String message) {
        super(message);
    }
}
