// Stand-in for com.facebook.login.LoginResult (Facebook Login): the result of a successful
// Facebook login. The stand-in login never succeeds.
package com.facebook.login;

import com.facebook.AccessToken;

public final class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
