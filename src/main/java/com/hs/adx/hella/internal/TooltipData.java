package com.hs.adx.hella.internal;

import org.json.JSONObject;

public class TooltipData {
    public String text;

    public String textColor;

    public String background;

    public int maxTimesShown;

    /**
     * A missing max_times_shown reads as 0; missing strings read as empty.
     */
    public TooltipData(JSONObject obj) {

        if (obj != null) {
            text = obj.optString("text");
            textColor = obj.optString("text_color");
            background = obj.optString("background");
            maxTimesShown = obj.optInt("max_times_shown");
        }
    }

}
