/*
 * Holds a payment status result parsed by Gson: a success flag, a message, and a nested
 * PaymentInfo with the transaction's ids, amount, state and response code. It extends
 * BaseResponse, and toString prints both levels for logging.
 */
package com.valdano.android.sdk.base.model;

import com.google.gson.annotations.SerializedName;
import com.valdano.android.sdk.base.model.networking.response.BaseResponse;

public class TransactionStatus extends BaseResponse {
    @SerializedName("data")
    public PaymentInfo paymentInfo;
    @SerializedName("message")
    public String message;
    @SerializedName("onSuccess")
    public boolean success;

    /**
     * Declared static nested, so Gson can build it without an enclosing TransactionStatus
     * instance.
     */
    public static class PaymentInfo {
        @SerializedName("amount")
        public Long amount;
        @SerializedName("merchantId")
        public String merchantId;
        @SerializedName("payResponseCode")
        public String payResponseCode;
        @SerializedName("paymentState")
        public String paymentState;
        @SerializedName("providerReferenceId")
        public String providerReferenceId;
        @SerializedName("transactionId")
        public String transactionId;

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("PaymentInfo{transactionId='");
            sb.append(this.transactionId);
            sb.append('\'');
            sb.append(", merchantId='");
            sb.append(this.merchantId);
            sb.append('\'');
            sb.append(", providerReferenceId='");
            sb.append(this.providerReferenceId);
            sb.append('\'');
            sb.append(", amount=");
            sb.append(this.amount);
            sb.append(", paymentState='");
            sb.append(this.paymentState);
            sb.append('\'');
            sb.append(", payResponseCode='");
            sb.append(this.payResponseCode);
            sb.append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    public String getMessage() {
        return this.message;
    }

    public boolean isSuccess() {
        return this.success;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The label reads PaymentStatusCheckResponse rather than the class name, so search the
        // logs for that string.
        sb.append("PaymentStatusCheckResponse{onSuccess=");
        sb.append(this.success);
        sb.append(", message='");
        sb.append(this.message);
        sb.append('\'');
        sb.append(", paymentInfo=");
        sb.append(this.paymentInfo);
        sb.append('}');
        return sb.toString();
    }
}
