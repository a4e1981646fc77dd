/*
 * Gson model of one transaction: id, amount, device id, mobile number and the payer and payee
 * addresses. The constructor fills all six serialized fields, and getters read them back.
 */
package com.valdano.android.sdk.upi.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.gson.annotations.SerializedName;

public class TransactionDetails
    {
        @SerializedName("txnId")
        public String txnId;

        @SerializedName("txnAmount")
        public String txnAmount;

        @SerializedName("deviceId")
        public String deviceId;

        @SerializedName("mobileNumber")
        public String mobileNumber;

        @SerializedName("payerAddr")
        public String payerAddr;

        @SerializedName("payeeAddr")
        public String payeeAddr;

        /**
         * Per the annotations, txnAmount and both addresses may be null, while txnId, deviceId and
         * mobileNumber are expected to be non-null.
         */
        public TransactionDetails(@NonNull String txnId, @Nullable String txnAmount, @NonNull String payerName, @NonNull String deviceId, @NonNull String mobileNumber, @Nullable String payerAddress, @Nullable String payeeAddress) {
            this.txnId = txnId;
            this.txnAmount = txnAmount;
            this.deviceId = deviceId;
            this.mobileNumber = mobileNumber;
            this.payerAddr = payerAddress;
            this.payeeAddr = payeeAddress;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public String getTxnAmount() {
            return txnAmount;
        }

        public void setTxnAmount(String txnAmount) {
            this.txnAmount = txnAmount;
        }


        public String getTxnId() {
            return txnId;
        }

        public void setTxnId(String txnId) {
            this.txnId = txnId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        /**
         * payerAddr and payeeAddr have getters but no setters, so after construction they change
         * only through the public fields.
         */
        public String getPayerAddr() {
            return payerAddr;
        }

        public String getPayeeAddr() {
            return payeeAddr;
        }
    }
