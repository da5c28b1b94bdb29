package com.hs.adx.vast;

/**
 * What a tracker's content is: a URL to request, or a script to run.
 */
public enum TrackerType {
    TRACKING_URL, QUARTILE_EVENT
}
