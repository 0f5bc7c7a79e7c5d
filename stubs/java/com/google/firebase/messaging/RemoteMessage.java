// Stand-in for Firebase's RemoteMessage: one push message built from its Bundle.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    /** The raw message bundle. */
    public final Bundle bundle;
    /** The notification part; null until the app builds it from the bundle. */
    public Notification notification;
    /** The data map, built from the bundle on first use. */
    public Map<String, String> data;

    // For the harness and tests: a message whose data keys are the bundle's String values.
    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * The data payload: every String value of the bundle except the transport's own keys
     * ("google.*", "gcm.*", "from", "message_type", "collapse_key"), which are not data. Built once
     * and cached, so every call returns the same map.
     */
    public final synchronized Map<String, String> getData() {
        if (data == null) {
            Map<String, String> map = new HashMap<String, String>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    map.put(key, (String) value);
                }
            }
            data = map;
        }
        return data;
    }

    /** The notification part of a message. The app builds one only as a marker and reads nothing from it. */
    public static final class Notification {
        public Notification(int unused) {
        }
    }
}
