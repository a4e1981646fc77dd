/*
 * Model object for the profile fetch call, built with either the no-argument or the four-argument
 * constructor. Its one stored value is the amount, which starts at zero.
 */
package com.valdano.android.sdk.base.model.networking.request;

import com.valdano.android.sdk.base.model.SDKContext;

/**
 * Model object for profile fetch method
 */
public class ProfileInitRequest {

    public void setData(String data) {

    }

    public void setEmail(String email) {

    }

    public void setMobileNumber(String mobileNumber) {

    }

    /**
     * The l suffix makes the literal a long, which is boxed to a Long. A new object therefore
     * never holds a null amount.
     */
    Long amount = 0l;

    public ProfileInitRequest() {
    }

    public ProfileInitRequest(String mobileNumber, String email, String data, Long amount) {

    }

    public void setSdkContext(SDKContext sdkContext) {

    }

    public void setTransactionId(String transactionId) {

    }

    public void setMerchantContext(String merchantContext) {

    }

    public void setMerchantUserId(String merchantUserId) {
    }

    public void setShortName(String shortName) {
    }

    public void setMerchantId(String merchantId) {

    }
}
