// Stand-in for com.razorpay.Checkout (Razorpay Checkout): a plain stand-in. No checkout page opens
// and a payment never succeeds: open() answers, on the main thread, the opening Activity's
// PaymentResultListener.onPaymentError(PAYMENT_CANCELED, ...). A test may call the listener
// itself.
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {
    public static final int PAYMENT_CANCELED = 0;

    /** The real one warms up its payment page; there is none here. */
    public static void preload(Context context) {
    }

    /**
     * The options are never read, while the real Checkout takes the key, amount and order from
     * them.
     */
    public void open(Activity activity, JSONObject options) {
        if (!(activity instanceof PaymentResultListener)) {
            throw new IllegalArgumentException("The Activity that opens Checkout must implement PaymentResultListener");
        }
        final PaymentResultListener listener = (PaymentResultListener) activity;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPaymentError(PAYMENT_CANCELED, "Payment processing cancelled by user");
            }
        });
    }
}
