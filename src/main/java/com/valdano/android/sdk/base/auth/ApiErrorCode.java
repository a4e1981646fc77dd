/*
 * Names three API error conditions, each declared with an HTTP status number.
 */
package com.valdano.android.sdk.base.auth;

public enum ApiErrorCode {
    UNAUTHENTICATED(401),
    FORBIDDEN(403),
    TOKEN_REFRESH_FAILURE(412);
    
    private ApiErrorCode(int i) {
    }
}
