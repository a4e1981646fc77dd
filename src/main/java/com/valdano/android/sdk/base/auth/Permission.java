/*
 * Maps between the constant names of four Android permissions and their manifest permission
 * strings, in both directions. fromName turns a trimmed constant name into a constant,
 * nameFromPermission turns a permission string back into a name, and toPermissionValues uses
 * fromName to rewrite a whole list.
 */
package com.valdano.android.sdk.base.auth;

import java.util.List;

public enum Permission {
    RECEIVE_SMS("android.permission.READ_SMS"),
    SEND_SMS("android.permission.SEND_SMS"),
    READ_PHONE_STATE("android.permission.READ_PHONE_STATE"),
    READ_LOCATION("android.permission.ACCESS_FINE_LOCATION");
    
    /**
     * Holds the manifest permission string given to the constructor, which getPermission returns.
     */
    public final String value;

    private Permission(String str) {
        this.value = str;
    }

    public String getPermission() {
        return this.value;
    }

    /**
     * Trims the input and then matches it case-sensitively against the constant names. " SEND_SMS
     * " resolves to SEND_SMS, but "send_sms" and null both give null.
     */
    public static Permission fromName(String str) {
        if (str == null) {
            return null;
        }
        for (Permission permission : values()) {
            if (permission.name().equals(str.trim())) {
                return permission;
            }
        }
        return null;
    }

    /**
     * Needs an exact match with no trimming. "android.permission.SEND_SMS" gives "SEND_SMS", and
     * any other string or null gives null.
     */
    public static String nameFromPermission(String str) {
        if (str == null) {
            return null;
        }
        for (Permission permission : values()) {
            if (permission.getPermission().equals(str)) {
                return permission.name();
            }
        }
        return null;
    }

    // Replaces names with permission values in place and drops unknown names.
    public static void toPermissionValues(List<String> list) {
        // The list must support set and remove. For example, ["SEND_SMS", "X", "READ_LOCATION"]
        // ends as ["android.permission.SEND_SMS", "android.permission.ACCESS_FINE_LOCATION"].
        for (int i = 0; i < list.size(); i++) {
            Permission fromName = fromName(list.get(i));
            if (fromName != null) {
                list.set(i, fromName.getPermission());
            } else {
                list.remove(i);
                // Removing an element shifts the next one into index i, so the decrement makes the
                // loop check that slot again instead of skipping it.
                i--;
            }
        }
    }
}
