// Stand-in for com.facebook.accountkit.AccountKitError (Facebook Account Kit).
package com.facebook.accountkit;

public final class AccountKitError {
    /**
     * Only two types here, unlike Account Kit, whose Type also lists NETWORK_CONNECTION_ERROR.
     */
    public enum Type {
        LOGIN_INVALIDATED,
        ARGUMENT_ERROR
    }

    private final Type errorType;
    private final String userFacingMessage;

    public AccountKitError(Type errorType, String userFacingMessage) {
        this.errorType = errorType;
        this.userFacingMessage = userFacingMessage;
    }

    public Type getErrorType() {
        return errorType;
    }

    public String getUserFacingMessage() {
        return userFacingMessage;
    }

    @Override
    public String toString() {
        return errorType + ": " + userFacingMessage;
    }
}
