package com.dortara.ecpm.adx.request;

import org.json.JSONArray;

/**
 * Session values for one ADX price request. AdxAlgorithm and AdxAlgorithmRequestHelper fill them;
 * RequestInfoBuilder reads them into the body's "data" and "user" sections. Every field starts at
 * its default, and those defaults are what a fresh instance sends.
 */
public class AdxRequestParams {
    public int isFirstDay;
    /** 1 on the first request after the ad type level was set, else 0. */
    public int isFirst;
    public int countSession;
    public int interstitialCountSession;
    public int rewardedCountSession;
    public JSONArray impSession;
    /** 1 interstitial, 2 rewarded. */
    public int adType;
    public int adunitCount;
    public String programId = "";
    /** The last shown and the last loaded eCPM. */
    public double lastEcpm;
    public double lastLoadEcpm;
    public JSONArray sessionLoadStatus;
    public int scene;
    public String requestTag;
    public String showType;
}
