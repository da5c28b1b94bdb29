/*
 * Parses banner settings from JSON: type, HTML snippet, width, height and a transform flag. A null
 * object leaves defaults. An exception is logged and keeps the fields already read.
 */
package com.hs.adx.hella.internal;

import org.json.JSONObject;

import logging.Logger2;
import ad.ui.CommonUtils;

public class BannerData {
    private String htmlSnippet;
    private int height;
    private int width;
    private int type;
    /**
     * Raw value of "is_transform"; it is 0 when the key is missing.
     */
    private int transform;


    public BannerData(JSONObject bannerDataJson) {
        if (bannerDataJson != null) {
            try {
                this.type = bannerDataJson.optInt("type");
                this.htmlSnippet = CommonUtils.optStringSafe(bannerDataJson, "html_snippet");
                this.width = bannerDataJson.optInt("width");
                this.height = bannerDataJson.optInt("height");
                this.transform = bannerDataJson.optInt("is_transform");
            } catch (Exception e) {
                Logger2.logException("BannerData", e);
            }
        }
    }

    public int getHeight() {
        return this.height;
    }

    public String getHtmlSnippet() {
        return this.htmlSnippet;
    }

    /**
     * True only for exactly 1; for example 2 or 0 both give false.
     */
    public boolean isTransform() {
        return this.transform == 1;
    }

    public int getType() {
        return this.type;
    }

    public int getWidth() {
        return this.width;
    }
}
