/*
 * Public-field holder for CTA button text, colors and background icon. A null JSON object leaves
 * all four fields null, and a missing key gives "" through optString.
 */
package com.hs.adx.hella.internal;

import org.json.JSONObject;

public class CtaButton {
    public String backgroundColor;
    public String textColor;
    public String text;
    public String backgroundIcon;

    public CtaButton(JSONObject json) {
        if (json != null) {
            this.text = json.optString("text");
            this.backgroundColor = json.optString("background_color");
            this.textColor = json.optString("text_color");
            this.backgroundIcon = json.optString("background_icon");
        }
    }
}
