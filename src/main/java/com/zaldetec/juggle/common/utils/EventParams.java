package com.zaldetec.juggle.common.utils;

import org.json.JSONObject;

/**
 * An event's properties, built with JsonBuilder2's puts.
 */
public class EventParams {

    private final JsonBuilder2 builder = new JsonBuilder2();

    public EventParams putString(String name, String value) {
        builder.putString(name, value);
        return this;
    }

    public EventParams putInt(String name, int value) {
        builder.putInt(name, value);
        return this;
    }

    public EventParams putLong(String name, long value) {
        builder.putLong(name, value);
        return this;
    }

    public EventParams putObject(String name, Object value) {
        builder.putObject(name, value);
        return this;
    }

    public JSONObject getJson() {
        return builder.getJson();
    }
}
