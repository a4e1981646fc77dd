/*
 * Decodes incoming SMS broadcasts into sender and body and forwards each one to the SmsListener
 * set through setListener. It is registered at run time by the SMS bridge, and messages arriving
 * before a listener is set are decoded but dropped. Each PDU is forwarded on its own, so a
 * multipart message reaches the listener as several calls.
 */
package com.valdano.android.sdk.ui.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import com.valdano.android.sdk.api.PhonePe;

public class SmsReceiver extends BroadcastReceiver {

    /**
     * Set by the bridge before registration, and may be null.
     */
    public SmsListener listener;

    public void setListener(SmsListener listener) {
        this.listener = listener;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            try {
                // "pdus" is the SMS_RECEIVED extra holding one byte array per message part.
                Object[] pdus = (Object[]) extras.get("pdus");
                if (pdus != null) {
                    for (Object object : pdus)
                    {
                        SmsMessage sms;
                        // From API 23 the PDU format is given explicitly as "3gpp". Older levels
                        // use the single-argument overload.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            sms = SmsMessage.createFromPdu((byte[]) object,"3gpp");
                        } else {
                            sms = SmsMessage.createFromPdu((byte[]) object);
                        }
                        String senderNum = sms.getDisplayOriginatingAddress();
                        String message = sms.getDisplayMessageBody();
                        if(PhonePe.isDebuggable()){
                            Log.i("SmsReceiver", "senderNum: "+ senderNum + "; message: " + message);
                        }
                        if (listener != null) {
                            listener.onSmsReceived(senderNum, message);
                        }
                    }
                }
            } catch (Exception e) {
                // Any decoding failure, including a bad cast or a null message, ends processing of
                // the whole broadcast. It is logged only when isDebuggable() is true.
                if(PhonePe.isDebuggable()){
                    Log.i("SmsReceiver", "Exception smsReceiver" +e);
                }
            }
        }
    }
}
