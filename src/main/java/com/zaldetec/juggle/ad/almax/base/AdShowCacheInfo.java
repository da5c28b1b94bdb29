package com.zaldetec.juggle.ad.almax.base;

import org.json.JSONObject;

/**
 * AdPayload2 (a value and its extra JSON) under the name some callers build it by.
 */
public class AdShowCacheInfo extends AdPayload2 {

    public AdShowCacheInfo(Object value, JSONObject extra) {
        super(value, extra);
    }
}
