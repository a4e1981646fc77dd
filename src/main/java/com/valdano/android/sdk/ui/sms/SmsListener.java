/*
 * Receives the sender and the message body as plain strings, once for each message read.
 */
package com.valdano.android.sdk.ui.sms;

/**
 * Told of each SMS that SmsReceiver reads.
 */
public interface SmsListener {
    void onSmsReceived(String sender, String message);
}
