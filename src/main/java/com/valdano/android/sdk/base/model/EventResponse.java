/*
 * Keeps the reply to an event upload as one raw string, which toString prints between braces.
 */
package com.valdano.android.sdk.base.model;

import java.io.Serializable;

public class EventResponse implements Serializable {
    public String payload;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("EventResponse{");
        sb.append(this.payload);
        sb.append("}");
        return sb.toString();
    }
}
