/*
 * Lists network connection kinds, each carrying a string equal to its constant name, which Gson
 * uses as the serialized name and getValue returns.
 */
package com.valdano.android.sdk.crypto;

import com.google.gson.annotations.SerializedName;

public enum NetworkType {
    @SerializedName("WIFI")
    WIFI("WIFI"),

    @SerializedName("MOBILE_DATA")
    MOBILE_DATA("MOBILE_DATA"),

    @SerializedName("MOBILE_DATA_2G")
    MOBILE_DATA_2G("MOBILE_DATA_2G"),

    @SerializedName("MOBILE_DATA_3G")
    MOBILE_DATA_3G("MOBILE_DATA_3G"),

    @SerializedName("MOBILE_DATA_4G")
    MOBILE_DATA_4G("MOBILE_DATA_4G"),

    @SerializedName("MOBILE_DATA_UNKNOWN")
    MOBILE_DATA_UNKNOWN("MOBILE_DATA_UNKNOWN"),

    @SerializedName("NO_NETWORK")
    NO_NETWORK("NO_NETWORK");

    /**
     * Set once by the constructor and read by getValue; DeviceInfo.getNetworkType2 returns it.
     */
    public String value;

    NetworkType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
