// Stand-in for com.facebook.accountkit.AccessToken (Facebook Account Kit): made on the device for
// the number the user typed; no server issued it, and its token string is only a local marker.
package com.facebook.accountkit;

public final class AccessToken {
    private final String accountId;

    public AccessToken(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getToken() {
        return "local:" + accountId;
    }
}
