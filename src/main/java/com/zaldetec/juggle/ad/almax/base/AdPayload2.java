/*
 * Pairs any value with a JSON object of extra data, both public fields.
 */
package com.zaldetec.juggle.ad.almax.base;

import org.json.JSONObject;

public class AdPayload2 {
    public Object value;
    public JSONObject extra;

    public AdPayload2(Object value, JSONObject extra) {
        this.value = value;
        this.extra = extra;
    }
}
