package com.hs.adx.vast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.hs.adx.hella.internal.AdData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.ui.ContextRegistry;

/** A VAST video ad read into the ad's data as the loader's VAST path does it. */
@RunWith(RobolectricTestRunner.class)
public class VastParseTest {
    private static final String VAST = "<VAST version=\"3.0\"><Ad id=\"1\"><InLine>"
            + "<AdTitle>Block Game</AdTitle><Description>Play now</Description>"
            + "<Impression><![CDATA[https://t.example/imp]]></Impression>"
            + "<Creatives><Creative><Linear><Duration>00:00:15.000</Duration>"
            + "<TrackingEvents>"
            + "<Tracking event=\"start\"><![CDATA[https://t.example/start]]></Tracking>"
            + "<Tracking event=\"firstQuartile\"><![CDATA[https://t.example/q1]]></Tracking>"
            + "<Tracking event=\"midpoint\"><![CDATA[https://t.example/mid]]></Tracking>"
            + "<Tracking event=\"complete\"><![CDATA[https://t.example/done]]></Tracking>"
            + "</TrackingEvents>"
            + "<VideoClicks><ClickThrough><![CDATA[https://land.example/p]]></ClickThrough>"
            + "<ClickTracking><![CDATA[https://t.example/click]]></ClickTracking></VideoClicks>"
            + "<MediaFiles>"
            + "<MediaFile delivery=\"streaming\" type=\"video/mp4\" width=\"640\" height=\"360\"><![CDATA[https://cdn.example/s.mp4]]></MediaFile>"
            + "<MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"1280\" height=\"720\"><![CDATA[https://cdn.example/p.mp4]]></MediaFile>"
            + "</MediaFiles></Linear></Creative>"
            + "<Creative><CompanionAds><Companion width=\"320\" height=\"480\">"
            + "<StaticResource creativeType=\"image/png\"><![CDATA[https://cdn.example/end.png]]></StaticResource>"
            + "</Companion></CompanionAds></Creative></Creatives></InLine></Ad></VAST>";

    private AdData videoAd() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ContextRegistry.init(context);
        return new AdData(new JSONObject().put("crid", "c1").put("video", new JSONObject().put("url", "")));
    }

    @Test
    public void inlineAdFillsVideoTrackersAndEndCard() throws Exception {
        AdData adData = videoAd();
        final String[] result = {null};
        VastHelper2.parseVast(RuntimeEnvironment.getApplication(), adData, VAST, new VastHelper2.ParseCallback() {
            @Override
            public void onVastParsed() {
                result[0] = "ok";
            }

            @Override
            public void onVastParseError(String errorMsg) {
                result[0] = "error: " + errorMsg;
            }
        });

        assertEquals("ok", result[0]);
        // The progressive file is played, not the streaming one listed first.
        assertEquals("https://cdn.example/p.mp4", adData.getVideoData().getUrl());
        assertEquals(1280f, adData.getVideoData().getWidth(), 0f);
        assertEquals(15000L, adData.getVideoData().getDuration());
        assertTrue(adData.getAdmImpressionUrls().contains("https://t.example/imp"));
        assertTrue(adData.getClickUrls().contains("https://t.example/click"));
        assertTrue(adData.getVideoData().getPlayUrls().contains("https://t.example/start"));
        assertEquals(2, adData.getVideoData().getProgressUrls().size());
        assertTrue(adData.getVideoData().getCompleteUrls().contains("https://t.example/done"));
        assertEquals("https://land.example/p", adData.getVastDeepLinkUrl());
        assertEquals("https://cdn.example/end.png", adData.getImageUrlCopy());
        assertEquals("Block Game", adData.getTitle());
        VastAd vastAd = adData.getVastAd();
        assertNotNull(vastAd);
        assertSame(vastAd, adData.getVastAdObject());
    }

    @Test
    public void documentWithoutAdOrMediaFails() throws Exception {
        final int[] codes = new int[2];
        final VastAd[] parsed = {new VastAd()};
        VastParser parser = new VastParser(RuntimeEnvironment.getApplication(), true);
        VastParser.ParseListener listener = new VastParser.ParseListener() {
            int i;

            @Override
            public void onError(String errorMsg, int code, String tagName, String time) {
                codes[i++] = code;
            }

            @Override
            public void onParseResult(VastAd vastAd, String error) {
                parsed[0] = vastAd;
            }
        };
        parser.parse("<VAST version=\"3.0\"></VAST>", listener, "", null);
        parser.parse(VAST.replaceAll("<MediaFiles>.*</MediaFiles>", ""), listener, "", null);

        assertEquals(303, codes[0]);
        assertEquals(403, codes[1]);
        assertNull(parsed[0]);
    }

    @Test
    public void brokenXmlIsAnXmlError() {
        final int[] code = {0};
        new VastParser(null, false).parse("<VAST><Ad>", new VastParser.ParseListener() {
            @Override
            public void onError(String errorMsg, int c, String tagName, String time) {
                code[0] = c;
            }
        }, "", null);
        assertEquals(100, code[0]);
    }
}
