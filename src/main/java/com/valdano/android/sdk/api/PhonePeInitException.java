/*
 * A checked exception, so callers of any API method that declares it must catch it or declare it;
 * it carries only a message.
 */
package com.valdano.android.sdk.api;

/**
 * Thrown by the PhonePe API methods called before PhonePe.init() is complete.
 */
public class PhonePeInitException extends Exception {
    public PhonePeInitException(String message) {
        super(message);
    }
}
