/*
 * Gson writes the request under "request", serializing BaseMpinRequest by its fields. The
 * constructor is the only place that sets it.
 */
package com.valdano.android.sdk.data.common.model;

import com.google.gson.annotations.SerializedName;
import com.valdano.android.sdk.data.model.mpin.BaseMpinRequest;

/**
 * The answer to the page once the UPI library gave credential blocks: the MPIN request built
 * from them.
 */
public class PaymentResponse {
    @SerializedName("request")
    public BaseMpinRequest request;

    public PaymentResponse(BaseMpinRequest request) {
        this.request = request;
    }
}
