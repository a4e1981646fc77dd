/*
 * Carries a Gson-parsed user lookup result, a success flag and a code, and reduces them to one
 * yes-or-no answer.
 */
package com.valdano.android.sdk.base.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserDetails implements Serializable {
    @SerializedName("code")
    public String code;
    @SerializedName("success")
    public boolean success;

    public boolean doesUserExist() {
        // Gives true only when success is true and code is exactly "SUCCESS". For example,
        // success=true with code "NOT_FOUND" gives false. Because && short-circuits, code is not
        // read at all when success is false.
        return this.success && this.code.equals("SUCCESS");
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UserDetails{success=");
        sb.append(this.success);
        sb.append(", code='");
        sb.append(this.code);
        sb.append('\'');
        sb.append(", userDetails=");
        sb.append((Object) null);
        sb.append('}');
        return sb.toString();
    }
}
