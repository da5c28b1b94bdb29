package com.hs.adx.hella.internal;

import org.json.JSONObject;

public class BarStyleData {

    public int isShow;
    public String barColor;
    public String barBackColor;

    /**
     * With a null object the colours stay null; missing keys give empty strings.
     */
    public BarStyleData(JSONObject obj){
        if (obj != null){
            isShow = obj.optInt("is_show");
            barColor = obj.optString("bar_color");
            barBackColor = obj.optString("bar_back_color");
        }
    }
}
