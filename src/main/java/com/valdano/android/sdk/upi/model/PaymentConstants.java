/*
 * String keys for payee name, note, reference id, reference URL and account, four of which equal
 * the JSON names of PayeeDetails fields, plus a home URL constant.
 */
package com.valdano.android.sdk.upi.model;

public class PaymentConstants
{
    public static final String PAYEE_NAME = "payeeName";
    public static final String NOTE = "note";
    public static final String REF_ID = "refId";
    public static final String REF_URL = "refUrl";
    public static final String ACCOUNT = "account";
    public static final String HOME_URL = "https://www.payments.example/";

    public PaymentConstants(String key, String value)
    {
    }
}
