/*
 * Turns a VAST XML string into fields on an AdData and reports the outcome through ParseCallback.
 * parseVastXml checks its inputs and hands the content to a VastParser together with an anonymous
 * listener, and that listener does the copying. It picks the media file that matches the network
 * media URL, sends tracker URLs either onto the AdData or into event-specific lists on the parsed
 * VastAd, and fills title, description, deep link and companion image or script. It then attaches
 * the VastAd itself. Parser report events go to funnel statistics, and any failure, including an
 * exception while copying, becomes onVastParseError.
 */
package com.hs.adx.vast;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.json.AdFunnelStats;
import com.hs.adx.hella.internal.AdData;
import logging.Logger2;
import ui.util.XmlUtils;

/**
 * Helpers for parsing VAST content and copying the result into ad data.
 */
public abstract class VastHelper {
    private static final String TAG = "AD.VastHelper";

    /**
     * Receives the outcome. On success it gets the chosen media URL, which is an empty string when
     * no media file matched. On failure it gets the parser's error text, "vast content is null",
     * or a message prefixed "parse exception=".
     */
    public interface ParseCallback {
        void onVastParseSuccess(String videoUrl);

        void onVastParseError(String errorMsg);
    }


    /**
     * Only checks that the text is non-empty and starts with "http"; that prefix already covers
     * "https", and the rest of the string is not parsed, so any string with that prefix passes.
     */
    private static boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url)
                && (url.startsWith("http")
                || url.startsWith("https"));
    }

    /**
     * Used as the filter for quartile, start and complete tracker URLs; impression and click
     * trackers are only checked for being non-empty.
     */
    static boolean isValidUrl(String url) {
        return isHttpUrl(url);
    }

    /**
     * Same as parseVastXml with parserFlag set to false.
     */
    public static void parseVast(Context context, final AdData adData, String vastContent, final ParseCallback callback) {
        parseVastXml(context, adData, vastContent, callback, false);
    }

    /**
     * Requires a non-null adData and non-empty vastContent; otherwise the callback, if any, at
     * once receives "vast content is null" and no parser is created. The callback may be null, in
     * which case the only effect is the changes to adData.
     */
    public static void parseVastXml(Context context, final AdData adData, String vastContent, final ParseCallback callback, boolean parserFlag) {
        if (adData != null && !TextUtils.isEmpty(vastContent)) {
            if (Logger2.isDebugEnabled()) Logger2.logDebug(TAG, "tryParseVastXml vastContent = " + vastContent);
            VastParser parser = new VastParser(context, false);
            parser.setAdData(adData);
            // All copying happens inside this listener, which captures adData and callback; that
            // is why both are declared final.
            VastParser.ParseListener parseListener = new VastParser.ParseListener() {
                @Override
                public void onParseResult(final VastAd vastVideoConfig, String error) {
                    try {
                        Logger2.logInfo(TAG, "tryParseVastXml result vastVideoConfig = " + vastVideoConfig);
                        if (vastVideoConfig != null) {
                            String mediaUrl = "";
                            // Picks the first non-null media file whose URL equals the VastAd's
                            // network media file URL, then stops. Example: with files A and B and
                            // a network URL equal to B, mediaUrl becomes B, and B's width and
                            // height are each copied if present and above zero. If nothing
                            // matches, mediaUrl stays "" and success is still reported.
                            for (VastMediaFile vastMediaXmlManager : vastVideoConfig.getMediaFiles()) {
                                if (null == vastMediaXmlManager) {
                                    continue;
                                }

                                if (Logger2.isDebugEnabled())
                                    Logger2.logDebug(TAG, "vastMediaXmlManager.getMediaUrl() = " + vastMediaXmlManager.getMediaUrl()
                                            + " getType() = " + vastMediaXmlManager.getType()
                                            + " getWidth() = " + vastMediaXmlManager.getWidth()
                                            + " getHeight() = " + vastMediaXmlManager.getHeight()
                                            + " vastVideoConfig.getNetworkMediaFileUrl() = " + vastVideoConfig.getNetworkMediaFileUrl());

                                if (vastMediaXmlManager.getMediaUrl() != null && vastMediaXmlManager.getMediaUrl().equals(vastVideoConfig.getNetworkMediaFileUrl())) {
                                    mediaUrl = vastMediaXmlManager.getMediaUrl();
                                    Logger2.logDebug(TAG, "vastMediaXmlManager.getMediaUrl() = " + vastMediaXmlManager.getMediaUrl() + " getType() = " + vastMediaXmlManager.getType());
                                    // Dimensions are copied only when adData already holds video
                                    // data; none is created here.
                                    if (adData.getVideoData() != null) {
                                        if (vastMediaXmlManager.getWidth() != null && vastMediaXmlManager.getWidth() > 0) {
                                            adData.getVideoData().setWidth(vastMediaXmlManager.getWidth());
                                        }
                                        if (vastMediaXmlManager.getHeight() != null && vastMediaXmlManager.getHeight() > 0) {
                                            adData.getVideoData().setHeight(vastMediaXmlManager.getHeight());
                                        }
                                    }
                                    break;
                                }
                            }
                            // Every non-empty impression URL is added to adData through
                            // prependAdmImpressionUrl, one at a time in tracker order.
                            for (Tracker tracker : vastVideoConfig.getImpressionTrackers()) {
                                if (tracker == null) {
                                    continue;
                                }
                                Logger2.logDebug(TAG, "vastVideoConfig.getImpressionTrackers Event = " + tracker.getEvent() + "  content = " + tracker.getContent());
                                if (!TextUtils.isEmpty(tracker.getContent())) {

                                    adData.prependAdmImpressionUrl(tracker.getContent());
                                }
                            }

                            // Fractional trackers are sorted by event name into the VastAd's
                            // first-quartile, midpoint and third-quartile lists; other event
                            // names, and URLs that fail isValidUrl, are dropped.
                            for (Tracker tracker : vastVideoConfig.getFractionalTrackers()) {
                                if (tracker == null) {
                                    continue;
                                }
                                Logger2.logDebug(TAG, "vastVideoConfig.getFractionalTrackers() Event = " + tracker.getEvent() + "  content = " + tracker.getContent());

                                if (TrackingEvent.FIRST_QUARTILE.getName().equals(tracker.getEvent())) {
                                    if (isValidUrl(tracker.getContent())) {
                                        vastVideoConfig.appendQuarterTrackUrl(tracker.getContent());
                                    }
                                }
                                if (TrackingEvent.MIDPOINT.getName().equals(tracker.getEvent())) {
                                    if (isValidUrl(tracker.getContent())) {
                                        vastVideoConfig.appendHalfTrackUrl(tracker.getContent());
                                    }
                                }
                                if (TrackingEvent.THIRD_QUARTILE.getName().equals(tracker.getEvent())) {
                                    if (isValidUrl(tracker.getContent())) {
                                        vastVideoConfig.appendThreeQuarterUrl(tracker.getContent());
                                    }
                                }
                            }
                            // Every non-empty video click URL is prepended to adData's click URLs
                            // one by one, unlike the companion click trackers below, which are
                            // added as one batch.
                            for (Tracker tracker : vastVideoConfig.getClickTrackers()) {
                                if (null == tracker) {
                                    continue;
                                }
                                Logger2.logDebug(TAG, "vastVideoConfig.getClickTrackers() Event = " + tracker.getEvent() + "  content = " + tracker.getContent());
                                if (!TextUtils.isEmpty(tracker.getContent())) {

                                    adData.prependClickUrl(tracker.getContent());
                                }
                            }

                            // Of the absolute trackers only START events are kept, and of the
                            // complete trackers below only COMPLETE events; both must pass
                            // isValidUrl.
                            for (Tracker tracker : vastVideoConfig.getAbsoluteTrackers()) {
                                if (tracker == null) {
                                    continue;
                                }
                                Logger2.logDebug(TAG, "vastVideoConfig.getAbsoluteTrackers() Event = " + tracker.getEvent() + "  content = " + tracker.getContent());

                                if (TrackingEvent.START.getName().equals(tracker.getEvent())) {
                                    if (isValidUrl(tracker.getContent())) {
                                        vastVideoConfig.appendStartTrackUrl(tracker.getContent());
                                    }
                                }
                            }
                            for (Tracker tracker : vastVideoConfig.getCompleteTrackers()) {
                                if (tracker == null) {
                                    continue;
                                }
                                Logger2.logDebug(TAG, "vastVideoConfig.getCompleteTrackers() Event = " + tracker.getEvent() + "  content = " + tracker.getContent());
                                if (TrackingEvent.COMPLETE.getName().equals(tracker.getEvent())) {
                                    if (isValidUrl(tracker.getContent())) {
                                        vastVideoConfig.appendEndTrackUrl(tracker.getContent());
                                    }
                                }
                            }
                            // The duration text is converted with XmlUtils.parseDuration and
                            // stored back on the VastAd, not on adData.
                            if (!TextUtils.isEmpty(vastVideoConfig.getDuration())) {
                                Logger2.logDebug(TAG, "vastVideoConfig.Duration = " + vastVideoConfig.getDuration());
                                vastVideoConfig.setVideoDuration(XmlUtils.parseDuration(vastVideoConfig.getDuration()));
                            }
                            // Title and description replace adData's values only when non-empty,
                            // so an empty VAST field keeps whatever adData already had.
                            if (!TextUtils.isEmpty(vastVideoConfig.getAdTitle())) {
                                Logger2.logDebug(TAG, "vastVideoConfig.Title = " + vastVideoConfig.getAdTitle());
                                adData.setTitle(vastVideoConfig.getAdTitle());
                            }
                            if (!TextUtils.isEmpty(vastVideoConfig.getDescription())) {
                                Logger2.logDebug(TAG, "vastVideoConfig.Description = " + vastVideoConfig.getDescription());
                                adData.setDescription(vastVideoConfig.getDescription());
                            }

                            // The deep link prefers the ad's own click-through URL and falls back
                            // to the click-through of companion ad 1; if both are empty, adData's
                            // deep link is left unchanged.
                            String deepLinkUrl = vastVideoConfig.getClickThroughUrl();
                            if (TextUtils.isEmpty(deepLinkUrl)) {
                                VastCompanionAd companionAd = vastVideoConfig.getVastCompanionAd(1);
                                if (companionAd != null) {
                                    deepLinkUrl = companionAd.getClickThroughUrl();
                                }
                            }
                            Logger2.logDebug(TAG, "#tryParseVastXml deepLinkUrl = " + deepLinkUrl);
                            if (!TextUtils.isEmpty(deepLinkUrl)) {

                                adData.setDeepLinkUrl(deepLinkUrl);
                            }
                            // The same companion ad supplies creative content: an IMAGE resource
                            // becomes the image URL and a JAVASCRIPT resource becomes the title
                            // override. Other creative types, and empty resources, are ignored.
                            VastCompanionAd companionAd = vastVideoConfig.getVastCompanionAd(1);
                            if (companionAd != null) {
                                VastResource resource = companionAd.getVastResource();
                                if (resource != null && !TextUtils.isEmpty(resource.getResource())) {
                                    Logger2.logDebug(TAG, "vastVideoConfig getResource = " + resource.getResource());
                                    if (VastResource.CreativeType2.IMAGE == resource.getCreativeType()) {
                                        adData.setImageUrl(resource.getResource());
                                    } else if (VastResource.CreativeType2.JAVASCRIPT == resource.getCreativeType()) {
                                        adData.setAdTitleOverride(resource.getResource());
                                    }
                                }
                                // Companion click URLs are collected first and passed to
                                // addClickUrls only when at least one is non-empty; a null list
                                // skips this step and its logging.
                                List<Tracker> list = companionAd.getClickTrackers();
                                if (list != null) {
                                    List<String> clickTrackerList = new ArrayList<>();
                                    for (Tracker tracker : list) {
                                        if (tracker == null) {
                                            continue;
                                        }
                                        if (!TextUtils.isEmpty(tracker.getContent())) {

                                            clickTrackerList.add(tracker.getContent());
                                        }
                                    }
                                    if (!clickTrackerList.isEmpty()) {

                                        adData.addClickUrls(clickTrackerList);
                                    }
                                    if (Logger2.isDebugEnabled())
                                        Logger2.logDebug(TAG, "vast click tracker =" + clickTrackerList);
                                }
                            }
                            // The VastAd is attached only after its tracker lists and duration
                            // have been filled in, so code reached from the success callback sees
                            // the completed object.
                            adData.addOmsdkConfigs(vastVideoConfig.getOmidVerificationResources());
                            adData.setVastAdObject(vastVideoConfig);

                            if (callback != null) {
                                callback.onVastParseSuccess(mediaUrl);
                            }
                        } else {
                            if (callback != null) {
                                callback.onVastParseError(error);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while copying becomes an error callback; changes already
                        // written to adData before the exception are kept, not undone.
                        Logger2.logInfo(TAG, "vast parse error = " + e.getMessage());
                        if (callback != null) {
                            callback.onVastParseError("parse exception=" + e.getMessage());
                        }
                    }
                }

                @Override
                public void onReportEvent(String event, int statusCode, String vastContent, String invalidActivity) {
                    // Parser status events, with status code and content, are forwarded to
                    // AdFunnelStats against this adData.
                    AdFunnelStats.reportVastParse(adData, event, vastContent, statusCode, invalidActivity);
                }
            };
            // The caller's parserFlag is passed straight through to the parser.
            parser.parse(vastContent, parseListener, "", context, parserFlag);
        } else {
            if (callback != null) {
                callback.onVastParseError("vast content is null");
            }
        }
    }
}
