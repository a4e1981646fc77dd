/*
 * Gson base class for MPIN requests; buildRequest sets type to the request type.
 */
package com.valdano.android.sdk.data.model.mpin;

import com.google.gson.annotations.SerializedName;

public class BaseMpinRequest {

    @SerializedName(value = "type")
    public String type;
}
