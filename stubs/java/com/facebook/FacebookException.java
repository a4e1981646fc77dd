// Stand-in for com.facebook.FacebookException (Facebook SDK core): the error type of
// FacebookCallback.onError.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
