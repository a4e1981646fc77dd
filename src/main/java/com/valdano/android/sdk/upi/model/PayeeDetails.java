package com.valdano.android.sdk.upi.model;

/**
 * Annotation values match the PaymentConstants keys; keep both in step when renaming.
 */
public class PayeeDetails
{
    @d.k.h.d0.c("payeeName")
    public String payeeName;
    @d.k.h.d0.c("note")
    public String note;
    @d.k.h.d0.c("refUrl")
    public String refUrl;
    @d.k.h.d0.c("account")
    public String account;
}
