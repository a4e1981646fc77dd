package com.valdano.android.sdk.upi.model;

/**
 * Display values for one payer bank. Colors are kept as strings exactly as given.
 */
public class BankStyle
{
    @d.k.h.d0.c("payerBankName")
    public String payerBankName;
    @d.k.h.d0.c("backgroundColor")
    public String backgroundColor;
    @d.k.h.d0.c("color")
    public String color;

    public BankStyle(String payerBankName, String backgroundColor, String color)
    {
        this.payerBankName = payerBankName;
        this.backgroundColor = backgroundColor;
        this.color = color;
    }
}
