// Stand-in for com.facebook.FacebookSdk (Facebook SDK core): no third-party account and no
// network. Only tells which activity request codes belong to the (stand-in) Facebook login.
package com.facebook;

public final class FacebookSdk {
    private static final int CALLBACK_REQUEST_CODE_OFFSET = 0xface;
    private static final int CALLBACK_REQUEST_CODE_COUNT = 100;

    private FacebookSdk() {
    }

    public static int getCallbackRequestCodeOffset() {
        return CALLBACK_REQUEST_CODE_OFFSET;
    }

    public static boolean isFacebookRequestCode(int requestCode) {
        return requestCode >= CALLBACK_REQUEST_CODE_OFFSET
                && requestCode < CALLBACK_REQUEST_CODE_OFFSET + CALLBACK_REQUEST_CODE_COUNT;
    }
}
