package com.hs.adx.vast;

import android.content.Context;
import android.text.TextUtils;

import com.hs.adx.hella.internal.AdData;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import http.HttpClient;
import http.HttpResponse;
import logging.Logger2;
import ui.util.XmlUtils;

/**
 * Parses a VAST document (2.0 to 4.x) into one VastAd. The first Ad of the document is used; a
 * Wrapper's trackers are kept and its VASTAdTagURI is fetched and parsed in turn, up to
 * MAX_WRAPPER_DEPTH documents. Failures carry the VAST error codes (100 XML, 101 schema, 301
 * wrapper fetch, 302 wrapper limit, 303 no ad, 403 no media file).
 */
public class VastParser {
    private static final String TAG = "AD.VastParser";
    private static final int MAX_WRAPPER_DEPTH = 5;
    private static final int WRAPPER_TIMEOUT = 8000;

    /**
     * The result of one parse. Both callback shapes of the VAST helpers are served: the result
     * goes to onParseResult and onParsed, a failure also to onReportEvent and onError.
     */
    public interface ParseListener {
        default void onParseResult(VastAd vastAd, String error) {
        }

        default void onParsed(VastAd vastAd, String message) {
        }

        default void onReportEvent(String event, int statusCode, String vastContent, String invalidActivity) {
        }

        default void onError(String errorMsg, int code, String tagName, String time) {
        }
    }

    private static class VastException extends Exception {
        final int code;
        final String tagName;

        VastException(int code, String tagName, String message) {
            super(message);
            this.code = code;
            this.tagName = tagName;
        }
    }

    private final Context context;
    private final boolean followWrappers;
    private AdData adData;

    /**
     * @param followWrappers whether a Wrapper's VASTAdTagURI is fetched; without it a Wrapper
     *                       fails with 302.
     */
    public VastParser(Context context, boolean followWrappers) {
        this.context = context;
        this.followWrappers = followWrappers;
    }

    public void setAdData(AdData adData) {
        this.adData = adData;
    }

    public void parse(String vastXml, ParseListener listener, String referer, Context context) {
        parse(vastXml, listener, referer, context, followWrappers);
    }

    public void parse(String vastXml, ParseListener listener, String referer, Context context, boolean followWrappers) {
        long start = System.currentTimeMillis();
        VastAd vastAd = new VastAd();
        try {
            parseDocument(vastXml, vastAd, 0, followWrappers);
            chooseMediaFile(vastAd);
        } catch (VastException e) {
            String time = String.valueOf(System.currentTimeMillis() - start);
            Logger2.warn(TAG, "parse failed code=" + e.code + " " + e.getMessage());
            if (listener != null) {
                listener.onReportEvent("vast_parse_failed", e.code, vastXml, e.getMessage());
                listener.onError(e.getMessage(), e.code, e.tagName, time);
                listener.onParseResult(null, e.getMessage());
                listener.onParsed(null, e.getMessage());
            }
            return;
        }
        if (listener != null) {
            listener.onParseResult(vastAd, "");
            listener.onParsed(vastAd, "");
        }
    }

