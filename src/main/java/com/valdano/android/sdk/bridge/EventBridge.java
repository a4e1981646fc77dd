/*
 * Wraps BridgeCallback.sendBridgeEvent so callers can emit events with a fixed name and type.
 */
package com.valdano.android.sdk.bridge;

import com.valdano.android.sdk.data.common.model.EventType;

import com.google.gson.Gson;

/**
 * Forwards events to the {@link BridgeCallback}.
 */
public class EventBridge {
    public Gson jsonParser;
    public BridgeCallback callback;

    public EventBridge(Gson jsonParser, BridgeCallback callback) {
        this.jsonParser = jsonParser;
        this.callback = callback;
    }

    /**
     * Sends the given data to the callback as an "eventBridge" event
     * with the serialized {@link EventType}.
     */
    public void notifyEventBridge(String data) {
        // Puts the caller's data in the last slot, s, while the data argument stays null; dataType
        // is EventType.CALLBACK serialized by Gson, and the transaction id is null.
        forwardEvent("eventBridge",
                null,
                jsonParser.toJson(
                        EventType.CALLBACK,
                        EventType.class
                ), null, data);
    }

    /**
     * Forwards the given event to the callback.
     */
    @SuppressWarnings("ConstantConditions")
    public void forwardEvent(String r, String data, String dataType, String tId, String s) {
        // Plain pass-through that keeps the argument order unchanged.
        callback.sendBridgeEvent(r, data, dataType, tId, s);
    }
}
