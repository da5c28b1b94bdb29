/*
 * Pulls the descriptive fields of an AppLovin ad (click link, app id, video link, video length,
 * template, advertiser) out of two JSON sources kept in the AbstractAdInfo base. htmlJsonObject is
 * filled by parseHtml from an ad-context script block in the ad page HTML. adJsonObject is read by
 * the stage, template and advertiser getters. collectAndReport gives the base a JS object read
 * from the ad WebView, along with the config. Getters return an empty string or zero while their
 * source is absent, so they can be called in any order. buildJson adds video, playable and endcard
 * flags to the base's common fields.
 */
package applovin.adinfo;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import collect.AbstractAdInfo;

import diagnostics2.ExceptionReporter;

import com.fenletra.sdk.common.sdk.JsonBuilder;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplovinAdInfo extends AbstractAdInfo {

    /**
     * 获取广告点击链接
     */
    @Override
    public String getClickUrl() {
        // Returns "" until parseHtml has stored an object; optString also gives "" when click_url
        // is missing.
        if (htmlJsonObject != null) {
            return htmlJsonObject.optString("click_url");
        }
        return "";
    }

    /**
     * 从广告WebView中获取广告对象
     */
    public void collectAndReport(Activity activity, WAdConfig adConfig) {
        // When no ad WebView is found it returns quietly, and the config and ad object set by an
        // earlier call stay as they were.
        WebView webView = findAdWebView(activity, adConfig);
        if (webView == null) {
            return;
        }
        JSONObject adObject = getJsObject(webView, "e", "adObject");
        setAdConfig(adConfig);
        setAdObject(adObject);
    }

    /**
     * 获取广告结构
     *
     * @return 广告结构
     */
    @Override
    public String getTemplate() {
        // The base's cached value wins; ad.template is read from adJsonObject only when the cache
        // is null or empty. If neither source has it, whatever the cache held (possibly null) is
        // returned.
        String template = getCachedTemplate();
        if (TextUtils.isEmpty(template)) {
            if (adJsonObject != null) {
                JSONObject ad = adJsonObject.optJSONObject("ad");
                if (ad != null) {
                    template = ad.optString("template");
                }
            }
        }
        return template;
    }


    /**
     * 获取应用包名
     *
     * @return 应用包名
     */
    @Override
    public String getAppId() {
        if (htmlJsonObject == null) {
            return "";
        }


        String clickUrl = htmlJsonObject.optString("click_url");
        try {
            // If decoding throws, the error is reported and the raw link is still parsed below.
            clickUrl = Uri.decode(clickUrl);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/ad/collectdata/v2/ApplovinCollectAdInfo", "setAppId");
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(clickUrl)) {
            return "";
        }

        String appId;
        try {
            // Three strategies in turn, each returning as soon as it yields a non-empty id: the
            // link's own id parameter, a regex over the whole text, then a stage redirect URL.
            appId = parseAppIdFromUrl(clickUrl);
            if (!TextUtils.isEmpty(appId)) {
                return appId;
            }

            // matches() needs the whole string to fit, and the greedy ".*" makes the last "id="
            // win. In the decoded example above this captures "com.foo" up to the next '&'. A name
            // ending in id, such as "appid=", also matches; text with no "id=" gives "".
            appId = clickUrl.matches(".*id=([^&]+).*") ? clickUrl.replaceAll(".*id=([^&]+).*", "$1") : "";
            if (!TextUtils.isEmpty(appId)) {
                return appId;
            }

            // Last resort: a URL found in the ad's stages. Only its id query parameter is used,
            // not the regex.
            appId = parseAppIdFromUrl(findRedirectUrl());
            if (!TextUtils.isEmpty(appId)) {
                return appId;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/ad/collectdata/v2/ApplovinCollectAdInfo", "setAppId");
            logError("setAppId: " + e.getMessage());
        }
        return "";
    }

    /**
     * 获取视频URL地址
     *
     * @return 视频URL地址
     */
    @Override
    public String getVideoUrl() {
        if (htmlJsonObject != null) {
            String requiredHtmlResources = htmlJsonObject.optString("required_html_resources");
            if (!TextUtils.isEmpty(requiredHtmlResources)) {
                String[] split = requiredHtmlResources.split(",");
                String videoUrl = "";
                if (split.length > 0) {
                    for (String url : split) {
                        if (url.contains(".mp4")) {
                            videoUrl = url;
                            break;
                        }
                    }
                    return videoUrl.trim();
                } else {
                    logError("setVideoUrl: requiredHtmlResources is empty or null");
                }
            }
        }
        return "";
    }

    /**
     * 获取广告主的名称
     *
     * @return 广告主的名称
     */
    @Override
    public String getAdvertiserName() {
        if (adJsonObject != null) {
            // Reads advertiserInfo.name from adJsonObject, falling back to "" when either level is
            // missing.
            JSONObject advertiserInfo = adJsonObject.optJSONObject("advertiserInfo");
            if (advertiserInfo != null) {
                return advertiserInfo.optString("name");
            }
        }
        return "";
    }

    /**
     * 获取广告商名称
     *
     * @return 广告商名称
     */
    @Override
    public String getNetworkName() {
        return "Applovin";
    }

    @Override
    public String getInfoTag() {
        return "adApplovinInfo_7720";
    }

    /**
     * 获取额外扩展字段
     *
     * @return 额外扩展字段
     */
    @Override
    public String getExtra() {
        return "";
    }

    /**
     * 获取广告视频播放时长
     *
     * @return 广告视频播放时长（秒）
     */
    @Override
    public int getDurationSec() {
        // stages is an object with arbitrary keys, and each stage whose type is "video" (any case)
        // is checked. Each video stage that has content.video overwrites the result, so the last
        // one in key order wins. optInt yields 0 when durationSec is missing. A video stage
        // without content.video keeps the earlier value.
        int durationSec = 0;
        if (adJsonObject != null) {
            try {
                JSONObject stagesObj = adJsonObject.optJSONObject("stages");
                if (stagesObj == null) {
                    return 0;
                }
                JSONObject stageObj;
                String type;
                JSONObject content;
                Iterator<String> iterator = stagesObj.keys();
                while (iterator.hasNext()) {
                    stageObj = stagesObj.optJSONObject(iterator.next());
                    if (stageObj == null) {
                        continue;
                    }
                    type = stageObj.optString("type");
                    if (!"video".equalsIgnoreCase(type)) {
                        continue;
                    }

                    content = stageObj.optJSONObject("content");
                    if (content != null) {
                        JSONObject video = content.optJSONObject("video");
                        if (video != null) {
                            durationSec = video.optInt("durationSec");
                        }
                    }
                }

            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/ad/collectdata/v2/ApplovinCollectAdInfo", "setDurationSec");
                e.printStackTrace();
            }
        }
        return durationSec;
    }

    /**
     * 获取占位 ID
     *
     * @return 占位 ID
     */
    @Override
    public String getPlaceholder() {
        return "";
    }

    /**
     * 获取广告的id
     *
     * @return 广告的id
     */
    @Override
    public String getAdId() {
        return findAdId();
    }

    /**
     * 构建json
     *
     * @return 广告信息的json
     */
    @Override
    public JsonBuilder buildJson() {
        // Common fields come from the base first, then the three flags. afterBuildJson runs only
        // after the flags are added and before the builder is returned.
        JsonBuilder jsonBuilder = appendCommonFields(createJsonBuilder(getAdConfig()));
        jsonBuilder.put("isHasVideo", hasVideo());
        jsonBuilder.put("isHasPlayable", hasPlayable());
        jsonBuilder.put("isHasEndcard", hasEndcard());

        afterBuildJson();
        return jsonBuilder;
    }

    /**
     * 获取广告结构集
     *
     * @return 广告结构集
     */
    @Override
    public String getTemplatesBuild() {
        // Same lookup as getTemplate: the cached value first, otherwise ad.templatesBuild from
        // adJsonObject.
        String templatesBuild = getCachedTemplatesBuild();
        if (TextUtils.isEmpty(templatesBuild)) {
            if (adJsonObject != null) {
                JSONObject ad = adJsonObject.optJSONObject("ad");
                if (ad != null) {
                    templatesBuild = ad.optString("templatesBuild");
                }
            }
        }
        return templatesBuild;
    }


    /**
     * 解析HTML中的广告上下文数据
     */
    @Override
    public void parseHtml(String htmlData) {
        try {
            logInfo("getHtmlObjectInfo: mHtmlJsonObject 开始获取...");
            // The JSON is the text between the opening ad-context tag and the exact marker below,
            // which must contain one space. Because the end search begins at start, the marker
            // must follow the tag. For "...id=\"ad-context\"> {\"click_url\":\"u\"} </script>
            // <script> window.al_clcode..." the trimmed text is {"click_url":"u"}.
            String startStr = "<script type=\"application/json\" id=\"ad-context\">";
            String endStr = "</script> <script> window.al_clcode";
            int start = htmlData.indexOf(startStr) + startStr.length();
            int end = htmlData.indexOf(endStr, start);

            // When the closing marker is not found, the method logs and returns, and any
            // htmlJsonObject from earlier stays in place.
            if (start < 0 || end < 0) {
                logError("getHtmlObjectInfo htmlData indexOf start=" + start + ", end=" + end);
                return;
            }

            String adContextData = htmlData.substring(start, end);
            adContextData = adContextData.trim();

            logInfo("lookJumpUrl[" + getLogTag() + "]: adContextData=" + adContextData);
            if (!TextUtils.isEmpty(adContextData)) {
                JSONObject adContextObject;
                try {
                    // Only text that parses replaces htmlJsonObject. A JSON error is reported and
                    // the previous object is kept.
                    adContextObject = new JSONObject(adContextData);
                    setHtmlJsonObject(adContextObject);
                    logInfo("getHtmlObjectInfo: mHtmlJsonObject 获取成功。");
                } catch (JSONException et) {
                    ExceptionReporter.reportException(et, "org/cocos2dx/javascript/ad/collectdata/v2/ApplovinCollectAdInfo", "getHtmlObjectInfo");
                    logError("getHtmlObjectInfo JSONObject: " + et.getMessage());
                }
            }
        } catch (Exception e) {
            // Other failures, such as a null htmlData, end up here and are only reported and
            // logged.
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/ad/collectdata/v2/ApplovinCollectAdInfo", "getHtmlObjectInfo");
            logError("getHtmlObjectInfo: " + e.getMessage());
        }
    }

    /**
     * 获取阶段内容中的地址
     *
     * @return 阶段内容中的地址
     */
    private String getStageUrl(JSONObject stageObj) {

        // Picks the URL by stage type, matched case-insensitively. endcard gives content.endcard,
        // playable gives content.playable, and video gives the video tooltip's redirectUrl. A
        // missing type, missing content or any other type gives "".
        String type = stageObj.optString("type");
        if (TextUtils.isEmpty(type)) {
            return "";
        }
        JSONObject content = stageObj.optJSONObject("content");
        if (content == null) {
            return "";
        }

        switch (type.toLowerCase()) {
            case "endcard":
                return content.optString("endcard", "");

            case "playable":
                return content.optString("playable", "");

            case "video":
                return getVideoTooltipUrl(content);

        }
        return "";
    }

    /**
     * Follows content.video.tooltip.redirectUrl and returns "" as soon as any level is missing.
     */
    private String getVideoTooltipUrl(JSONObject content) {

        JSONObject video = content.optJSONObject("video");
        if (video == null) {
            return "";
        }
        JSONObject tooltip = video.optJSONObject("tooltip");
        return tooltip != null ? tooltip.optString("redirectUrl", "") : "";
    }

    /**
     * Returns the first non-empty stage URL in the stages' key order. It returns "" when
     * adJsonObject or stages is missing, or when no stage yields a URL.
     */
    private String findRedirectUrl() {

        String redirectUrl = "";
        if (adJsonObject == null) {
            return redirectUrl;
        }
        try {

            JSONObject stagesObj = adJsonObject.optJSONObject("stages");
            if (stagesObj == null) {
                return redirectUrl;
            }

            JSONObject stageObj;
            Iterator<String> iterator = stagesObj.keys();
            while (iterator.hasNext()) {
                stageObj = stagesObj.optJSONObject(iterator.next());
                if (stageObj == null) {
                    continue;
                }
                redirectUrl = getStageUrl(stageObj);
                if (!TextUtils.isEmpty(redirectUrl)) {
                    break;
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/ad/collectdata/v2/ApplovinCollectAdInfo", "getRedirectUrl");
            e.printStackTrace();
        }
        return redirectUrl;
    }

    /**
     * Returns "" for an empty link, a link without an id parameter, or a parse error, which lets
     * getAppId fall through to its next strategy.
     */
    private String parseAppIdFromUrl(String clickUrl) {
        try {
            if (!TextUtils.isEmpty(clickUrl)) {
                Uri uri = Uri.parse(clickUrl);
                String id = uri.getQueryParameter("id");
                if (!TextUtils.isEmpty(id)) {
                    return id;
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/ad/collectdata/v2/ApplovinCollectAdInfo", "getAppPackageName");
            e.printStackTrace();
        }
        return "";
    }

}
