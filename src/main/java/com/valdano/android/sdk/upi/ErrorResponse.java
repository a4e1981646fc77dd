package com.valdano.android.sdk.upi;

/**
 * Holds the error code and text logged when a credential request reports an error.
 */
public class ErrorResponse
{
    @d.k.h.d0.c("errorCode")
    public String errorCode;
    @d.k.h.d0.c("errorText")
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
