/*
 * items may be null when its key is missing; each item carries only a permission name.
 */
package com.valdano.android.sdk.data.common.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The items of an SMS step result, one a missing permission.
 */
public class SmsResultPayload {
    @SerializedName("items")
    public List<SmsResultItem> items;

    /**
     * Declared static so Gson can create it without an enclosing SmsResultPayload instance.
     */
    public static class SmsResultItem {
        @SerializedName("permission")
        public String permission;
    }
}
