/*
 * Carries the encrypted current and new MPIN values for a CHANGE_MPIN request.
 */
package com.valdano.android.sdk.data.model.mpin;

import com.google.gson.annotations.SerializedName;

public class ChangeMpinRequest extends BaseMpinRequest {

     @SerializedName(value = "oldMpin")
     public String oldMpin;
     @SerializedName(value = "recentMpin")
     public String recentMpin;
}
