package com.zaldetec.juggle.common.utils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import diagnostics2.ExceptionReporter;

/**
 * Tracks the load series of each ad slot (a key such as the two-unit interstitial). A series
 * starts at the first load request after a fill and runs through the retries until the next fill;
 * its id is sent as "s_ad_series_id" with the slot's load, show and click reports, so every event
 * of one fill can be joined. InterSeriesRecorder and AdRewardType hold one each.
 */
public abstract class AdSeriesRecorder<K> {

    static final String KEY_SERIES_ID = "s_ad_series_id";

    private static final class Series {
        final String id = UUID.randomUUID().toString();
        volatile String adUnitId;
        volatile boolean filled;
    }

    private final Map<K, Series> seriesByKey = new ConcurrentHashMap<>();

    /**
     * A load request: opens a new series unless one is still waiting for its fill.
     */
    public void recordLoadStart(String adUnitId, K key) {
        if (key == null) {
            return;
        }
        Series series = seriesByKey.get(key);
        if (series == null || series.filled) {
            series = new Series();
            seriesByKey.put(key, series);
        }
        series.adUnitId = adUnitId;
    }

    /**
     * A fill ends the series; its id stays readable until the next load request.
     */
    public void recordLoadSuccess(String adUnitId, K key) {
        Series series = key == null ? null : seriesByKey.get(key);
        if (series != null) {
            series.filled = true;
        }
    }

    /**
     * A failed load keeps the series open, so the retries join it.
     */
    public void recordLoadFail(String adUnitId, K key) {
    }

    /**
     * The slot's series id, or "" when it has none.
     */
    public String getSeriesId(String adUnitId, K key) {
        Series series = key == null ? null : seriesByKey.get(key);
        return series == null ? "" : series.id;
    }

    /**
     * The id of the latest series of any slot loading this unit, or "".
     */
    public String getSeriesId(String adUnitId) {
        if (adUnitId != null) {
            for (Series series : seriesByKey.values()) {
                if (adUnitId.equals(series.adUnitId)) {
                    return series.id;
                }
            }
        }
        return "";
    }

    /**
     * Adds the slot's series id to a report; nothing is added while it has none.
     */
    public void addSeriesId(JSONObject json, String adUnitId, K key) {
        put(json, getSeriesId(adUnitId, key));
    }

    public void putSeriesId(JSONObject json, String adUnitId) {
        put(json, getSeriesId(adUnitId));
    }

    private void put(JSONObject json, String seriesId) {
        if (json == null || seriesId.isEmpty()) {
            return;
        }
        try {
            json.put(KEY_SERIES_ID, seriesId);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/AdSeriesRecorder", "put");
        }
    }
}
