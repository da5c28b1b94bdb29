// Stand-in for the bid-response parser of the Amazon (APS) mediation adapter for Google Mobile Ads
// (outside ad SDK code, not served). The stand-in's bid response is a JSON object with the slot id
// and the banner's width and height in dp: {"slot_id": "...", "width": 320, "height": 50}.
package com.google.ads.mediation.amazon;

import org.json.JSONException;
import org.json.JSONObject;

final class RenderingJsonParser {

    private RenderingJsonParser() {
    }

    /** Throws JSONException when the response is not such an object or lacks one of the keys. */
    static AmazonBannerAd.BannerRendering parseBannerRenderingJson(String bidResponse) throws JSONException {
        if (bidResponse == null) {
            throw new JSONException("no bid response");
        }
        JSONObject json = new JSONObject(bidResponse);
        return new AmazonBannerAd.BannerRendering(json.getString("slot_id"), json.getInt("width"),
                json.getInt("height"));
    }
}
