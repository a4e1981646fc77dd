// Stand-in for com.facebook.accountkit.AccountKitLoginResult (Facebook Account Kit): what the
// stand-in AccountKitActivity returned: cancelled, or the local AccessToken for the number typed.
package com.facebook.accountkit;

public final class AccountKitLoginResult {
    public static final String RESULT_KEY = "account_kit_log_in_result";

    private final AccessToken accessToken;
    private final AccountKitError error;
    private final boolean cancelled;

    AccountKitLoginResult(AccessToken accessToken, AccountKitError error, boolean cancelled) {
        this.accessToken = accessToken;
        this.error = error;
        this.cancelled = cancelled;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public AccountKitError getError() {
        return error;
    }

    public boolean wasCancelled() {
        return cancelled;
    }
}
