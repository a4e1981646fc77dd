/*
 * Bundles device facts and app-install flags that are attached to a transaction start request. Its
 * Gson key names differ from the field names, for example deviceIccid for iccid.
 */
package com.valdano.android.sdk.base.model;

import com.google.gson.annotations.SerializedName;
import com.valdano.android.sdk.crypto.DeviceInfo;
import com.valdano.android.sdk.crypto.GeoPoint;

import java.io.Serializable;

public class SDKContext implements Serializable {
    @SerializedName("deviceCellInfo")
    public DeviceInfo.DeviceInfoListener cellInfo;
    @SerializedName("flipkartAppInstalled")
    public boolean flipkartAppInstalled;
    @SerializedName("deviceIccid")
    public String iccid;
    @SerializedName("deviceLocation")
    public GeoPoint location;
    @SerializedName("deviceNetworkType")
    public String networkType;
    @SerializedName("phonePeAppInstalled")
    public boolean phonePeAppInstalled;

    @Override
    public String toString() {
        // Returns a fixed string, so no device field such as iccid or location appears when the
        // object is logged.
        return "SDKContext{}";
    }
}
