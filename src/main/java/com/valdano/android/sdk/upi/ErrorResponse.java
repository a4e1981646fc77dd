/*
 * Gson-mapped pair of errorCode and errorText, parsed from the error string of a credential
 * result; the constructor sets both fields and the getters only read them.
 */
package com.valdano.android.sdk.upi;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse
{
    @SerializedName("errorCode")
    public String errorCode;
    @SerializedName("errorText")
    public String errorText;

    public ErrorResponse(String errorCode, String errorText)
    {
        this.errorCode = errorCode;
        this.errorText = errorText;
    }

    public String getErrorCode()
    {
        return this.errorCode;
    }

    public String getErrorText()
    {
        return this.errorText;
    }
}
