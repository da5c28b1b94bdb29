package com.hs.adx.vast;

import android.content.res.Configuration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A parsed VAST video ad: media files, trackers of every event (wrapper trackers included),
 * companions, icon and OM verification resources. VastParser fills it; the helpers read it.
 */
public class VastAd implements Serializable {
    private static final long serialVersionUID = 0L;

    private final List<VastMediaFile> mediaFiles = new ArrayList<>();
    private String networkMediaFileUrl;
    private String diskMediaFileUrl;
    private String duration;
    private long videoDuration;
    private String adTitle;
    private String description;
    private String clickThroughUrl;

    private final List<Tracker> impressionTrackers = new ArrayList<>();
    private final List<Tracker> clickTrackers = new ArrayList<>();
    private final List<MillisecondTracker> absoluteTrackers = new ArrayList<>();
    private final List<FractionTracker> fractionalTrackers = new ArrayList<>();
    private final List<Tracker> completeTrackers = new ArrayList<>();
    private final List<Tracker> closeTrackers = new ArrayList<>();
    private final List<Tracker> errorTrackers = new ArrayList<>();
    private final List<Tracker> pauseTrackers = new ArrayList<>();
    private final List<Tracker> resumeTrackers = new ArrayList<>();
    private final List<Tracker> skipTrackers = new ArrayList<>();
    private final List<Tracker> muteTrackers = new ArrayList<>();
    private final List<Tracker> unMuteTrackers = new ArrayList<>();
    private final Set<String> impressionPixelsCode = new HashSet<>();

    private final List<String> playTrackUrls = new ArrayList<>();
    private final List<String> startTrackUrls = new ArrayList<>();
    private final List<String> quarterTrackUrls = new ArrayList<>();
    private final List<String> halfTrackUrls = new ArrayList<>();
    private final List<String> threeQuarterUrls = new ArrayList<>();
    private final List<String> endTrackUrls = new ArrayList<>();

    private final List<VastCompanionAd> companionAds = new ArrayList<>();
    private VastCompanionAd vastIconConfig;
    private final List<Verification> omidVerificationResources = new ArrayList<>();

    /**
     * Sorts one Tracking element into its event list. "start" and "progress" are absolute
     * (progress at its offset), the quartiles fractional, "creativeView" counts as play.
     */
    void addTrackingEvent(String event, String url, String offset) {
        if (event == null || url == null || url.isEmpty()) {
            return;
        }
        switch (event) {
            case "creativeView":
                playTrackUrls.add(url);
                break;
            case "start":
                absoluteTrackers.add(new MillisecondTracker(url, 0, event));
                break;
            case "progress":
                long ms = offset == null ? -1 : ui.util.XmlUtils.parseDuration(offset);
                if (ms >= 0) {
                    absoluteTrackers.add(new MillisecondTracker(url, (int) ms, event));
                }
                break;
            case "firstQuartile":
                fractionalTrackers.add(new FractionTracker(url, 0.25f, event));
                break;
            case "midpoint":
                fractionalTrackers.add(new FractionTracker(url, 0.5f, event));
                break;
            case "thirdQuartile":
                fractionalTrackers.add(new FractionTracker(url, 0.75f, event));
                break;
            case "complete":
                completeTrackers.add(new Tracker(url, event));
                break;
            case "close":
            case "closeLinear":
                closeTrackers.add(new Tracker(url, event));
                break;
            case "pause":
                pauseTrackers.add(new Tracker(url, event));
                break;
            case "resume":
                resumeTrackers.add(new Tracker(url, event));
                break;
            case "skip":
                skipTrackers.add(new Tracker(url, event));
                break;
            case "mute":
                muteTrackers.add(new Tracker(url, event));
                break;
            case "unmute":
                unMuteTrackers.add(new Tracker(url, event));
                break;
            default:
                break;
        }
    }

    void addMediaFile(VastMediaFile mediaFile) {
        mediaFiles.add(mediaFile);
    }

    void addCompanionAd(VastCompanionAd companionAd) {
        companionAds.add(companionAd);
    }

