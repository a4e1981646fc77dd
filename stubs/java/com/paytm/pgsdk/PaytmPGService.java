// Stand-in for com.paytm.pgsdk.PaytmPGService (Paytm PG SDK): a plain stand-in; no payment page
// opens and a payment never succeeds: startPaymentTransaction answers, on the main thread,
// onTransactionCancel with no response bundle.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PaytmPGService {
    private static PaytmPGService service;

    private PaytmOrder order;

    private PaytmPGService() {
    }

    public static synchronized PaytmPGService getProductionService() {
        if (service == null) {
            service = new PaytmPGService();
        }
        return service;
    }

    public static PaytmPGService getStagingService() {
        // The staging service is the production object, while the real SDK returns a service bound
        // to its staging server.
        return getProductionService();
    }

    public synchronized void initialize(PaytmOrder order, PaytmClientCertificate certificate) {
        this.order = order;
    }

    public synchronized void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksum,
                                                     final PaytmPaymentTransactionCallback callback) {
        final String message = order == null ? "No order was given" : "Payment is not available";
        order = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionCancel(message, null);
            }
        });
    }
}
