/*
 * Parses a VAST XML string, copies what it finds into an AdData and its video data, and then
 * reports through ParseCallback. parseVast checks its inputs and hands the XML to a VastParser
 * bound to the same AdData. All copying happens in the listener's onParsed: the matching media
 * file, the impression, click, quartile, start and complete tracking URLs, the duration, title and
 * description, the click-through link, the companion resource and the verification resources.
 * Errors the parser reports through onError go only to funnel stats. The caller's callback hears
 * of success, of a null result or of an exception thrown while copying.
 */
package com.hs.adx.vast;

import android.content.Context;
import android.text.TextUtils;

import app.json.AdFunnelStats;
import com.hs.adx.hella.internal.AdData;
import logging.Logger2;
import ui.util.XmlUtils;

public abstract class VastHelper2 {
    private static final String TAG = "AD.VastHelper";

    public interface ParseCallback {
        void onVastParsed();

        void onVastParseError(String errorMsg);
    }

    /**
     * Accepts only non-empty strings that begin with "http", which also covers "https"; no further
     * URL parsing is done. It gates the quartile, start and complete URLs, while impression and
     * click URLs only need to be non-empty.
     */
    static boolean isValidUrl(String url) {
        return isHttpUrl(url);
    }

    private static boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"));
    }

    /**
     * Fills adData from vastXmlString and reports through callback, which may be null at every
     * point it is used. The result arrives through the parser listener, so whether callback fires
     * before this method returns depends on VastParser.
     */
    public static void parseVast(Context context, AdData adData, String vastXmlString, ParseCallback callback) {
        // If any of these is missing, the method stops with a single error and no parser is
        // created.
        if (adData == null || adData.getVideoData() == null || TextUtils.isEmpty(vastXmlString)) {
            if (callback != null) {
                callback.onVastParseError("vast content is null");
            }
            return;
        }
        // The parser receives the same adData that onParsed later fills in.
        VastParser parser = new VastParser(context, true);
        parser.setAdData(adData);
        parser.parse(vastXmlString, new VastParser.ParseListener() {

            @Override
            public void onError(String errorMsg, int raw, String tagName, String time) {
                AdFunnelStats.collectVastParseError(adData, errorMsg, tagName, raw, time);
            }
            @Override
            public void onParsed(VastAd vastVideoConfig, String message) {
                try {
                    Logger2.info(TAG,"tryParseVastXml result vastVideoConfig = "+vastVideoConfig);
                    if(vastVideoConfig!=null){
                        // Scans the media files in order; the break at the end stops at the first
                        // match, so later media files with the same URL are ignored.
                        for (VastMediaFile vastMediaXmlManager: vastVideoConfig.getMediaFiles()) {
                            if(vastMediaXmlManager==null)
                                continue;
                             Logger2.debug(TAG,"vastMediaXmlManager.getMediaUrl() = "+vastMediaXmlManager.getMediaUrl()+" getType() = "+vastMediaXmlManager.getType()+" getWidth() = "+vastMediaXmlManager.getWidth()+" getHeight() = "+vastMediaXmlManager.getHeight()+" vastVideoConfig.getNetworkMediaFileUrl() = "+vastVideoConfig.getNetworkMediaFileUrl());
                                 // only the media file matching the network media URL is used
                                 if (vastMediaXmlManager.getMediaUrl() == null || !vastMediaXmlManager.getMediaUrl().equals(vastVideoConfig.getNetworkMediaFileUrl()))
                                     continue;
                                 adData.getVideoData().setUrl(vastMediaXmlManager.getMediaUrl());
                                 // Width and height are copied only when present and positive, so
                                 // a zero or missing size keeps whatever the video data held
                                 // before.
                                 if(vastMediaXmlManager.getWidth() != null && vastMediaXmlManager.getWidth()>0)
                                    adData.getVideoData().setWidth(vastMediaXmlManager.getWidth());
                                 if(vastMediaXmlManager.getHeight() != null && vastMediaXmlManager.getHeight()>0)
                                     adData.getVideoData().setHeight(vastMediaXmlManager.getHeight());
                                 Logger2.debug(TAG,"vastMediaXmlManager.getMediaUrl() = "+vastMediaXmlManager.getMediaUrl()+" getType() = "+vastMediaXmlManager.getType()+" getWidth() = "+vastMediaXmlManager.getWidth()+" getHeight() = "+vastMediaXmlManager.getHeight());
                                 break;
                        }
                        // Each non-empty impression URL is passed to prependAdmImpressionUrl in
                        // list order; null entries and empty contents are skipped.
                        for (Tracker mImpressionTracker : vastVideoConfig.getImpressionTrackers()) {
                            if(mImpressionTracker==null)
                                continue;
                            Logger2.debug(TAG,"vastVideoConfig.getImpressionTrackers Event = "+mImpressionTracker.getEvent()+"  content = "+mImpressionTracker.getContent());
                            if (!TextUtils.isEmpty(mImpressionTracker.getContent())) {
                                adData.prependAdmImpressionUrl(mImpressionTracker.getContent());
                            }
                        }
                        // Fractional trackers are mapped by event name onto the three quartile
                        // slots. A tracker whose event matches none of them, or whose URL fails
                        // isValidUrl, is dropped. If two trackers share an event, the setter runs
                        // for each, and the last call is the final write.
                        for (Tracker fractionalTracker : vastVideoConfig.getFractionalTrackers()) {
                            if(fractionalTracker==null)
                                continue;
                            Logger2.debug(TAG,"vastVideoConfig.getFractionalTrackers() Event = "+fractionalTracker.getEvent()+"  content = "+fractionalTracker.getContent());
                            if ((TrackingEvent.FIRST_QUARTILE.getName().equals(fractionalTracker.getEvent())) && isValidUrl(fractionalTracker.getContent())) {
                                adData.getVideoData().setFirstQuartileUrl(fractionalTracker.getContent());
                            }
                            if ((TrackingEvent.MIDPOINT.getName().equals(fractionalTracker.getEvent())) && isValidUrl(fractionalTracker.getContent())) {
                                adData.getVideoData().setMidpointUrl(fractionalTracker.getContent());
                            }
                            if ((TrackingEvent.THIRD_QUARTILE.getName().equals(fractionalTracker.getEvent())) && isValidUrl(fractionalTracker.getContent())) {
                                adData.getVideoData().setThirdQuartileUrl(fractionalTracker.getContent());
                            }

                        }

                        // Click trackers need only non-empty content, unlike the quartile URLs,
                        // and are passed to prependClickUrl one by one.
                        for (Tracker fractionalTracker : vastVideoConfig.getClickTrackers()) {
                            if(fractionalTracker==null)
                                continue;
                            Logger2.debug(TAG,"vastVideoConfig.getClickTrackers() Event = "+fractionalTracker.getEvent()+"  content = "+fractionalTracker.getContent());
                            if (!TextUtils.isEmpty(fractionalTracker.getContent())) {
                                adData.prependClickUrl(fractionalTracker.getContent());
                            }
                        }
                        // Among the absolute trackers, only those with the start event are copied;
                        // the others are just logged.
                        for (Tracker absoluteTracker : vastVideoConfig.getAbsoluteTrackers()) {
                            if(absoluteTracker==null)
                                continue;
                            Logger2.debug(TAG,"vastVideoConfig.getAbsoluteTrackers() Event = "+absoluteTracker.getEvent()+"  content = "+absoluteTracker.getContent());
                            if ((TrackingEvent.START.getName().equals(absoluteTracker.getEvent())) && isValidUrl(absoluteTracker.getContent())) {
                                adData.getVideoData().setStartUrl(absoluteTracker.getContent());
                            }
                        }

                        // Close trackers are only logged and are not copied into adData.
                        for (Tracker absoluteTracker : vastVideoConfig.getCloseTrackers()) {
                            if(absoluteTracker==null)
                                continue;
                            Logger2.debug(TAG,"vastVideoConfig.getCloseTrackers() Event = "+absoluteTracker.getEvent()+"  content = "+absoluteTracker.getContent());
                        }
                        // Each valid complete URL is passed to addCompleteUrl rather than to a
                        // setter, so several complete trackers can be handed over.
                        for (Tracker absoluteTracker : vastVideoConfig.getCompleteTrackers()) {
                            if(absoluteTracker==null)
                                continue;
                            Logger2.debug(TAG,"vastVideoConfig.getCompleteTrackers() Event = "+absoluteTracker.getEvent()+"  content = "+absoluteTracker.getContent());
                            if ((TrackingEvent.COMPLETE.getName().equals(absoluteTracker.getEvent())) && isValidUrl(absoluteTracker.getContent())) {
                                adData.getVideoData().addCompleteUrl(absoluteTracker.getContent());
                            }
                        }
                        if(!TextUtils.isEmpty(vastVideoConfig.getDuration())){
                            Logger2.debug(TAG,"vastVideoConfig.Duration = "+vastVideoConfig.getDuration());
                            // The duration text becomes a long through XmlUtils.parseDuration and
                            // is stored both on the video data and back on the VAST object, which
                            // keeps the two in step.
                            long duration = XmlUtils.parseDuration(vastVideoConfig.getDuration());
                            adData.getVideoData().setDuration(duration);
                            vastVideoConfig.setVideoDuration(duration);
                        }
                        if(!TextUtils.isEmpty(vastVideoConfig.getAdTitle())){
                            Logger2.debug(TAG,"vastVideoConfig.Title = "+vastVideoConfig.getAdTitle());
                            adData.setTitle(vastVideoConfig.getAdTitle());
                        }
                        if(!TextUtils.isEmpty(vastVideoConfig.getDescription())){
                            Logger2.debug(TAG,"vastVideoConfig.Description = "+vastVideoConfig.getDescription());
                            adData.setDescription(vastVideoConfig.getDescription());
                        }

                        // The ad's own click-through URL wins, and the companion ad's URL is used
                        // only when it is empty; an empty result leaves the deep link in adData
                        // unchanged.
                        String deepLinkUrl = vastVideoConfig.getClickThroughUrl();
                        if (TextUtils.isEmpty(deepLinkUrl)) {
                            VastCompanionAd vastCompanionAd = vastVideoConfig.getVastCompanionAd(1);
                            if (vastCompanionAd != null) {
                                deepLinkUrl = vastCompanionAd.getClickThroughUrl();
                            }
                        }
                        Logger2.debug(TAG,"#tryParseVastXml deepLinkUrl = "+deepLinkUrl);

                        if (!TextUtils.isEmpty(deepLinkUrl)) {
                            adData.setVastDeepLinkUrl(deepLinkUrl);
                        }
                        // The companion ad is read again for its resource. An image resource
                        // becomes the image URL and a JavaScript resource becomes the title
                        // override; any other creative type, or an empty resource, changes
                        // nothing.
                        VastCompanionAd vastCompanionAd = vastVideoConfig.getVastCompanionAd(1);
                        if (vastCompanionAd != null) {
                            VastResource vastResource = vastCompanionAd.getVastResource();
                            if (vastResource != null && !TextUtils.isEmpty(vastResource.getResource())) {
                                Logger2.debug(TAG,"vastVideoConfig getResource = "+vastResource.getResource());
                                if (VastResource.CreativeType2.IMAGE == vastResource.getCreativeType()) {
                                    adData.setImageUrl(vastResource.getResource());
                                } else if (VastResource.CreativeType2.JAVASCRIPT == vastResource.getCreativeType()) {
                                    adData.setAdTitleOverride(vastResource.getResource());
                                }
                            }
                        }
                        // The verification resources are added, the video data is marked finished
                        // and the VAST object is attached, all before onVastParsed, so the
                        // callback sees a fully filled adData.
                        adData.addOmsdkConfigs(vastVideoConfig.getOmidVerificationResources());
                        adData.getVideoData().markFinished();
                        adData.setVastAdObject(vastVideoConfig);
                        if (callback != null) {
                            callback.onVastParsed();
                        }
                    }else {
                        // A null result passes the parser's message to the caller as the error
                        // text.
                        if(callback!=null)
                            callback.onVastParseError(message);
                    }
                } catch (Exception e) {
                    // An exception thrown anywhere above, including from onVastParsed itself, is
                    // reported with the "parse exception=" prefix, so adData may be left partly
                    // filled.
                    Logger2.info(TAG, "vast parse error = " + e.getMessage());
                    if (callback != null) {
                        callback.onVastParseError("parse exception=" + e.getMessage());
                    }
                }
            }
        }, "",context);
    }
}
