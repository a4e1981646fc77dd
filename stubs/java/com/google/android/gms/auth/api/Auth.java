// Stand-in for com.google.android.gms.auth.api.Auth (Google Sign-In): the sign-in API. The
// sign-in intent opens the stand-in SignInHubActivity, which answers "not signed in" (no account,
// status SIGN_IN_CANCELLED); no Google account or server is reached.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public final class Auth {
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API");

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi() {
        @Override
        public Intent getSignInIntent(GoogleApiClient client) {
            // Unlike Google Sign-In, this intent opens SignInHubActivity here, which returns at
            // once with no account.
            return new Intent(client.getContext(), SignInHubActivity.class);
        }

        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            Status status = data.getParcelableExtra(SignInHubActivity.EXTRA_STATUS);
            return new GoogleSignInResult(null, status != null ? status : Status.RESULT_INTERNAL_ERROR);
        }
    };

    private Auth() {
    }
}
