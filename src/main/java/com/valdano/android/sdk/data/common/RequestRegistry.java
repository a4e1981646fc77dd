/*
 * Holds pending requests by integer key. cancelAll dispatches each non-null entry and then starts
 * an empty map.
 */
package com.valdano.android.sdk.data.common;

import java.util.HashMap;
import java.util.Map;

public class RequestRegistry {

    public HashMap<Integer, PendingRequest> requests;

    public RequestRegistry() {
        this.requests = new HashMap<>();
    }

    /**
     * Replaces the map instead of emptying it, so a reference to the old map keeps its entries.
     */
    public void clear() {
        this.requests = new HashMap<>();
    }

    public void cancelAll() {
        for (Map.Entry<Integer, PendingRequest> entry : requests.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }

            entry.getValue().dispatch();
        }

        clear();
    }
}
