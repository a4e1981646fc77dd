// Stand-in for com.paytm.pgsdk.PaytmClientCertificate (Paytm PG SDK).
package com.paytm.pgsdk;

public class PaytmClientCertificate {
    private final String password;
    private final String fileName;

    public PaytmClientCertificate(String password, String fileName) {
        this.password = password;
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
