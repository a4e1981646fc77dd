/*
 * Gson writes it as {"latitude":…,"longitude":…}, and being Serializable lets it travel inside an
 * Intent or a Bundle.
 */
package com.valdano.android.sdk.crypto;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A device location (latitude, longitude); UNKNOWN when none can be read.
 */
public class GeoPoint implements Serializable {
    /**
     * A single shared instance at (0, 0). Because (0, 0) is also a real place, compare by
     * reference to tell a missing location from a real one.
     */
    public static final GeoPoint UNKNOWN = new GeoPoint(0.0d, 0.0d);

    @SerializedName("latitude")
    public double latitude;
    @SerializedName("longitude")
    public double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
