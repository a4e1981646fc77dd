/*
 * The constants are shared objects; Gson writes an instance as {"event":"SUCCESS"}. INSTANCE is
 * the very same object as SUCCESS.
 */
package com.valdano.android.sdk.data.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * The event type of a bridge event ("CALLBACK", "SUCCESS", "USER_CANCEL"...).
 */
public class EventType {
    /**
     * The class does not override equals, so a new EventType with the same text is a different
     * object from these constants.
     */
    public static final EventType CALLBACK = new EventType("CALLBACK");
    public static final EventType SUCCESS = new EventType("SUCCESS");
    /** The event type of credential blocks fetched by TransactionService. */
    public static final EventType INSTANCE = SUCCESS;

    @SerializedName("event")
    public String event;

    public EventType(String event) {
        this.event = event;
    }
}
