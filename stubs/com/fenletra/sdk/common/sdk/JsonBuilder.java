// Stand-in for the fenletra ad-quality SDK's JsonBuilder; the project's JsonBuilder2 does the work.
package com.fenletra.sdk.common.sdk;

import com.zaldetec.juggle.common.utils.JsonBuilder2;

import org.json.JSONObject;

/**
 * The SDK's JSON builder; JsonBuilder2 does the work.
 */
public class JsonBuilder extends JsonBuilder2 {

    public JsonBuilder() {
        super();
    }

    public JsonBuilder(JSONObject jsonObject) {
        super(jsonObject);
    }
}
