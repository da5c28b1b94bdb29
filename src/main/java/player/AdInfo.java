/*
 * Holds one ad response as a mutable bag of fields: identifiers, click and landing URLs, price and
 * currency, per-event tracker URL lists, VAST progress trackers, network metadata and the
 * creative. Setters store the passed reference as is, and getters return the stored list itself,
 * so changes to a returned or passed-in list show up in this object. The lists are raw, so nothing
 * enforces what element type they hold. Every list starts as an empty ArrayList and stays non-null
 * unless a setter stores null.
 */
package player;

import ad.model.AdFormat2;

import com.hs.adx.hella.internal.AdData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdInfo {
    private String requestId;
    private String sessionId;
    private String bidToken;
    private String creativeId;
    private String impressionUrl;

    private String clickUrl;

    /**
     * Kept as an int even though setExpireTime takes a long.
     */
    private int expireTime;


    /**
     * The AdData this ad came from, stored and returned as the same reference.
     */
    private AdData adxInfo;



    private String landingUrl;

    private JSONObject extras;

    public void setImpressionUrl(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    private String jumpUrl;

    private double price;

    private String currency;

    /**
     * Image and video lists begin empty rather than null, so callers can iterate them before any
     * setter runs.
     */
    private List imageUrls = new ArrayList();
    private List videoUrls = new ArrayList();

    /**
     * Tracker lists keyed by player or user event; each is replaced wholesale by its setter rather
     * than appended to.
     */
    private List clickTrackers= new ArrayList();
    private List impressionTrackers= new ArrayList();
    private List errorTrackers= new ArrayList();
    private List closeTrackers= new ArrayList();
    private List playTrackers= new ArrayList();
    private List pauseTrackers= new ArrayList();
    private List endTrackers= new ArrayList();
    private List skipTrackers= new ArrayList();
    private List replayTrackers= new ArrayList();

    private List fullscreenTrackers= new ArrayList();
    private List muteTrackers= new ArrayList();

    private List rewardTrackers= new ArrayList();
    private List dislikeTrackers= new ArrayList();
    private List resumeTrackers= new ArrayList();
    private List unMuteTrackers= new ArrayList();
    /**
     * Kept apart from impressionTrackers, so the two impression lists are set and read
     * independently.
     */
    private List impressionPixels= new ArrayList();

    /**
     * VAST progress trackers: start, first quartile, midpoint, third quartile, complete.
     */
    private List startTrackUrls= new ArrayList();
    /**
     * Each progress point has its own list, so one setter never touches another point's URLs.
     */
    private List quarterTrackUrls= new ArrayList();
    private List halfTrackUrls= new ArrayList();
    private List threeQuarterUrls= new ArrayList();
    private List endTrackUrls= new ArrayList();

    private String networkPlacement;
    private String adUnitId;
    private String networkName;
    private String networkMediaFileUrl;
    /** In seconds. */
    private long videoDuration;

    /**
     * Kept separate from errorTrackers; setting one leaves the other unchanged.
     */
    private List vastErrorTrackers= new ArrayList();


    //==================creative============
    private AdFormat2 creative;
    private String templateId;

    /**
     * Stays false until setValid(true) is called.
     */
    private boolean valid;



    public void setMuteTrackers(List muteTrackers) {
        this.muteTrackers = muteTrackers;
    }

    public void setResumeTrackers(List resumeTrackers) {
        this.resumeTrackers = resumeTrackers;
    }

    public void setVastErrorTrackers(List vastErrorTrackers) {
        this.vastErrorTrackers = vastErrorTrackers;
    }

    public void setNetworkPlacement(String networkPlacement) {
        this.networkPlacement = networkPlacement;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public void setNetworkMediaFileUrl(String networkMediaFileUrl) {
        this.networkMediaFileUrl = networkMediaFileUrl;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setStartTrackUrls(List startTrackUrls) {
        this.startTrackUrls = startTrackUrls;
    }

    public void setQuarterTrackUrls(List quarterTrackUrls) {
        this.quarterTrackUrls = quarterTrackUrls;
    }

    public void setHalfTrackUrls(List halfTrackUrls) {
        this.halfTrackUrls = halfTrackUrls;
    }

    public void setThreeQuarterUrls(List threeQuarterUrls) {
        this.threeQuarterUrls = threeQuarterUrls;
    }

    public void setEndTrackUrls(List endTrackUrls) {
        this.endTrackUrls = endTrackUrls;
    }

    /**
     * The parameter name differs, but the list is stored into playTrackers.
     */
    public void setPlayTrackUrls(List playTrackUrls) {
        this.playTrackers = playTrackUrls;
    }

    public void setUnMuteTrackers(List unMuteTrackers) {
        this.unMuteTrackers = unMuteTrackers;
    }

    public void setImpressionPixels(List impressionPixels) {
        this.impressionPixels = impressionPixels;
    }

    public void setImpressionTrackers(List impressionTrackers) {
        this.impressionTrackers = impressionTrackers;
    }

    public void setSkipTrackers(List skipTrackers) {
        this.skipTrackers = skipTrackers;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setFullscreenTrackers(List fullscreenTrackers) {
        this.fullscreenTrackers = fullscreenTrackers;
    }

    public void setRewardTrackers(List rewardTrackers) {
        this.rewardTrackers = rewardTrackers;
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public void setImageUrls(List imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setClickTrackers(List clickTrackers) {
        this.clickTrackers = clickTrackers;
    }

    public void setDislikeTrackers(List dislikeTrackers) {
        this.dislikeTrackers = dislikeTrackers;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setPauseTrackers(List pauseTrackers) {
        this.pauseTrackers = pauseTrackers;
    }

    public void setVideoUrls(List videoUrls) {
        this.videoUrls = videoUrls;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setErrorTrackers(List errorTrackers) {
        this.errorTrackers = errorTrackers;
    }

    public void setReplayTrackers(List replayTrackers) {
        this.replayTrackers = replayTrackers;
    }

    /**
     * Narrows the long to int by cast, so values outside int range wrap; for example, 3000000000L
     * becomes -1294967296.
     */
    public void setExpireTime(long expireTime) {
        this.expireTime = (int)expireTime;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public AdData getAdxInfo() {
        return adxInfo;
    }

    public String getBidToken() {
        return bidToken;
    }

    /**
     * Returns the live list, so adding to the result changes this AdInfo.
     */
    public List getEndTrackers() {
        return endTrackers;
    }

    public List getCloseTrackers() {
        return closeTrackers;
    }

    /**
     * Returns only impressionTrackers; impressionPixels is held in a separate field.
     */
    public List getImpressionTrackers() {
        return impressionTrackers;
    }
    public List getSkipTrackers() {
        return skipTrackers;
    }

    public List getFullscreenTrackers() {
        return fullscreenTrackers;
    }
    public List getRewardTrackers() {
        return rewardTrackers;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public List getClickTrackers() {
        return clickTrackers;
    }

    public List getDislikeTrackers() {
        return dislikeTrackers;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSessionId() {
        return sessionId;
    }



    public List getVideoUrls() {
        return videoUrls;
    }

    public List getErrorTrackers() {
        return errorTrackers;
    }

    public List getReplayTrackers() {
        return replayTrackers;
    }

    /**
     * Returns the value already narrowed by setExpireTime.
     */
    public int getExpireTime() {
        return expireTime;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }


    /**
     * Stores the reference, so later changes to that AdData are visible through getAdxInfo.
     */
    public void setAdxInfo(AdData adxInfo) {
        this.adxInfo = adxInfo;
    }

    public void setCreative(AdFormat2 creative) {
        this.creative = creative;
    }

    public void setBidToken(String bidToken) {
        this.bidToken = bidToken;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setEndTrackers(List endTrackers) {
        this.endTrackers = endTrackers;
    }

    public void setCloseTrackers(List closeTrackers) {
        this.closeTrackers = closeTrackers;
    }

}
