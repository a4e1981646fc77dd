/*
 * Carries the encrypted MPIN for PAY_DEBIT and BALANCE_ENQUIRY requests.
 */
package com.valdano.android.sdk.data.model.mpin;

import com.google.gson.annotations.SerializedName;

public class PayDebitRequest extends BaseMpinRequest {

    @SerializedName(value = "mpin")
    public String mpin;

}
