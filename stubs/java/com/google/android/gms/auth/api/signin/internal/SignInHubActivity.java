// Stand-in for com.google.android.gms.auth.api.signin.internal.SignInHubActivity (Google
// Sign-In): the screen Auth.GoogleSignInApi.getSignInIntent opens. There is no Google account
// here, so it shows nothing and returns at once a result with no account and the status
// SIGN_IN_CANCELLED; the user stays on the app's own screen and uses its other sign-in paths.
// Needs an <activity> entry in the manifest (theme @android:style/Theme.NoDisplay).
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.Status;

public class SignInHubActivity extends Activity {
    public static final String EXTRA_STATUS = "googleSignInStatus";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Always cancelled here, unlike Google Sign-In, which shows an account picker before
        // returning.
        Status status = new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED, "no Google account on this device");
        setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_STATUS, status));
        finish();
    }
}
