/*
 * Filled all at once through the constructor and then written by Gson, with location nested as a
 * GeoPoint object and every other field as a string.
 */
package com.valdano.android.sdk.data.common.model;

import com.google.gson.annotations.SerializedName;
import com.valdano.android.sdk.crypto.GeoPoint;

/**
 * The device information sent with a payment request.
 */
public class PaymentRequest {
    /**
     * A nested {"latitude","longitude"} object; GeoPoint.UNKNOWN appears here as (0, 0).
     */
    @SerializedName("location")
    public GeoPoint location;
    @SerializedName("screenSize")
    public String screenSize;
    @SerializedName("fingerprint")
    public String fingerprint;
    @SerializedName("os")
    public String os;
    @SerializedName("deviceType")
    public String deviceType;
    @SerializedName("osVersion")
    public String osVersion;
    @SerializedName("modelNo")
    public String modelNo;
    @SerializedName("hardware")
    public String hardware;
    /**
     * A plain string here, while SmsRequest carries a SimUtils.SimInfo object under the same key
     * name.
     */
    @SerializedName("simInfo")
    public String simInfo;

    /**
     * Nine positional arguments, eight of them Strings, so swapping a pair still compiles; keep
     * every call site in the declared order.
     */
    public PaymentRequest(GeoPoint location, String screenSize, String fingerprint, String os, String deviceType,
                          String osVersion, String modelNo, String hardware, String simInfo) {
        this.location = location;
        this.screenSize = screenSize;
        this.fingerprint = fingerprint;
        this.os = os;
        this.deviceType = deviceType;
        this.osVersion = osVersion;
        this.modelNo = modelNo;
        this.hardware = hardware;
        this.simInfo = simInfo;
    }
}
