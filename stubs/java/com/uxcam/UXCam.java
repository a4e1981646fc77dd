// Stand-in for com.uxcam.UXCam (UXCam session recording): a plain stand-in; nothing is recorded
// or sent.
package com.uxcam;

public final class UXCam {
    private UXCam() {
    }

    public static void startWithKey(String appKey) {
    }

    public static void setUserIdentity(String userIdentity) {
    }

    public static void setUserProperty(String key, String value) {
    }

    public static void tagScreenName(String screenName) {
    }
}
