package com.dortara.ecpm.adx.request;

import org.json.JSONArray;

/**
 * Session values for one ADX price request. RequestInfoBuilder reads them into the body's "data"
 * and "user" sections; AdxAlgorithm and AdxAlgorithmRequestHelper fill them. Every field starts at
 * its default, and those defaults are what a fresh instance sends.
 */
public class AdxRequestParams {
    // Read by RequestInfoBuilder.
    public int isFirstDay;
    public int isFirst;
    public int countSession;
    public int interstitialCountSession;
    public int rewardedCountSession;
    public JSONArray impSession;
    public int adType;
    public int adunitCount;
    public String programId = "";
    public double lastEcpm;
    public double lastLoadEcpm;
    public JSONArray sessionLoadStatus;

    // Set by AdxAlgorithm.
    public int firstRequest;
    public int adTypeCode;
    public double preEcpm;
    public int placements;
    public String requestTag;

    // Set by AdxAlgorithmRequestHelper, and by AdxAlgorithm where the name is shared.
    public int firstRequestFlag;
    public int scene;
    public JSONArray impSessions;
    public double lastShowEcpm;
    public int placementCount;
    public JSONArray loadSessions;
    public String showType;
}
