// Stand-in for Firebase Cloud Messaging's RemoteMessage: a push message read from the Bundle it is
// made from. Keys starting "google." or "gcm.", and from, message_type and collapse_key, are the
// message's own fields; every other string entry is its data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    public static final int PRIORITY_UNKNOWN = 0;
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_NORMAL = 2;

    private final Bundle mBundle;

    public RemoteMessage(Bundle bundle) {
        mBundle = bundle;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : mBundle.keySet()) {
            Object value = mBundle.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public String getFrom() {
        return mBundle.getString("from");
    }

    public String getTo() {
        return mBundle.getString("google.to");
    }

    public String getMessageId() {
        return mBundle.getString("google.message_id");
    }

    public String getMessageType() {
        return mBundle.getString("message_type");
    }

    public String getCollapseKey() {
        return mBundle.getString("collapse_key");
    }

    public String getSenderId() {
        return mBundle.getString("google.c.sender.id");
    }

    public long getSentTime() {
        return parseLong(mBundle.getString("google.sent_time"));
    }

    public int getTtl() {
        return (int) parseLong(mBundle.getString("google.ttl"));
    }

    public int getPriority() {
        String priority = mBundle.getString("google.delivered_priority");
        if ("high".equals(priority)) {
            return PRIORITY_HIGH;
        }
        return "normal".equals(priority) ? PRIORITY_NORMAL : PRIORITY_UNKNOWN;
    }

    /** Notification payloads are not carried by this stand-in. */
    public Object getNotification() {
        return null;
    }

    private static long parseLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
