// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes (Google Sign-In):
// the status code of a sign-in that ended without an account.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class GoogleSignInStatusCodes extends CommonStatusCodes {
    public static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignInStatusCodes() {
    }
}
