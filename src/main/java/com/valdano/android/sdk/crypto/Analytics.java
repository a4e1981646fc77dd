/*
 * Sends single analytics events through the debit service obtained from ComponentFactory, stamping
 * each one with the current time in epoch milliseconds. getInstance creates one shared instance
 * that holds the application context. setAuthToken stores a static token that every later call
 * sends as the X-AUTH-TOKEN header. Both tracking methods build one Event, wrap it in a
 * one-element array and ignore the outcome through empty listener callbacks.
 */
package com.valdano.android.sdk.crypto;

import android.content.Context;

import com.valdano.android.sdk.api.listeners.DataListener;
import com.valdano.android.sdk.base.model.ErrorInfo;
import com.valdano.android.sdk.base.model.Event;
import com.valdano.android.sdk.base.model.EventResponse;
import com.valdano.android.sdk.di.ComponentFactory;

import java.util.HashMap;
import java.util.Map;

public class Analytics {

    public static Analytics instance;
    /**
     * Static, so one token serves every instance; if setAuthToken has not run yet, the header map
     * carries null.
     */
    public static String authToken;
    public Context context;

    public static Analytics getInstance(Context context) {
        if (instance == null) {
            synchronized (Analytics.class) {
                if (instance == null) {
                    instance = new Analytics();
                    // Only the first caller's context is kept, reduced to the application context;
                    // contexts passed on later calls are ignored.
                    instance.context = context.getApplicationContext();
                }
            }
        }
        return instance;
    }

    public static void setAuthToken(String authToken) {
        Analytics.authToken = authToken;
    }

    public void trackEvent(String eventTypeName, Map<String, String> eventData) {
        Event event = new Event();
        event.setEventType(eventTypeName);
        // Writes into the caller's map, so eventData must be non-null and mutable, and any
        // eventTime the caller set is overwritten.
        eventData.put("eventTime", String.valueOf(System.currentTimeMillis()));
        event.setEventData(eventData);
        Map<String, String> headers = new HashMap<>();
        headers.put("X-AUTH-TOKEN", authToken);

        ComponentFactory.getInstance().createDebitService(context).sendEvents(headers, new Event[]{event}, new DataListener<EventResponse>() {
            @Override
            public void onSuccess(EventResponse eventResponse) {
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
            }
        });
    }

    public void trackEventType(String eventTypeName) {
        Event event = new Event();
        event.setEventType(eventTypeName);

        Map<String, String> eventData = new HashMap<>();
        eventData.put("eventTime", String.valueOf(System.currentTimeMillis()));

        event.setEventData(eventData);
        Map<String, String> headers = new HashMap<>();
        headers.put("X-AUTH-TOKEN", authToken);

        ComponentFactory.getInstance().createDebitService(context).sendEvents(headers, new Event[]{event}, new DataListener<EventResponse>() {
            @Override
            public void onSuccess(EventResponse eventResponse) {
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
            }
        });
    }
}
