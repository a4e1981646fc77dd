// Stand-in for com.facebook.AccessToken (Facebook SDK core): the token a Facebook login result
// carries. The stand-in login never succeeds, so no token is ever made here.
package com.facebook;

public final class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
