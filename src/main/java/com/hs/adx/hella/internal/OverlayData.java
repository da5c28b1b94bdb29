/*
 * Public-field holder for overlay settings. The nested CTA is parsed only when "cta" holds a JSON
 * object, so cta can be null. A null JSON object leaves every field at its default.
 */
package com.hs.adx.hella.internal;

import org.json.JSONObject;

public class OverlayData {
    public String variant;
    public int showDelayMs;
    public String position;
    public String icon;
    public CtaButton cta;

    public OverlayData(JSONObject json) {
        if (json != null) {
            this.variant = json.optString("variant");
            this.showDelayMs = json.optInt("show_delay_ms");
            this.position = json.optString("position");
            this.icon = json.optString("icon");
            // A "cta" value that is a string or an array also leaves cta null, because
            // optJSONObject returns null for non-objects.
            JSONObject ctaJson = json.optJSONObject("cta");
            if (ctaJson != null) {
                this.cta = new CtaButton(ctaJson);
            }
        }
    }
}