    void setVastIconConfig(VastCompanionAd icon) {
        this.vastIconConfig = icon;
    }

    void setNetworkMediaFileUrl(String url) {
        this.networkMediaFileUrl = url;
    }

    void setDuration(String duration) {
        this.duration = duration;
    }

    void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    void setDescription(String description) {
        this.description = description;
    }

    void setClickThroughUrl(String clickThroughUrl) {
        this.clickThroughUrl = clickThroughUrl;
    }

    public void setDiskMediaFileUrl(String diskMediaFileUrl) {
        this.diskMediaFileUrl = diskMediaFileUrl;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    /**
     * The companion fitting the screen orientation (Configuration.ORIENTATION_PORTRAIT or
     * _LANDSCAPE): portrait takes one at least as tall as wide, landscape one wider than tall.
     * Falls back to the first companion; null when there is none.
     */
    public VastCompanionAd getVastCompanionAd(int orientation) {
        for (VastCompanionAd ad : companionAds) {
            boolean portrait = ad.getHeight() >= ad.getWidth();
            if ((orientation == Configuration.ORIENTATION_PORTRAIT) == portrait) {
                return ad;
            }
        }
        return companionAds.isEmpty() ? null : companionAds.get(0);
    }

    public void appendStartTrackUrl(String url) {
        startTrackUrls.add(url);
    }

    public void appendQuarterTrackUrl(String url) {
        quarterTrackUrls.add(url);
    }

    public void appendHalfTrackUrl(String url) {
        halfTrackUrls.add(url);
    }

    public void appendThreeQuarterUrl(String url) {
        threeQuarterUrls.add(url);
    }

    public void appendEndTrackUrl(String url) {
        endTrackUrls.add(url);
    }

    public List<VastMediaFile> getMediaFiles() {
        return mediaFiles;
    }

    public String getNetworkMediaFileUrl() {
        return networkMediaFileUrl;
    }

    public String getDiskMediaFileUrl() {
        return diskMediaFileUrl;
    }

    public String getDuration() {
        return duration;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getClickThroughUrl() {
        return clickThroughUrl;
    }

    public List<Tracker> getImpressionTrackers() {
        return impressionTrackers;
    }

    public List<Tracker> getClickTrackers() {
        return clickTrackers;
    }

    public List<MillisecondTracker> getAbsoluteTrackers() {
        return absoluteTrackers;
    }

    public List<FractionTracker> getFractionalTrackers() {
        return fractionalTrackers;
    }

    public List<Tracker> getCompleteTrackers() {
        return completeTrackers;
    }

    public List<Tracker> getCloseTrackers() {
        return closeTrackers;
    }

    public List<Tracker> getErrorTrackers() {
        return errorTrackers;
    }

    public List<Tracker> getPauseTrackers() {
        return pauseTrackers;
    }

    public List<Tracker> getResumeTrackers() {
        return resumeTrackers;
    }

    public List<Tracker> getSkipTrackers() {
        return skipTrackers;
    }

    public List<Tracker> getMuteTrackers() {
        return muteTrackers;
    }

    public List<Tracker> getUnMuteTrackers() {
        return unMuteTrackers;
    }

    public Set<String> getImpressionPixelsCode() {
        return impressionPixelsCode;
    }

    public List<String> getPlayTrackUrls() {
        return playTrackUrls;
    }

    public List<String> getStartTrackUrls() {
        return startTrackUrls;
    }

    public List<String> getQuarterTrackUrls() {
        return quarterTrackUrls;
    }

    public List<String> getHalfTrackUrls() {
        return halfTrackUrls;
    }

    public List<String> getThreeQuarterUrls() {
        return threeQuarterUrls;
    }

    public List<String> getEndTrackUrls() {
        return endTrackUrls;
    }

    public VastCompanionAd getVastIconConfig() {
        return vastIconConfig;
    }

    public List<Verification> getOmidVerificationResources() {
        return omidVerificationResources;
    }

    @Override
    public String toString() {
        return "VastAd{media=" + networkMediaFileUrl + ", duration=" + duration + ", title=" + adTitle + "}";
    }
}
