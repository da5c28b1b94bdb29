package com.zaldetec.juggle.common.utils;

/**
 * The JSON builder under another name; JsonBuilder2 does the work, and the puts return this type
 * so a chain can be kept in a JsonObjectBuilder.
 */
public class JsonObjectBuilder extends JsonBuilder2 {

    @Override
    public JsonObjectBuilder putInt(String name, int value) {
        super.putInt(name, value);
        return this;
    }

    @Override
    public JsonObjectBuilder putLong(String name, long value) {
        super.putLong(name, value);
        return this;
    }

    @Override
    public JsonObjectBuilder putString(String name, String value) {
        super.putString(name, value);
        return this;
    }
}
