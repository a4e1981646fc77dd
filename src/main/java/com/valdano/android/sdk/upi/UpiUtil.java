/*
 * Builds a pipe-separated message from payee and payer details plus pspHash, then passes it with
 * hmacKey to AppUtils.encryptPayload and returns that result.
 */
package com.valdano.android.sdk.upi;

import android.util.Log;

import com.valdano.android.sdk.api.PhonePe;
import com.valdano.android.sdk.crypto.AppUtils;

public class UpiUtil
{
    // Joins the non-null fields with '|' to form the message that gets signed
    public static String buildMessage(String payeeAddress, String payeeIfsc, String payeeAccNum, String payeeName, String payerName, String payerAddr, String pspHash)
    {
        StringBuilder message = new StringBuilder();
        if (payeeAddress != null)
        {
            message.append(payeeAddress);
            message.append("|");
        }
        if (payeeIfsc != null)
        {
            message.append(payeeIfsc);
            message.append("|");
        }
        if (payeeAccNum != null)
        {
            message.append(payeeAccNum);
            message.append("|");
        }
        if (payeeName != null)
        {
            message.append(payeeName);
            message.append("|");
        }
        // Unlike the payee fields, the payer name and address are appended whatever their value,
        // and pspHash ends the message with no trailing separator. For example, ("a@x", null,
        // null, "Ann", "Bob", "b@y", "h") gives "a@x|Ann|Bob|b@y|h".
        message.append(payerName);
        message.append("|");
        message.append(payerAddr);
        message.append("|");

        message.append(pspHash);
        return message.toString();
    }

    public static String computeHmac(String payeeAddress, String payeeIfsc, String payeeAccNum, String payeeName, String payerName, String payerAddr, String hmacKey, String pspHash)
    {
        String message = null;
        try
        {
            message = buildMessage(payeeAddress, payeeIfsc, payeeAccNum, payeeName, payerName, payerAddr, pspHash);

            if (PhonePe.isDebuggable()) {
                Log.v("UPIUtil", "PSP HMAC Message:" + message);
            }
            return AppUtils.encryptPayload(message, hmacKey);
        }
        catch (Exception e)
        {
            // Any exception from building or encrypting is printed and the method returns null, so
            // callers must handle a null result.
            e.printStackTrace();
        }
        return null;
    }
}
