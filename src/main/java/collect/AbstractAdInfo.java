package collect;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import ad.collect.ApplovinCollectData;
import app.support.AdqUtils;

import com.fenletra.sdk.TalneTixManager;
import com.fenletra.sdk.analysis.AdqKeyCommonType;
import com.fenletra.sdk.common.sdk.JsonBuilder;
import com.fenletra.sdk.utils.FindView;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.ReflectionUtils;

import diagnostics2.ExceptionReporter;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Base of the per-network ad info readers (applovin.adinfo.ApplovinAdInfo). It finds the shown
 * ad's WebView and reads the network's ad object from it, as ApplovinCollectData does for the
 * networks it reads itself. Setting the ad object parses the ad-context JSON out of the ad's html
 * (html_template when html is empty) and uploads buildJson() as an ad-quality event named by
 * getInfoTag().
 */
public abstract class AbstractAdInfo {

    /** The network's ad object read from the WebView; null until one is set. */
    protected JSONObject adJsonObject;

    /** The ad-context JSON parsed from the ad's html; null until parseHtml finds one. */
    protected JSONObject htmlJsonObject;

    private WAdConfig adConfig;

    public abstract String getClickUrl();

    public abstract String getTemplate();

    public abstract String getAppId();

    public abstract String getVideoUrl();

    public abstract String getAdvertiserName();

    public abstract String getNetworkName();

    public abstract String getInfoTag();

    public abstract String getExtra();

    public abstract int getDurationSec();

    public abstract String getPlaceholder();

    public abstract String getAdId();

    public abstract JsonBuilder buildJson();

    public abstract String getTemplatesBuild();

    public abstract void parseHtml(String htmlData);

    public WAdConfig getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(WAdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public void setHtmlJsonObject(JSONObject htmlJsonObject) {
        this.htmlJsonObject = htmlJsonObject;
    }

    /**
     * Keeps the ad object, parses its html and uploads the ad's info. A null object changes
     * nothing and sends nothing.
     */
    public void setAdObject(JSONObject adObject) {
        if (adObject == null) {
            return;
        }
        adJsonObject = adObject;
        String html = adObject.optString("html");
        if (TextUtils.isEmpty(html)) {
            html = adObject.optString("html_template");
        }
        if (!TextUtils.isEmpty(html)) {
            parseHtml(html);
        }
        upload();
    }

    private void upload() {
        try {
            JsonBuilder builder = buildJson();
            AdqKeyCommonType type = AdqKeyCommonType.ADQ_COLLECT_APPLOVIN_INFO;
            AdqUtils.putSAdMsg(builder, String.valueOf(type.getCode()));
            TalneTixManager.getInstance().uploadAdqCommonEvent(type, getInfoTag(), builder.builder().toString(), "",
                    "");
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "collect/AbstractAdInfo", "upload");
            logError("upload: " + e.getMessage());
        }
    }

    /** Called once buildJson has put every field. */
    protected void afterBuildJson() {
        logInfo("buildJson done, adId=" + getAdId());
    }

    /** The builder of ApplovinCollectData's uploads, seeded from the ad's config. */
    protected JsonBuilder createJsonBuilder(WAdConfig config) {
        return ApplovinCollectData.buildJsonBuilder(config);
    }

    /** Puts the fields every network reads, under the keys of ApplovinCollectData's uploads. */
    protected JsonBuilder appendCommonFields(JsonBuilder builder) {
        builder.put("adId", getAdId());
        builder.put("networkName", getNetworkName());
        builder.put("templateName", getTemplate());
        builder.put("templateVersion", getTemplatesBuild());
        builder.put("openUrl", getClickUrl());
        builder.put("adInfoName", getAdvertiserName());
        builder.put("appId", getAppId());
        builder.put("videoUrl", getVideoUrl());
        builder.put("durationSec", getDurationSec());
        builder.put("placeholder", getPlaceholder());
        builder.put("extra", getExtra());
        return builder;
    }

    /** The first WebView in the activity's views, or null. */
    protected WebView findAdWebView(Activity activity, WAdConfig config) {
        try {
            View foundView = FindView.findView(activity, WebView.class);
            if (foundView instanceof WebView) {
                return (WebView) foundView;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "collect/AbstractAdInfo", "findAdWebView");
            logError("findAdWebView: " + e.getMessage() + ", network="
                    + (config == null ? "" : config.networkName));
        }
        return null;
    }

    /**
     * Follows the WebView's object, then its holder field and the holder's ad field, the path that
     * ApplovinCollectData reads for the exchange. Null when a link is missing or the end is not a
     * JSONObject.
     */
    protected JSONObject getJsObject(WebView webView, String holderField, String objectField) {
        try {
            Object value = ReflectionUtils.on(ReflectionUtils.on(webView)).field("object").get();
            if (value == null) {
                return null;
            }
            Object holder = ReflectionUtils.on(value).field(holderField).get();
            Object adObject = ReflectionUtils.on(holder).field(objectField).get();
            return adObject instanceof JSONObject ? (JSONObject) adObject : null;
        } catch (Exception e) {
            logError("getJsObject: " + e.getMessage());
            return null;
        }
    }

    /** The ad object's ad_id, or "". */
    protected String findAdId() {
        return adJsonObject != null ? adJsonObject.optString("ad_id") : "";
    }

    /** The template named in the ad-context JSON (ad.template), or "". */
    protected String getCachedTemplate() {
        return htmlAdField("template");
    }

    /** The templates build named in the ad-context JSON (ad.templatesBuild), or "". */
    protected String getCachedTemplatesBuild() {
        return htmlAdField("templatesBuild");
    }

    private String htmlAdField(String name) {
        if (htmlJsonObject != null) {
            JSONObject ad = htmlJsonObject.optJSONObject("ad");
            if (ad != null) {
                return ad.optString(name);
            }
        }
        return "";
    }

    protected boolean hasVideo() {
        return hasStage("video");
    }

    protected boolean hasPlayable() {
        return hasStage("playable");
    }

    protected boolean hasEndcard() {
        return hasStage("endcard");
    }

    /** Whether one of the ad object's stages has this type, ignoring case. */
    private boolean hasStage(String type) {
        JSONObject stages = adJsonObject != null ? adJsonObject.optJSONObject("stages") : null;
        if (stages == null) {
            return false;
        }
        Iterator<String> keys = stages.keys();
        while (keys.hasNext()) {
            JSONObject stage = stages.optJSONObject(keys.next());
            if (stage != null && type.equalsIgnoreCase(stage.optString("type"))) {
                return true;
            }
        }
        return false;
    }

    protected String getLogTag() {
        return getInfoTag();
    }

    protected void logInfo(String msg) {
        Log.i(getLogTag(), msg);
    }

    protected void logError(String msg) {
        Log.e(getLogTag(), msg);
    }
}
