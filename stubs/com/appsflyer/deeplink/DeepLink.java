// Stand-in for the AppsFlyer SDK's DeepLink: the fields of a resolved deep link, from its JSON.
package com.appsflyer.deeplink;

import org.json.JSONObject;

public class DeepLink {
    private final JSONObject mClickEvent;

    public DeepLink(JSONObject clickEvent) {
        mClickEvent = clickEvent;
    }

    public String getDeepLinkValue() {
        return mClickEvent.optString("deep_link_value", null);
    }

    public String getCampaign() {
        return mClickEvent.optString("campaign", null);
    }

    public String getMediaSource() {
        return mClickEvent.optString("media_source", null);
    }

    public JSONObject getClickEvent() {
        return mClickEvent;
    }

    @Override
    public String toString() {
        return mClickEvent.toString();
    }
}
