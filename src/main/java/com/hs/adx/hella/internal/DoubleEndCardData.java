/*
 * Reads icon, title and button text through CommonUtils.optStringSafe. A null object leaves all
 * three fields null. If a read throws, the exception is logged and the fields not yet read keep
 * their defaults.
 */
package com.hs.adx.hella.internal;

import org.json.JSONObject;

import logging.Logger2;
import ad.ui.CommonUtils;

public class DoubleEndCardData {
    private String icon;
    private String title;
    private String btnTxt;

    public DoubleEndCardData(JSONObject settingJson) {
        if (settingJson != null) {
            try {
                this.icon = CommonUtils.optStringSafe(settingJson, "icon");
                this.title = CommonUtils.optStringSafe(settingJson, "title");
                this.btnTxt = CommonUtils.optStringSafe(settingJson, "btn_txt");
            } catch (Exception e) {
                Logger2.logException("DoubleEndCardData", e);
            }
        }
    }

    public String getBtnTxt() {
        return this.btnTxt;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getTitle() {
        return this.title;
    }
}
