/*
 * Public-field holder for control button settings. A null JSON object leaves the strings null; a
 * missing key leaves "" from optString or 0 from optInt.
 */
package com.hs.adx.hella.internal;

import org.json.JSONObject;

public class ControlButton {
    public String style;
    public int size;
    public int showDelayMs;
    public int skipDelay;
    public String position;

    public ControlButton(JSONObject json) {
        if (json != null) {
            style = json.optString("style");
            size = json.optInt("size");
            showDelayMs = json.optInt("show_delay_ms");
            skipDelay = json.optInt("skip_delay");
            position = json.optString("position");
        }
    }
}
