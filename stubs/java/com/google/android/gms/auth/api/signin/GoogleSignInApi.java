// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInApi (Google Sign-In): the
// sign-in screen intent and the reading of its result (implemented in Auth.GoogleSignInApi).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public interface GoogleSignInApi {
    Intent getSignInIntent(GoogleApiClient client);

    GoogleSignInResult getSignInResultFromIntent(Intent data);
}