    private void parseDocument(String xml, VastAd vastAd, int depth, boolean followWrappers) throws VastException {
        if (TextUtils.isEmpty(xml)) {
            throw new VastException(303, "VAST", "vast content is empty");
        }
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setCoalescing(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            document = builder.parse(new ByteArrayInputStream(xml.trim().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new VastException(100, "VAST", "xml parse error: " + e.getMessage());
        }
        Node root = document.getDocumentElement();
        if (root == null || !"VAST".equals(root.getNodeName())) {
            throw new VastException(101, "VAST", "root element is not VAST");
        }
        Node adNode = XmlUtils.getFirstChildNamed(root, "Ad");
        if (adNode == null) {
            Node error = XmlUtils.getFirstChildNamed(root, "Error");
            addTrackers(vastAd.getErrorTrackers(), error == null ? null : java.util.Collections.singletonList(error), "error");
            throw new VastException(303, "Ad", "no ad in vast");
        }
        AdNodeReader reader = new AdNodeReader(adNode);
        InLineAd inLine = reader.getInLineAd();
        if (inLine != null) {
            readCommon(inLine.node, vastAd);
            readInLine(inLine.node, vastAd);
            return;
        }
        WrapperAd wrapper = reader.getWrapperAd();
        if (wrapper == null) {
            throw new VastException(101, "Ad", "ad has neither InLine nor Wrapper");
        }
        readCommon(wrapper.node, vastAd);
        readCreatives(wrapper.node, vastAd, false);
        if (!followWrappers || depth + 1 >= MAX_WRAPPER_DEPTH) {
            throw new VastException(302, "Wrapper", "wrapper limit reached");
        }
        String tagUri = XmlUtils.getNodeText(XmlUtils.getFirstChildNamed(wrapper.node, "VASTAdTagURI"));
        if (!VastHelper.isValidUrl(tagUri)) {
            throw new VastException(301, "VASTAdTagURI", "invalid wrapper uri");
        }
        String next;
        try {
            HttpResponse response = HttpClient.request("VAST", tagUri, null, null, WRAPPER_TIMEOUT, WRAPPER_TIMEOUT, true);
            if (response.getStatusCode() != 200) {
                throw new VastException(301, "VASTAdTagURI", "wrapper status " + response.getStatusCode());
            }
            next = response.getContent();
        } catch (VastException e) {
            throw e;
        } catch (Exception e) {
            throw new VastException(301, "VASTAdTagURI", "wrapper fetch failed: " + e.getMessage());
        }
        parseDocument(next, vastAd, depth + 1, followWrappers);
    }

    /**
     * What InLine and Wrapper share: Error, Impression, viewable impressions, verifications and
     * extensions.
     */
    private void readCommon(Node adNode, VastAd vastAd) {
        addTrackers(vastAd.getErrorTrackers(), XmlUtils.getChildrenNamed(adNode, "Error"), "error");
        List impressions = XmlUtils.getChildrenNamed(adNode, "Impression");
        addTrackers(vastAd.getImpressionTrackers(), impressions, "impression");
        vastAd.getImpressionPixelsCode().addAll(new ViewableImpressionParser(java.util.Collections.singletonList(adNode)).collectViewableImpressions());
        Node verifications = XmlUtils.getFirstChildNamed(adNode, "AdVerifications");
        if (verifications != null) {
            vastAd.getOmidVerificationResources().addAll(new VerificationListParser(XmlUtils.getChildrenNamed(verifications, "Verification")).parseVerifications());
        }
        Node extensions = XmlUtils.getFirstChildNamed(adNode, "Extensions");
        if (extensions != null) {
            for (Object o : XmlUtils.getChildrenNamed(extensions, "Extension")) {
                Node extension = (Node) o;
                // VAST 3 carries verifications in an AdVerifications extension.
                Node extVerifications = XmlUtils.getFirstChildNamed(extension, "AdVerifications");
                if (extVerifications != null) {
                    vastAd.getOmidVerificationResources().addAll(new VerificationListParser(XmlUtils.getChildrenNamed(extVerifications, "Verification")).parseVerifications());
                }
                vastAd.getImpressionPixelsCode().addAll(new CodeExtractor(extension).collectCodeResources());
            }
        }
    }

    private void readInLine(Node inLine, VastAd vastAd) throws VastException {
        vastAd.setAdTitle(XmlUtils.getNodeText(XmlUtils.getFirstChildNamed(inLine, "AdTitle")));
        vastAd.setDescription(XmlUtils.getNodeText(XmlUtils.getFirstChildNamed(inLine, "Description")));
        readCreatives(inLine, vastAd, true);
        if (vastAd.getMediaFiles().isEmpty()) {
            throw new VastException(403, "MediaFiles", "no media file");
        }
    }

    private void readCreatives(Node adNode, VastAd vastAd, boolean inLine) {
        Node creatives = XmlUtils.getFirstChildNamed(adNode, "Creatives");
        if (creatives == null) {
            return;
        }
        for (Object o : XmlUtils.getChildrenNamed(creatives, "Creative")) {
            Node creative = (Node) o;
            Node linear = XmlUtils.getFirstChildNamed(creative, "Linear");
            if (linear != null) {
                readLinear(linear, vastAd, inLine);
            }
            Node companions = XmlUtils.getFirstChildNamed(creative, "CompanionAds");
            if (companions != null) {
                for (Object c : XmlUtils.getChildrenNamed(companions, "Companion")) {
                    VastCompanionAd companion = readCompanion((Node) c, "CompanionClickThrough", "CompanionClickTracking");
                    if (companion.getVastResource() != null) {
                        vastAd.addCompanionAd(companion);
                    }
                }
            }
        }
    }

    private void readLinear(Node linear, VastAd vastAd, boolean inLine) {
        Node events = XmlUtils.getFirstChildNamed(linear, "TrackingEvents");
        if (events != null) {
            for (Object o : XmlUtils.getChildrenNamed(events, "Tracking")) {
                Node tracking = (Node) o;
                vastAd.addTrackingEvent(XmlUtils.getAttribute(tracking, "event"), XmlUtils.getNodeText(tracking),
                        XmlUtils.getAttribute(tracking, "offset"));
            }
        }
        Node clicks = XmlUtils.getFirstChildNamed(linear, "VideoClicks");
        if (clicks != null) {
            addTrackers(vastAd.getClickTrackers(), XmlUtils.getChildrenNamed(clicks, "ClickTracking"), "click");
            String clickThrough = XmlUtils.getNodeText(XmlUtils.getFirstChildNamed(clicks, "ClickThrough"));
            if (inLine && !TextUtils.isEmpty(clickThrough)) {
                vastAd.setClickThroughUrl(clickThrough);
            }
        }
        if (!inLine) {
            return;
        }
        vastAd.setDuration(XmlUtils.getNodeText(XmlUtils.getFirstChildNamed(linear, "Duration")));
        Node mediaFiles = XmlUtils.getFirstChildNamed(linear, "MediaFiles");
        if (mediaFiles != null) {
            for (Object o : XmlUtils.getChildrenNamed(mediaFiles, "MediaFile")) {
                Node file = (Node) o;
                String url = XmlUtils.getNodeText(file);
                if (!TextUtils.isEmpty(url)) {
                    vastAd.addMediaFile(new VastMediaFile(url, XmlUtils.getAttribute(file, "type"),
                            XmlUtils.getAttribute(file, "delivery"), XmlUtils.getIntAttribute(file, "width"),
                            XmlUtils.getIntAttribute(file, "height")));
                }
            }
        }
        Node icons = XmlUtils.getFirstChildNamed(linear, "Icons");
        Node icon = icons == null ? null : XmlUtils.getFirstChildNamed(icons, "Icon");
        if (icon != null) {
            Node iconClicks = XmlUtils.getFirstChildNamed(icon, "IconClicks");
            VastCompanionAd iconAd = readCompanion(icon, null, null);
            if (iconClicks != null) {
                iconAd = new VastCompanionAd(iconAd.getWidth(), iconAd.getHeight(), iconAd.getVastResource(),
                        XmlUtils.getNodeText(XmlUtils.getFirstChildNamed(iconClicks, "IconClickThrough")),
                        trackers(XmlUtils.getChildrenNamed(iconClicks, "IconClickTracking"), "click"));
            }
            if (iconAd.getVastResource() != null) {
                vastAd.setVastIconConfig(iconAd);
            }
        }
    }

    private VastCompanionAd readCompanion(Node node, String clickThroughName, String clickTrackingName) {
        Integer width = XmlUtils.getIntAttribute(node, "width");
        Integer height = XmlUtils.getIntAttribute(node, "height");
        VastResource resource = null;
        Node staticResource = XmlUtils.getFirstChildNamed(node, "StaticResource");
        Node html = XmlUtils.getFirstChildNamed(node, "HTMLResource");
        Node iframe = XmlUtils.getFirstChildNamed(node, "IFrameResource");
        if (staticResource != null && !TextUtils.isEmpty(XmlUtils.getNodeText(staticResource))) {
            resource = new VastResource(XmlUtils.getNodeText(staticResource), VastResource.Type.STATIC_RESOURCE,
                    VastResource.creativeTypeOf(XmlUtils.getAttribute(staticResource, "creativeType")));
        } else if (html != null && !TextUtils.isEmpty(XmlUtils.getNodeText(html))) {
            resource = new VastResource(XmlUtils.getNodeText(html), VastResource.Type.HTML_RESOURCE, VastResource.CreativeType2.NONE);
        } else if (iframe != null && !TextUtils.isEmpty(XmlUtils.getNodeText(iframe))) {
            resource = new VastResource(XmlUtils.getNodeText(iframe), VastResource.Type.IFRAME_RESOURCE, VastResource.CreativeType2.NONE);
        }
        String clickThrough = clickThroughName == null ? null : XmlUtils.getNodeText(XmlUtils.getFirstChildNamed(node, clickThroughName));
        List<Tracker> clickTrackers = clickTrackingName == null ? null : trackers(XmlUtils.getChildrenNamed(node, clickTrackingName), "click");
        return new VastCompanionAd(width == null ? 0 : width, height == null ? 0 : height, resource, clickThrough, clickTrackers);
    }

    private static List<Tracker> trackers(List nodes, String event) {
        List<Tracker> list = new java.util.ArrayList<>();
        addTrackers(list, nodes, event);
        return list;
    }

    private static void addTrackers(List<Tracker> target, List nodes, String event) {
        if (nodes == null) {
            return;
        }
        for (Object o : nodes) {
            String url = XmlUtils.getNodeText((Node) o);
            if (!TextUtils.isEmpty(url)) {
                target.add(new Tracker(url, event));
            }
        }
    }

    /**
     * Picks the media file to play: the first progressive MP4, else the first MP4, else the
     * first file.
     */
    private static void chooseMediaFile(VastAd vastAd) {
        VastMediaFile chosen = null;
        for (VastMediaFile file : vastAd.getMediaFiles()) {
            boolean mp4 = "video/mp4".equalsIgnoreCase(file.getType());
            if (mp4 && !"streaming".equalsIgnoreCase(file.getDelivery())) {
                chosen = file;
                break;
            }
            if (mp4 && chosen == null) {
                chosen = file;
            }
        }
        if (chosen == null && !vastAd.getMediaFiles().isEmpty()) {
            chosen = vastAd.getMediaFiles().get(0);
        }
        if (chosen != null) {
            vastAd.setNetworkMediaFileUrl(chosen.getMediaUrl());
        }
    }
}
