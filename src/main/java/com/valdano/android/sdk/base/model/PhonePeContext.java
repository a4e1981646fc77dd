/*
 * Holds one campaign id, written to JSON under the key PhonePeCampaignId.
 */
package com.valdano.android.sdk.base.model;

import com.google.gson.annotations.SerializedName;

public class PhonePeContext {
    @SerializedName("PhonePeCampaignId")
    public String PhonePeCampaignId;
}
