package com.zaldetec.juggle.common.utils;

import org.json.JSONObject;

/**
 * The JSON builder under the name some callers use; JsonBuilder2 does the work.
 */
public class JsonBuilder extends JsonBuilder2 {

    public JsonBuilder() {
        super();
    }

    public JsonBuilder(JSONObject jsonObject) {
        super(jsonObject);
    }
}
