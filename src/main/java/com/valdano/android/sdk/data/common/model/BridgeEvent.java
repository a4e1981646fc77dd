/*
 * Gson writes it as {"type":…,"data":{…}}, with data as flat string pairs; setType and setData
 * fill it before it is sent.
 */
package com.valdano.android.sdk.data.common.model;

import com.google.gson.annotations.SerializedName;
import java.util.Map;

/**
 * An event the SDK reports to the page through the event bridge.
 */
public class BridgeEvent {
    @SerializedName("type")
    public String type;
    @SerializedName("data")
    public Map<String, String> data;

    public void setType(String type) {
        this.type = type;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }
}
