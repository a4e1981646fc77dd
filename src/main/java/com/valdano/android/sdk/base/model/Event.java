/*
 * Describes one named event and its string key-value data, which Gson writes under the keys
 * eventName and data. Arrays of these events are passed to sendEvents.
 */
package com.valdano.android.sdk.base.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class Event implements Serializable {
    @SerializedName("data")
    public Map<String, String> eventData;
    @SerializedName("eventName")
    public String eventType;

    public Map<String, String> getEventData() {
        return this.eventData;
    }

    public String getEventType() {
        return this.eventType;
    }

    public void setEventData(Map<String, String> map) {
        // Stores the caller's map by reference, so later changes the caller makes to that map show
        // up in this event.
        this.eventData = map;
    }

    public void setEventType(String str) {
        this.eventType = str;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Logs under the label EventDetails, and the map is printed by its own toString.
        sb.append("EventDetails{eventType=");
        sb.append(this.eventType);
        sb.append(", eventData=");
        sb.append(this.eventData);
        sb.append('}');
        return sb.toString();
    }
}
