// Stand-in for com.razorpay.PaymentResultListener (Razorpay Checkout): the result callbacks the
// Activity that opens stubs/java Checkout implements.
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentId);

    void onPaymentError(int code, String response);
}
