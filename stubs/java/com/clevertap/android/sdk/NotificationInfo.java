// Stand-in for com.clevertap.android.sdk.NotificationInfo (CleverTap): whether a push payload is a
// CleverTap one ("wzrk_pn" key) and has a message to show ("nm" key).
package com.clevertap.android.sdk;

public final class NotificationInfo {
    public final boolean fromCleverTap;
    public final boolean shouldRender;

    NotificationInfo(boolean fromCleverTap, boolean shouldRender) {
        this.fromCleverTap = fromCleverTap;
        this.shouldRender = shouldRender;
    }
}
