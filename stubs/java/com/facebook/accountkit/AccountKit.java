// Stand-in for com.facebook.accountkit.AccountKit (Facebook Account Kit): no third-party account.
// The login result and the current account are the phone number the user typed in the stand-in
// AccountKitActivity, kept in memory until logOut().
package com.facebook.accountkit;

import android.content.Intent;

import com.facebook.accountkit.ui.AccountKitActivity;

public final class AccountKit {
    private static Account currentAccount;

    private AccountKit() {
    }

    /** Reads the result of AccountKitActivity; null when the intent carries none. */
    public static AccountKitLoginResult loginResultWithIntent(Intent data) {
        if (data == null || !data.hasExtra(AccountKitLoginResult.RESULT_KEY)) {
            return null;
        }
        if (data.getBooleanExtra(AccountKitLoginResult.RESULT_KEY, false)) {
            String countryCode = data.getStringExtra(AccountKitActivity.EXTRA_COUNTRY_CODE);
            String number = data.getStringExtra(AccountKitActivity.EXTRA_PHONE_NUMBER);
            if (number == null || number.trim().isEmpty()) {
                return new AccountKitLoginResult(null,
                        new AccountKitError(AccountKitError.Type.ARGUMENT_ERROR, "No phone number"), false);
            }
            PhoneNumber phoneNumber = new PhoneNumber(countryCode, number.trim());
            synchronized (AccountKit.class) {
                currentAccount = new Account(phoneNumber.toString(), phoneNumber, null);
            }
            return new AccountKitLoginResult(new AccessToken(phoneNumber.toString()), null, false);
        }
        return new AccountKitLoginResult(null, null, true);
    }

    public static AccessToken getCurrentAccessToken() {
        Account account = current();
        return account != null ? new AccessToken(account.getId()) : null;
    }

    /** Answers at once: the account of the last login, else LOGIN_INVALIDATED. */
    public static void getCurrentAccount(AccountKitCallback<Account> callback) {
        Account account = current();
        if (account != null) {
            callback.onSuccess(account);
        } else {
            callback.onError(new AccountKitError(AccountKitError.Type.LOGIN_INVALIDATED, "No logged-in account"));
        }
    }

    public static synchronized void logOut() {
        currentAccount = null;
    }

    private static synchronized Account current() {
        return currentAccount;
    }
}
