/*
 * Holds a tooltip's text, text color, background and display limit as read from JSON; a null
 * object leaves the strings null and maxTimesShown 0.
 */
package com.hs.adx.hella.internal;

import org.json.JSONObject;

public class TooltipData {
    public String text;

    public String textColor;

    public String background;

    public int maxTimesShown;

    public TooltipData(JSONObject json) {

        if (json != null) {
            text = json.optString("text");
            textColor = json.optString("text_color");
            background = json.optString("background");
            maxTimesShown = json.optInt("max_times_shown");
        }
    }

}
