/*
 * STAND-IN for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), class RemoteMessage.
 * Why: the messaging library's server cannot be had here (see FirebaseMessaging), so no real message ever
 * arrives; this class still carries a message that reaches FirebaseMessagingService through an Intent.
 * What it does: holds the extras of a delivered message and gives its data payload, i.e. every String extra
 * that is not one of the transport's own keys ("from", "collapse_key", "message_type", "google.*", "gcm.*").
 */
package com.google.firebase.messaging;

import android.os.Bundle;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Bundle extras;
    private Map<String, String> data;

    /** Wraps the extras of a delivered message; the bundle is copied. */
    public RemoteMessage(Bundle extras) {
        this.extras = extras == null ? new Bundle() : new Bundle(extras);
    }

    /** The data payload: key/value pairs of the message, without the transport's own keys. Never null. */
    @SuppressWarnings("deprecation") // Bundle.get(String): the one way to read an extra of unknown type
    public Map<String, String> getData() {
        if (data == null) {
            Map<String, String> map = new LinkedHashMap<>();
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String && !isTransportKey(key)) {
                    map.put(key, (String) value);
                }
            }
            data = Collections.unmodifiableMap(map);
        }
        return data;
    }

    private static boolean isTransportKey(String key) {
        return key.equals("from") || key.equals("collapse_key") || key.equals("message_type")
                || key.startsWith("google.") || key.startsWith("gcm.");
    }

    @Override
    public String toString() {
        return "RemoteMessage{data=" + getData() + "}";
    }
}
