package app.analytics2;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.Map;

/**
 * Builds the tracker's events and queues them as type 4 ("events"): the name, the cleaned
 * properties (keys and values through PropertyMapper; a rejected value is left out), the profile
 * id, the user id when given and the current screen. Problems go to the tracker's pending queue,
 * and the oldest one rides along with the next event as "error".
 */
public class EventPusher {
    public final Context appContext;

    public EventPusher(Context context) {
        appContext = context;
    }

    public void pushEvent(final String name, final Map<String, Object> properties, final String userId) {
        if (name == null || name.isEmpty()) {
            return;
        }
        try {
            final JSONObject data = new JSONObject();
            if (properties != null) {
                for (Map.Entry<String, Object> entry : properties.entrySet()) {
                    final TrackedValue key = PropertyMapper.validateKey(entry.getKey());
                    if (key.getCode() != 0) {
                        AnalyticsTracker.queueEvent(key);
                    }
                    final TrackedValue value;
                    try {
                        value = PropertyMapper.validateValue(entry.getValue(), PropertyMapper.Scope.Event);
                    } catch (IllegalArgumentException e) {
                        AnalyticsTracker.queueEvent(new TrackedValue(512, "For event \"" + name + "\": Property value for property " + key.getValue() + " wasn't a primitive (" + entry.getValue() + ")"));
                        continue;
                    }
                    if (value.getCode() != 0) {
                        AnalyticsTracker.queueEvent(value);
                    }
                    data.put(key.getValue().toString(), value.getValue());
                }
            }
            final JSONObject event = new JSONObject();
            event.put("name", name);
            event.put("properties", data);
            push(event, userId);
        } catch (Throwable t) {
            Log.v("MB_A", "Failed to push event " + name, t);
        }
    }

    /** A page view of the current screen; data (may be null) carries deep-link fields. */
    public void pushPageEvent(final JSONObject data) {
        try {
            final JSONObject event = new JSONObject();
            event.put("name", "Page Viewed");
            event.put("properties", data == null ? new JSONObject() : data);
            push(event, null);
        } catch (Throwable t) {
            Log.v("MB_A", "Failed to push page event", t);
        }
    }

    private void push(final JSONObject event, final String userId) throws Exception {
        event.put("profile_id", DeviceInfo.getStoredDeviceId());
        if (userId != null) {
            event.put("user_id", userId);
        }
        event.put("screen", ScreenTracker.getScreen());
        final TrackedValue error = AnalyticsTracker.pollPendingEvent();
        if (error != null) {
            event.put("error", new JSONObject().put("code", error.getCode()).put("label", error.getLabel()));
        }
        EventSender.enqueue(appContext, event, 4);
    }
}
