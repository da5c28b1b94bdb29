/*
 * Holds a video's URL, data string, size and double endcard data read from JSON, along with
 * tracking URL lists and playback state that callers fill in later. The lists are created once,
 * this class only appends to them, and the getters return the lists themselves. The VAST setters
 * route the start event into the play list and the three quartile events into the progress list.
 */
package com.hs.adx.hella.internal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import ad.ui.CommonUtils;
import logging.Logger2;

public class VideoData {
    private String url;
    private String data;
    /**
     * No plain adder exists for this list; play URLs enter only through setStartUrl.
     */
    private final List playUrls = new ArrayList();
    private final List pauseUrls = new ArrayList();
    private final List completeUrls = new ArrayList();
    private final List progressUrls = new ArrayList();
    private final List skipUrls = new ArrayList();
    private final List errorUrls = new ArrayList();
    private DoubleEndCardData doubleEc;
    private boolean finished = false;
    public long lastPositionMs;
    public float width;
    public float height;

    public void addErrorUrl(String url) {
        this.errorUrls.add(url);
    }

    public void addProgressUrl(String url) {
        this.progressUrls.add(url);
    }

    public void addCompleteUrl(String url) {
        this.completeUrls.add(url);
    }

    public void addPauseUrl(String url) {
        this.pauseUrls.add(url);
    }

    public void addSkipUrl(String url) {
        this.skipUrls.add(url);
    }

    public DoubleEndCardData getDoubleEc() {
        return doubleEc;
    }

    public List getErrorUrls() {
        return errorUrls;
    }

    public List getProgressUrls() {
        return progressUrls;
    }

    public float getHeight() {
        return height;
    }

    public List getPlayUrls() {
        return playUrls;
    }


    public List getCompleteUrls() {
        return completeUrls;
    }

    public List getPauseUrls() {
        return pauseUrls;
    }

    public List getSkipUrls() {
        return skipUrls;
    }


    public String getData() {
        return data;
    }


    /**
     * Integer division truncates: 2999 ms gives 2 seconds.
     */
    public long getLastPositionSeconds() {
        return lastPositionMs / 1000;
    }


    public String getUrl() {
        return url;
    }


    public float getWidth() {
        return width;
    }

    public void setHeight(float height) {
        this.height = height;
    }


    public void markFinished() {
        this.finished = true;
    }


    /**
     * Keeps the furthest position seen: after updates of 5000 and then 3000, lastPositionMs stays
     * 5000, so seeking back never lowers it.
     */
    public void updateLastPositionMs(long currentPositionMs) {
        this.lastPositionMs = Math.max(currentPositionMs, this.lastPositionMs);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    /**
     * width and height come from optInt, so here they hold whole numbers, or 0 when missing;
     * setWidth and setHeight can later store fractional values. doubleEc is built only when
     * double_ec holds an object.
     */
    public VideoData(JSONObject json) {
        if (json != null) {
            try {
                url = CommonUtils.optStringSafe(json, "url");
                data = CommonUtils.optStringSafe(json, "data");
                width = json.optInt("width");
                height = json.optInt("height");
                if (json.has("double_ec")) {
                    JSONObject doubleJson = json.optJSONObject("double_ec");
                    if (doubleJson != null) {
                        doubleEc = new DoubleEndCardData(doubleJson);
                    }
                }
            } catch (Exception e) {
                Logger2.logException("VideoData",e);
            }

        }
    }

    private long duration;

    /**
     * Duration in milliseconds, from the VAST Duration or the player.
     */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    // VAST tracking events: start counts as play, the quartiles as progress.
    public void setStartUrl(String url) {
        this.playUrls.add(url);
    }

    /**
     * All three quartile setters append to the same progress list, so the order of calls sets the
     * order of URLs and the list cannot tell the quartiles apart.
     */
    public void setFirstQuartileUrl(String url) {
        this.progressUrls.add(url);
    }

    public void setMidpointUrl(String url) {
        this.progressUrls.add(url);
    }

    public void setThirdQuartileUrl(String url) {
        this.progressUrls.add(url);
    }
}
