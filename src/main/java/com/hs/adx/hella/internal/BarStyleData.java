/*
 * Holds a bar's show flag and its two color strings as read from one JSON object; a null object
 * leaves isShow 0 and both colors null.
 */
package com.hs.adx.hella.internal;

import org.json.JSONObject;

public class BarStyleData {

    public int isShow;
    public String barColor;
    public String barBackColor;

    public BarStyleData(JSONObject json){
        if (json != null){
            isShow = json.optInt("is_show");
            barColor = json.optString("bar_color");
            barBackColor = json.optString("bar_back_color");
        }
    }
}
