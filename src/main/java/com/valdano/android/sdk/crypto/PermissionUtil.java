/*
 * Maps three SMS and phone-state permissions to denial codes and checks whether an Activity holds
 * a given permission.
 */
package com.valdano.android.sdk.crypto;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtil {

    public static String permissionToMessage(final String permission) {
        switch (permission) {
            case Manifest.permission.READ_SMS:
                return "PERMISSION_DENIED_READ_SMS";
            case Manifest.permission.SEND_SMS:
                return "PERMISSION_DENIED_SEND_SMS";
            case Manifest.permission.READ_PHONE_STATE:
                return "PERMISSION_DENIED_READ_PHONE_STATE";
        }
        // Any other permission yields null; a null argument throws NullPointerException from the
        // string switch.
        return null;
    }

    public static boolean hasPermission(final Activity activity, final String permission) {
        int hasAccessPermission = ContextCompat.checkSelfPermission(activity, permission);
        return (hasAccessPermission == PackageManager.PERMISSION_GRANTED);
    }
}
