// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging): a message
// read from the extras of a messaging intent: its data keys, and the notification block under
// "gcm.n.*" / "gcm.notification.*".
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    private String string(String key) {
        Object value = bundle.get(key);
        return value != null ? value.toString() : null;
    }

    public String getFrom() {
        return string("from");
    }

    public String getTo() {
        return string("google.to");
    }

    public String getMessageId() {
        String id = string("google.message_id");
        return id != null ? id : string("message_id");
    }

    /** The payload's own keys: all but the "google." / "gcm." ones and the envelope fields. */
    public Map<String, String> getData() {
        if (data == null) {
            Map<String, String> result = new HashMap<>();
            for (String key : bundle.keySet()) {
                if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                        && !key.equals("message_type") && !key.equals("collapse_key")) {
                    String value = string(key);
                    if (value != null) {
                        result.put(key, value);
                    }
                }
            }
            data = Collections.unmodifiableMap(result);
        }
        return data;
    }

    /** The notification block, or null when the message has none. */
    public Notification getNotification() {
        for (String key : bundle.keySet()) {
            if (key.startsWith("gcm.n.") || key.startsWith("gcm.notification.")) {
                return new Notification(this);
            }
        }
        return null;
    }

    /**
     * Only the title and body are read here; the real Notification also reports the icon, sound,
     * click action, tag and other fields.
     */
    public static class Notification {
        private final String title;
        private final String body;

        Notification(RemoteMessage message) {
            this.title = message.notificationString("title");
            this.body = message.notificationString("body");
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }

    private String notificationString(String name) {
        String value = string("gcm.n." + name);
        return value != null ? value : string("gcm.notification." + name);
    }

    public static class Builder {
        private final Bundle bundle = new Bundle();

        public Builder(String to) {
            bundle.putString("google.to", to);
        }

        public Builder addData(String key, String value) {
            bundle.putString(key, value);
            return this;
        }

        /**
         * Keys added earlier stay in the message, while the real Builder's setData first clears
         * the data it already holds.
         */
        public Builder setData(Map<String, String> data) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            return this;
        }

        public Builder setMessageId(String messageId) {
            bundle.putString("google.message_id", messageId);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(new Bundle(bundle));
        }
    }
}
