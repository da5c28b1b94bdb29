package com.zaldetec.juggle.common.utils;

import org.json.JSONObject;

/**
 * The load series of the interstitial slots (see AdSeriesRecorder), under the names the
 * interstitial managers call.
 */
public class InterSeriesRecorder extends AdSeriesRecorder<InterSeriesRecorder.ReportKey> {

    public enum ReportKey {
        ORN_INTER,
        TWO_ORN_INTER,
        FOUR_ORN_INTER,
        PANGLE_INTER,
        MOLOCO_INTER,
        BIGO_INTER
    }

    private static final InterSeriesRecorder INSTANCE = new InterSeriesRecorder();

    private InterSeriesRecorder() {
    }

    public static InterSeriesRecorder getInstance() {
        return INSTANCE;
    }

    /**
     * The slot of a unit index that the ad process reports: 2 and 4 are the two- and four-unit
     * interstitials, any other index the single one.
     */
    public static ReportKey resolveIndex(int adUnitIndex) {
        if (adUnitIndex == 2) {
            return ReportKey.TWO_ORN_INTER;
        }
        if (adUnitIndex == 4) {
            return ReportKey.FOUR_ORN_INTER;
        }
        return ReportKey.ORN_INTER;
    }

    public void onLoadStart(String adUnitId, ReportKey key) {
        recordLoadStart(adUnitId, key);
    }

    public void onLoadSuccess(String adUnitId, ReportKey key) {
        recordLoadSuccess(adUnitId, key);
    }

    public void clearSeries(String adUnitId, ReportKey key) {
        recordLoadSuccess(adUnitId, key);
    }

    public void onLoadFail(String adUnitId, ReportKey key) {
        recordLoadFail(adUnitId, key);
    }

    public void recordLoadFailTest(String adUnitId, ReportKey key) {
        recordLoadFail(adUnitId, key);
    }

    public void recordReport(String adUnitId, ReportKey key) {
        recordLoadFail(adUnitId, key);
    }

    public String getCurrentInterId(String adUnitId, ReportKey key) {
        return getSeriesId(adUnitId, key);
    }

    public String getSeriesPayload(String adUnitId, ReportKey key) {
        return getSeriesId(adUnitId, key);
    }

    public void appendSeriesInfo(JSONObject json, String adUnitId, ReportKey key) {
        addSeriesId(json, adUnitId, key);
    }

    public void record(JSONObject json, String adUnitId, ReportKey key) {
        addSeriesId(json, adUnitId, key);
    }

    public void putSeries(JSONObject json, String adUnitId, ReportKey key) {
        addSeriesId(json, adUnitId, key);
    }

    public void recordEvent(JsonBuilder2 builder, String adUnitId, ReportKey key) {
        addSeriesId(builder.getJson(), adUnitId, key);
    }

    /**
     * A load request's report: the request joins the slot's series, whose id is added.
     */
    public void recordAdLoad(JSONObject json, String adUnitId, ReportKey key) {
        recordLoadStart(adUnitId, key);
        addSeriesId(json, adUnitId, key);
    }
}
