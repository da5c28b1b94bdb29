package com.hs.adx.vast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A Companion (end card) or an Icon of a VAST ad: its size, resource, click-through and click
 * trackers.
 */
public class VastCompanionAd implements Serializable {
    private static final long serialVersionUID = 0L;
    private final int width;
    private final int height;
    private final VastResource vastResource;
    private final String clickThroughUrl;
    private final List<Tracker> clickTrackers;

    public VastCompanionAd(int width, int height, VastResource vastResource, String clickThroughUrl, List<Tracker> clickTrackers) {
        this.width = width;
        this.height = height;
        this.vastResource = vastResource;
        this.clickThroughUrl = clickThroughUrl;
        this.clickTrackers = clickTrackers != null ? clickTrackers : new ArrayList<Tracker>();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public VastResource getVastResource() {
        return vastResource;
    }

    public String getClickThroughUrl() {
        return clickThroughUrl;
    }

    public List<Tracker> getClickTrackers() {
        return clickTrackers;
    }
}
