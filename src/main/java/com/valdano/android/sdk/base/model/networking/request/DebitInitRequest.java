/*
 * Holds the payload string and the two context objects sent with a debit transaction call. Callers
 * fill it through the public setters or by writing the public fields directly, and the object is
 * then passed on as the request body.
 */
package com.valdano.android.sdk.base.model.networking.request;

import com.valdano.android.sdk.base.model.PhonePeContext;
import com.valdano.android.sdk.base.model.SDKContext;

import java.util.HashMap;

/**
 * <p>
 * This class is a POJO for debit transaction calls.
 * </p>
 */
public class DebitInitRequest {
    /**
     * Payload string for the debit call. It is null until setData is called or the field is
     * assigned directly.
     */
    public String data;
    /**
     * SDK-side context sent with the request. It is null unless setSdkContext is called.
     */
    public SDKContext sdkContext;
    /**
     * Context object sent next to sdkContext. It stays null when the caller never sets it.
     */
    public PhonePeContext phonePeContext;

    public void setSdkContext(SDKContext sdkContext) {
        this.sdkContext = sdkContext;
    }

    public void setPhonePeContext(PhonePeContext phonePeContext) {
        this.phonePeContext = phonePeContext;
    }


    public void setMerchantId(String merchantId) {

    }
    public void setMerchantUserId(String merchantUserId) {

    }

    public void setMerchantContext(HashMap<String, Object> merchantContext) {

    }

    public void setMessage(String message) {

    }

    public void setTransactionId(String transactionId) {

    }

    public void setAuthenticator1(String authenticator1) {

    }

    public void setMerchantOrderId(String merchantOrderId) {

    }

    public void setAuthenticator2(String authenticator2) {

    }

    public void setShortName(String shortName) {

    }

    public void setMobileNumber(String mobileNumber) {

    }

    public void setEmail(String email) {

    }



    public void setProviderName(String providerName) {

    }

    public void setProviderId(String providerId) {

    }

    public void setServiceType(String serviceType) {

    }

    public void setSubMerchant(String subMerchant) {

    }

    public void setAmount(Long amount) {

    }

    /**
     * Replaces any earlier payload. A null argument clears the field.
     */
    public void setData(String data) {
        this.data = data;
    }

}
