/*
 * Collects details about the ad on screen by finding a WebView in the activity, reading an ad
 * SDK's internal objects or page content, and uploading what it finds as an
 * ADQ_COLLECT_APPLOVIN_INFO common event. collectAdInfo is the entry point and dispatches on
 * WAdConfig.networkName to one of four paths. For APPLOVIN_EXCHANGE it reads fields by reflection,
 * cuts a JSON blob out of the ad HTML and parses it. The value "applovin" goes to ApplovinAdInfo,
 * "Liftoff Monetize" reads the Vungle AdPayload's template replacements, and "Unity Ads" runs
 * JavaScript in the page and uploads two seconds later. The AppLovin parsers also fill the
 * AdCollectInfoBean held by TalneTixController and reuse the stored instance, so its values carry
 * over between ads.
 */
package ad.collect;

import adutil.AdqWAdConfigHelper;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import app.abtest.TalneTix33CollectVungleHelper;
import app.support.AdqUtils;
import applovin.adinfo.ApplovinAdInfo;

import ad.monitor.TalneTixController;

import com.fenletra.sdk.TalneTixManager;
import com.fenletra.sdk.analysis.AdqJsonBuilder;
import com.fenletra.sdk.analysis.AdqKeyCommonType;
import com.fenletra.sdk.base.BaseTalneTixFirstInit;
import com.fenletra.sdk.common.sdk.JsonBuilder;
import com.fenletra.sdk.intervention.adtime.AdCollectInfoBean;
import com.fenletra.sdk.utils.FindView;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.ReflectionUtils;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.vungle.ads.internal.model.AdPayload;

import diagnostics2.ExceptionReporter;

import java.util.AbstractMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对所有网络的adView进行查找
 */
public abstract class ApplovinCollectData {

    /**
     * Sends msg as an s_app_listener_catch event through GlDataManager.thinking. Every message
     * passed here carries the same fixed stage and code tags, whatever method raised it.
     */
    public static void reportError(String msg) {
        GlDataManager.thinking.eventTracking(
                "s_app_listener_catch",
                new JsonBuilder()
                        .put("s_catch_msg", msg)
                        .put("s_stage", "adApplovinInfo_7720")
                        .put("s_catch_code", "7720")
                        .builder()
        );
    }

    /**
     * Reuses the bean held by TalneTixController, so any field a caller leaves unset keeps its
     * earlier value. A new bean is created only when none is stored.
     */
    private static AdCollectInfoBean getAdCollectInfo() {
        AdCollectInfoBean adCollectInfoBean = TalneTixController.getInstance().getAdCollectInfoBean2();
        if (adCollectInfoBean == null) {
            adCollectInfoBean = new AdCollectInfoBean();
        }

        return adCollectInfoBean;
    }

    /**
     * Returns "" when endcard is missing or none of the three names is present. For
     * {"endcard":{"appInfo":{"name":""},"advertiserInfo":{"name":"Studio"}}} the first lookup
     * gives "", the videoOverlay step finds nothing, and the result is Studio.
     */
    private static String getAdInfoName(JSONObject jsonObject) {
        String adInfoName = "";
        try {
            // 获取 endcard 对象
            JSONObject endcardObj = jsonObject.optJSONObject("endcard");
            if (endcardObj != null) {
                // 尝试获取 appInfo.name
                JSONObject appInfoObj = endcardObj.optJSONObject("appInfo");
                // optString without a default gives "" for a missing name, so the isEmpty checks
                // below treat a missing name and an empty one the same way.
                adInfoName = appInfoObj != null ? appInfoObj.optString("name") : "";
                // 如果 appInfo.name 为空，尝试获取 videoOverlay.advertiserInfo.name
                if (TextUtils.isEmpty(adInfoName)) {
                    JSONObject videoOverlayObj = endcardObj.optJSONObject("videoOverlay");
                    if (videoOverlayObj != null) {
                        JSONObject advertiserInfoObj = videoOverlayObj.optJSONObject("advertiserInfo");
                        if (advertiserInfoObj != null) {
                            adInfoName = advertiserInfoObj.optString("name", "");
                        }
                    }
                }
                // 如果 videoOverlay.advertiserInfo.name 为空，尝试获取 advertiserInfo.name
                if (TextUtils.isEmpty(adInfoName)) {
                    JSONObject advertiserInfoObj = endcardObj.optJSONObject("advertiserInfo");
                    if (advertiserInfoObj != null) {
                        adInfoName = advertiserInfoObj.optString("name", "");
                    }
                }

            }
        } catch (Exception e) {
            // Errors are reported, and the name gathered so far, possibly "", is returned instead
            // of being thrown.
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/ad/collectdata/ApplovinCollectData", "getAdInfoName");
            reportError("getAdInfoName error：" + e.getMessage());
        }
        return adInfoName;
    }

    /**
     * Seeds a report builder from the config converted by AdqWAdConfigHelper, then adds the
     * aggregator platform, the revenue and the current time in milliseconds. A null config gives a
     * bare builder that carries none of these three keys.
     */
    public static JsonBuilder buildJsonBuilder(WAdConfig wAdConfig) {
        JsonBuilder builder = null;
        if (wAdConfig != null) {
            builder = AdqJsonBuilder.getJsonBuilder(AdqWAdConfigHelper.toAdqConfig(wAdConfig));
            builder.put("s_ad_agg_platform", wAdConfig.platformType);
            builder.put("adRevenue", wAdConfig.adRevenue);
            // The timestamp is taken when the builder is made, not when the report is sent; on the
            // Unity path that is about two seconds before the upload.
            builder.put("s_ad_show_timestamp", System.currentTimeMillis());
        } else {
            builder = AdqJsonBuilder.getJsonBuilder();
        }

        return builder;
    }

    /**
     * Removes every double-quote character, not only the outer pair. WebView.evaluateJavascript
     * hands results back JSON-encoded, so a returned string "\"abc\"" becomes abc. Null or empty
     * input gives "".
     */
    private static String stripQuotes(String input) {
        if (!TextUtils.isEmpty(input)) {
            return input.replaceAll("\"", "");
        }
        return "";
    }

    /**
     * Reads a template name and version from an HTML comment near the start of the page, in the
     * form "<!-- name version -->". For "<!-- tpl 2 -->..." the text is cut at its closing marker,
     * split into ["<!--", "tpl", "2", "-->"], and ("tpl", "2") is returned as key and value.
     * Returns null when the page has no "<!--" or no closing marker within the first 100
     * characters; any exception is reported with the network name and also yields null.
     */
    private static AbstractMap.SimpleEntry getTemplateInfo(final String html, final String adNetworkName) {
        try {
            if (!TextUtils.isEmpty(html) && html.contains("<!--")) {
                // 查找前100个字符中的templateName和templateVersion
                int limit = 100;
                // Only the first 100 characters are searched. The trim drops leading whitespace,
                // so "<!--" stays the first token after the split.
                String sub = html.substring(0, limit).trim();
                if (!TextUtils.isEmpty(sub)) {
                    int closeIndex = sub.indexOf("-->");
                    // closeIndex > 0 requires the closing marker to appear after at least one character,
                    // and to appear at all (indexOf gives -1 when it is absent).
                    if (closeIndex > 0) {
                        // The + 3 keeps "-->" itself in newSub. For example, closeIndex = 20 gives endIndex = 23,
                        // and splitting the result yields "<!--", name, version, "-->".
                        int endIndex = closeIndex + 3;
                        String newSub = sub.substring(0, endIndex);

                        new StringBuilder().append("getTemplateInfo: ").append(newSub);
                        if (!TextUtils.isEmpty(newSub)) {
                            // Splitting on one space puts the name and version at indexes 1 and 2
                            // when the comment uses single spaces between its words.
                            String[] tokens = newSub.split(" ");
                            if (tokens.length > 0) {
                                String templateName = tokens[1];
                                String templateVersion = tokens[2];

                                // The entry is raw, so callers cast its key and value back to
                                // String.
                                return new AbstractMap.SimpleEntry(templateName, templateVersion);
                            }
                        }
                    }
                }
            }

        } catch (Exception error) {
            ExceptionReporter.reportException(error, "org/cocos2dx/javascript/ad/collectdata/ApplovinCollectData", "getTemplateInfo");
            reportError("looking AdView html error=" + error.getMessage() + ", network=" + adNetworkName);
        }

        return null;
    }

    /**
     * Runs three scripts in the page. Each one scans the .build-info-container.page-container
     * block for a .build-information-key label (creativeId:, campaign: or seatId:) and returns the
     * trimmed text of the element right after that label, or null. Each script has its own try, so
     * a failure to start one does not skip the others. Results arrive later in the callbacks,
     * which write into the shared builder; nothing here waits for them.
     */
    private static void evaluateUnityIds(final WebView webView, final JsonBuilder builder, final String adNetworkName) {

        // 获取creativeId
        try {
            String script = "(function() {" +
                    "        const container = document.querySelector('.build-info-container.page-container');" +
                    "        if (container) {" +
                    "            const keys = container.querySelectorAll('.build-information-key');" +
                    "            for (let key of keys) {" +
                    "                if (key.textContent.trim() === 'creativeId:') {" +
                    "                    const value = key.nextElementSibling;" +
                    "                    return value ? value.textContent.trim() : null;" +
                    "                }" +
                    "            }" +
                    "        }" +
                    "        return null;" +
                    "    })();";

            // WebView invokes this callback later on the UI thread; putCreativeId leaves the
            // builder unchanged for a null value.
            webView.evaluateJavascript(script, value -> {
                putCreativeId(builder, value);
            });

        } catch (Exception error) {
            ExceptionReporter.reportException(error, "org/cocos2dx/javascript/ad/collectdata/ApplovinCollectData", "getUnityIds");
            reportError("reflection unity_creativeId error：" + error.getMessage() + ", network=" + adNetworkName);
        }

        // 获取campaign
        try {
            String script = "(function() {" +
                    "        const container = document.querySelector('.build-info-container.page-container');" +
                    "        if (container) {" +
                    "            const keys = container.querySelectorAll('.build-information-key');" +
                    "            for (let key of keys) {" +
                    "                if (key.textContent.trim() === 'campaign:') {" +
                    "                    const value = key.nextElementSibling;" +
                    "                    return value ? value.textContent.trim() : null;" +
                    "                }" +
                    "            }" +
                    "        }" +
                    "        return null;" +
                    "    })();";

            // This callback and the creativeId one both write adCreateId, so whichever runs last
            // decides that key. If the creativeId result arrives first, adCreateId ends up holding
            // the campaign text.
            webView.evaluateJavascript(script, value -> {
                putCampaign(builder, value);
            });

        } catch (Exception error) {
            ExceptionReporter.reportException(error, "org/cocos2dx/javascript/ad/collectdata/ApplovinCollectData", "getUnityIds");
            reportError("reflection unity_campaign error：" + error.getMessage() + ", network=" + adNetworkName);
        }

        // 获取seatId
        try {
            String script = "(function() {" +
                    "        const container = document.querySelector('.build-info-container.page-container');" +
                    "        if (container) {" +
                    "            const keys = container.querySelectorAll('.build-information-key');" +
                    "            for (let key of keys) {" +
                    "                if (key.textContent.trim() === 'seatId:') {" +
                    "                    const value = key.nextElementSibling;" +
                    "                    return value ? value.textContent.trim() : null;" +
                    "                }" +
                    "            }" +
                    "        }" +
                    "        return null;" +
                    "    })();";

            webView.evaluateJavascript(script, value -> {
                putSeatId(builder, value);
            });

        } catch (Exception error) {
            ExceptionReporter.reportException(error, "org/cocos2dx/javascript/ad/collectdata/ApplovinCollectData", "getUnityIds");
            reportError("reflection unity_seatId error：" + error.getMessage() + ", network=" + adNetworkName);
        }

    }

    /**
     * Stores the unquoted result under both creativeId and adCreateId.
     */
    private static void putCreativeId(JsonBuilder builder, String value) {
        if (value != null) {
            new StringBuilder().append("creativeId==").append(stripQuotes(value));
            builder.put("creativeId", stripQuotes(value));
            builder.put("adCreateId", stripQuotes(value));
        }
    }

    /**
     * Writes campaign and also adCreateId, replacing any value putCreativeId put there.
     */
    private static void putCampaign(JsonBuilder builder, String value) {
        if (value != null) {
            String campaignStr = stripQuotes(value);
            new StringBuilder().append("campaign==").append(campaignStr);
            builder.put("campaign", campaignStr);
            builder.put("adCreateId", campaignStr);
        }
    }

    /**
     * Writes only the seatId key, leaving the id keys set by the other callbacks as they are.
     */
    private static void putSeatId(JsonBuilder builder, String value) {
        if (value != null) {
            new StringBuilder().append("seatId==").append(stripQuotes(value));
            builder.put("seatId", stripQuotes(value));
        }
    }

    /**
     * Called on the UI thread by findUnityNetworkInfo, because WebView.evaluateJavascript must run
     * on that thread.
     */
    private static void collectUnityInfo(final WebView webView, final JsonBuilder builder, final String adNetworkName) {

        evaluateUnityIds(webView, builder, adNetworkName);
    }

    /**
     * Runs on the pool thread two seconds after the scripts are queued, so it sends whatever the
     * callbacks have put by then; a value that arrives later is missing from this upload.
     * putSAdMsg tags the builder with the event type's code before serialization, and the raw-data
     * and extra arguments are sent empty.
     */
    private static void uploadUnityInfo(final JsonBuilder builder) {
        new StringBuilder().append(" 2s 后获取的数据是: ").append(builder.builder().toString());

        AdqKeyCommonType type = AdqKeyCommonType.ADQ_COLLECT_APPLOVIN_INFO;
        AdqUtils.putSAdMsg(builder, String.valueOf(type.getCode()));
        TalneTixManager.getInstance().uploadAdqCommonEvent(type, "adq_unity_info",
                builder.builder().toString(), "", "");
    }

    /**
     * Cuts the JSON object embedded in the ad HTML and passes it to the parser for the network.
     * Both branches locate the blob between a start marker and "var adDetails" and require both
     * markers at an index above 0. Any exception, including a substring range error when the
     * markers come out of order, is reported with the network name.
     */
    private static void findJumpUrlInfo(Activity activity, final String html, final String adId,
                                        WAdConfig wAdConfig, final JSONObject adObject, final JSONObject fullResponse,
                                        String templateName, String templateVersion, JsonBuilder builder) {
        String adNetworkName = "";
        try {
            // wAdConfig must be non-null; a null config throws inside the try and is reported with
            // an empty network name.
            adNetworkName = wAdConfig.networkName;
            // Names are compared ignoring case, the same way collectAdInfo dispatches.
            if ("APPLOVIN_EXCHANGE".equalsIgnoreCase(adNetworkName)) {
                // When the HTML lacks "var sioDataObject", the else branch passes an empty
                // context, so the exchange parser still reports fullResponse and config fields
                // without JSON-derived keys.
                if (html.contains("var sioDataObject")) {
                    int A = html.indexOf("var sioDataObject");
                    int B = html.indexOf("var adDetails");
                    if (A > 0 && B > 0) {
                        // 19 is the length of "var sioDataObject =", so the slice starts just
                        // after the equals sign, and B - 2 drops the two characters before "var
                        // adDetails". For "var sioDataObject = {..};\nvar adDetails" the slice is
                        // " {..}" before trimming and "{..}" after.
                        int C = A + 19;
                        int D = B - 2;
                        String adContextData = html.substring(C, D).trim();

                        new StringBuilder().append("lookJumpUrl[").append(adNetworkName).append("]: adContextData=").append(adContextData);
                        parseApplovinExchangeJson(activity, adContextData, adId, wAdConfig, adObject, fullResponse, templateName, templateVersion, builder);
                    }
                } else {
                    // Exchange网络使用备用方案解析
                    parseApplovinExchangeJson(activity, "", adId, wAdConfig, adObject, fullResponse, templateName, templateVersion, builder);
                }
            } else if ("applovin".equalsIgnoreCase(adNetworkName)) {
                if (html.contains("ad-context")) {
                    int A = html.indexOf("ad-context");
                    int B = html.indexOf("var adDetails");
                    if (A > 0 && B > 0) {
                        // 12 skips the 10-character "ad-context" marker plus the two characters
                        // after it, and B - 19 drops the 19 characters before "var adDetails". The
                        // remaining text must parse as a JSON object in parseApplovinJson, or that
                        // method reports the parse error.
                        int C = A + 12;
                        int D = B - 19;
                        String adContextData = html.substring(C, D).trim();
                        new StringBuilder().append("lookJumpUrl[").append(adNetworkName).append("]: adContextData=").append(adContextData);
                        parseApplovinJson(activity, adContextData, adId, wAdConfig, adObject, templateName, templateVersion, builder);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/ad/collectdata/ApplovinCollectData", "lookJumpUrl");
            reportError("lookJumpUrl error：" + e.getMessage() + ", network=" + adNetworkName);
        }
    }

    /**
     * Dispatches on the network name, ignoring case, and does nothing when the name is null or
     * empty. wAdConfig must not be null. The Liftoff and Unity branches run only when
     * TalneTix33CollectVungleHelper.enabled is set.
     */
    public static void collectAdInfo(Activity activity, WAdConfig wAdConfig) {
        String adNetworkName = wAdConfig.networkName;
        if (!TextUtils.isEmpty(adNetworkName)) {
            if ("APPLOVIN_EXCHANGE".equalsIgnoreCase(adNetworkName)) {
                findApplovinExchangeAdView(activity, wAdConfig);
            } else if ("applovin".equalsIgnoreCase(adNetworkName)) {
                // This network is handled entirely by ApplovinAdInfo, with no page lookup in this
                // class.
                new ApplovinAdInfo().collectAndReport(activity, wAdConfig);
            } else if ("Liftoff Monetize".equalsIgnoreCase(adNetworkName) && TalneTix33CollectVungleHelper.enabled) {
                // The helper receives the enableVungleInfo flag before the lookup, and still
                // receives it when the flag is false and no lookup follows.
                TalneTix33CollectVungleHelper.getInstance().onAdQInterveneExecuteFinish(AdqJsonBuilder.getJsonBuilder(),
                        TalneTix33CollectVungleHelper.enableVungleInfo);

                if (TalneTix33CollectVungleHelper.enableVungleInfo) {
                    findLiftoffMonetizeInfo(activity, wAdConfig);
                }
            } else if ("Unity Ads".equalsIgnoreCase(adNetworkName) && TalneTix33CollectVungleHelper.enabled) {
                // Unity collection needs both enabled and enableUnityInfo, and unlike the Liftoff
                // branch it does not notify the helper first.
                if (TalneTix33CollectVungleHelper.enableUnityInfo) {
                    findUnityNetworkInfo(activity, wAdConfig);
                }
            }
        }
    }

    /**
     * Reads the Vungle AdPayload behind the WebView found in the activity by walking private
     * fields with reflection. It copies the template's normal replacements into a JSONObject,
     * picks selected keys into the report, and uploads both as an adq_liftoff_monetize_vungle_info
     * event. Returns without uploading when no WebView is found, the advertisement is not an
     * AdPayload, or its ad unit is null.
     */
    private static void findLiftoffMonetizeInfo(Activity activity, WAdConfig wAdConfig) {
        String adNetworkName = wAdConfig.networkName;
        WebView webView = null;
        try {
            // A lookup error is reported and leaves webView null, so the method returns below.
            View foundView = FindView.findView(activity, WebView.class);
            if (foundView != null) {
                webView = (WebView) foundView;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/ad/collectdata/ApplovinCollectData",
                    "lookingForLiftoffMonetizeNetworkAdView");
            reportError("look WebView error：" + e.getMessage() + ", network=" + adNetworkName);
        }

        if (webView == null) {
            return;
        }

        try {
            // The chain goes WebView.mContext, then its mraidPresenter, then the presenter's
            // advertisement; an exception at any step goes to the final catch and nothing is
            // uploaded.
            ReflectionUtils reflectionUtils = ReflectionUtils.on(webView);
            Object webViewContext = reflectionUtils.field("mContext").get();
            Object presenter = ReflectionUtils.on(webViewContext).field("mraidPresenter").get();
            Object advertisement = ReflectionUtils.on(presenter).field("advertisement").get();
            // instanceof is also false for null, so a missing advertisement ends the method
            // without a report.
            if (!(advertisement instanceof AdPayload)) {
                return;
            }
            // A null ad unit leaves nothing to read, so no report is built.
            AdPayload.AdUnit iAdUnit = ((AdPayload) advertisement).adUnit();
            if (iAdUnit == null) {
                return;
            }

            // 用于构建上报的数据
            JsonBuilder customBuilder = buildJsonBuilder(wAdConfig);
            // 用于合成 sessionProperties
            JSONObject sessionProperties = new JSONObject();

            String adInfoName = "";
            String appId = "";
            String dspName = "";
            String adomain = "";
            String adCreateId = "";
            String adCreateReviewId = "";
            String videoUrl = "";
            int durationSec = 0;
            String templateName = "";
            String templateVersion = "";
            String adSourceId = "";
            String creativeType = "";
            String openUrl = "";

            AdPayload.TemplateSettings templateSettings = iAdUnit.getTemplateSettings();
            if (templateSettings != null) {
                Map<String, String> replacements = templateSettings.getNormalReplacements();
                if (replacements != null) {
                    // The whole replacement map becomes the sessionProperties sent as the extra
                    // payload, so every key the SDK supplied is uploaded, not only the ones picked
                    // below. Without template settings it stays an empty object and every picked
                    // field keeps its default of "" or 0.
                    sessionProperties = new JSONObject(replacements);

                    adInfoName = sessionProperties.optString("AD_SOURCE");
                    appId = sessionProperties.optString("APP_STORE_ID");
                    dspName = sessionProperties.optString("");
                    adomain = sessionProperties.optString("ADVERTISER_DOMAIN");
                    adCreateId = sessionProperties.optString("CREATIVE_ID");
                    // adCreateId and adCreateReviewId both take CREATIVE_ID.
                    adCreateReviewId = sessionProperties.optString("CREATIVE_ID");
                    videoUrl = sessionProperties.optString("ORIGINAL_VIDEO_URL");
                    // optInt coerces a numeric string such as "30" to 30; a missing or non-numeric
                    // value gives 0.
                    durationSec = sessionProperties.optInt("VIDEO_DURATION", 0);
                    templateName = sessionProperties.optString("OBSERVED_EXPERIMENTS");
                    templateVersion = sessionProperties.optString("NAUTILUS_VERSION");
                    adSourceId = sessionProperties.optString("SESSION_ID");
                    creativeType = sessionProperties.optString("CREATIVE_TYPE");
                    openUrl = sessionProperties.optString("CTA_BUTTON_URL");
                }
            }

            // APP_STORE_ID takes priority. getAdMarketId is used only when it is empty, and a null
            // from that fallback is replaced by "" next.
            if (TextUtils.isEmpty(appId)) {
                appId = iAdUnit.getAdMarketId();
            }
            if (appId == null) {
                appId = "";
            }

            iAdUnit.getDeeplinkUrl();
            String advAppId = iAdUnit.getAdvAppId();
            if (!TextUtils.isEmpty(advAppId)) {
                int start = advAppId.indexOf("app_id") + 9;
                int end = advAppId.indexOf("eventID") - 4;
                if (start > 0 && end > 0) {
                    advAppId.substring(start, end);
                }
            }

            customBuilder.put("adInfoName", adInfoName);
            customBuilder.put("appId", appId);
            customBuilder.put("dsp_name", dspName);
            customBuilder.put("adomain", adomain);
            customBuilder.put("adCreateId", adCreateId);
            customBuilder.put("adCreateReviewId", adCreateReviewId);
            customBuilder.put("videoUrl", videoUrl);
            customBuilder.put("durationSec", durationSec);
            customBuilder.put("templateName", templateName);
            customBuilder.put("templateVersion", templateVersion);
            customBuilder.put("ad_source_id", adSourceId);
            customBuilder.put("creativeType", creativeType);
            customBuilder.put("networkName", adNetworkName);
            customBuilder.put("openUrl", openUrl);

            // USER_AGENT is set to "" in the uploaded properties, replacing any value the
            // replacement map held.
            sessionProperties.put("USER_AGENT", "");

            AdqKeyCommonType type = AdqKeyCommonType.ADQ_COLLECT_APPLOVIN_INFO;
            AdqUtils.putSAdMsg(customBuilder, String.valueOf(type.getCode()));
            // The arguments are the type, the event name, the report JSON, an empty raw-data
            // string and the full session properties.
            TalneTixManager.getInstance().uploadAdqCommonEvent(type, "adq_liftoff_monetize_vungle_info",
                    customBuilder.builder().toString(),
                    "",
                    sessionProperties.toString());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/ad/collectdata/ApplovinCollectData",
                    "lookingForLiftoffMonetizeNetworkAdView");
            reportError("reflection info error：" + e.getMessage() + ", network=" + adNetworkName);
        }
    }

    /**
     * Finds the WebView, then queues the page scripts on the UI thread and schedules the upload
     * 2000 ms later on ThreadPoolManager. Both tasks share one builder, which is how the
     * asynchronous script results reach the upload.
     */
    private static void findUnityNetworkInfo(Activity activity, WAdConfig wAdConfig) {
        String adNetworkName = wAdConfig.networkName;
        WebView webView = null;
        try {
            View foundView = FindView.findView(activity, WebView.class);
            if (foundView != null) {
                webView = (WebView) foundView;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/ad/collectdata/ApplovinCollectData", "lookingForUnityNetworkAdView");
            // A lookup error goes to ExceptionReporter and the stack trace, not to reportError,
            // and webView stays null.
            e.printStackTrace();
        }

        if (webView == null) {
            return;
        }

        try {
            final JsonBuilder builder = buildJsonBuilder(wAdConfig);
            builder.put("networkName", adNetworkName);

            // The lambda below may capture only effectively final locals, and webView is
            // reassigned above, so a final copy is made.
            final WebView view = webView;
            activity.runOnUiThread(() -> collectUnityInfo(view, builder, adNetworkName));

            // The two-second delay is the only time the script callbacks get; the upload does not
            // otherwise wait for them.
            ThreadPoolManager.getInstance().schedule(() -> {
                uploadUnityInfo(builder);
            }, 2000L, TimeUnit.MILLISECONDS);

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/ad/collectdata/ApplovinCollectData", "lookingForUnityNetworkAdView");
            reportError("reflection unity info error：" + e.getMessage() + ", network=" + adNetworkName);
        }
    }

    // 解析Applovin数据并保存
    private static void parseApplovinJson(Activity activity, final String jsonAdContextData, final String creativesId,
                                          WAdConfig wAdConfig, final JSONObject object,
                                          String templateName, String templateVersion, JsonBuilder builder) {
        // A malformed context string throws here and lands in the final catch, so nothing is saved
        // or uploaded. After that the method reads the optional objects ad, open, close,
        // fullScreenLoader, playable and video, each defaulting to "", 0 or false when absent. It
        // then fills and stores the shared AdCollectInfoBean and uploads the report with the raw
        // context and the ad object.
        try {
            JSONObject jsonObject = new JSONObject(jsonAdContextData);

            String template = "";
            {
                JSONObject jsonObjectForTemplate = jsonObject.optJSONObject("ad");
                if (jsonObjectForTemplate != null) {
                    // ad.template is reported as templateName, while the templateName argument
                    // taken from the HTML comment goes to templateNameOld.
                    template = jsonObjectForTemplate.optString("template");
                }
            }

            // app跳转链接
            String openAppUrl = "";
            {
                JSONObject jsonObjectForOpenUrl = jsonObject.optJSONObject("open");
                if (jsonObjectForOpenUrl != null) {
                    // open.redirectUrl is the link from which the domain and app id are derived
                    // below.
                    openAppUrl = jsonObjectForOpenUrl.optString("redirectUrl");
                }
            }

            // CloseButton delay
            String closeButtonDelay = "";
            {
                JSONObject jsonObjectForCloseButtonDelay = jsonObject.optJSONObject("close");
                if (jsonObjectForCloseButtonDelay != null) {
                    // optString turns a numeric buttonDelayMillis such as 5000 into the text
                    // "5000", so this delay is reported as a string, unlike the long delays read
                    // under skip.
                    closeButtonDelay = jsonObjectForCloseButtonDelay.optString("buttonDelayMillis");
                }
            }
            // fullScreenLoader -> close
            String fullScreenLoaderCloseButtonDelayMillis = "";
            {
                JSONObject jsonObjectForFullScreenLoaderClose = jsonObject.optJSONObject("fullScreenLoader");
                if (jsonObjectForFullScreenLoaderClose != null) {
                    JSONObject jsonObjectForCloseButtonDelay = jsonObjectForFullScreenLoaderClose.optJSONObject("close");
                    if (jsonObjectForCloseButtonDelay != null) {
                        fullScreenLoaderCloseButtonDelayMillis = jsonObjectForCloseButtonDelay.optString("buttonDelayMillis");
                    }
                }
            }

            // playable -> 广告可玩对象
            String playableUrl = "";
            boolean isMuted = false;  // 默认为false
            String buttonStyle = "";
            long skipObjButtonShowDelayMillis = 0;
            {
                JSONObject jsonObjectForAdInfo = jsonObject.optJSONObject("playable");
                if (jsonObjectForAdInfo != null) {
                    // playable.url gives "" explicitly; the other string reads here rely on
                    // optString's own "" default.
                    playableUrl = jsonObjectForAdInfo.optString("url", "");

                    isMuted = jsonObjectForAdInfo.optBoolean("isMuted");

                    // playable.skip and video.skip are read separately, so their style and delay
                    // land in different report keys.
                    JSONObject skipObj = jsonObjectForAdInfo.optJSONObject("skip");
                    if (skipObj != null) {
                        buttonStyle = skipObj.optString("buttonStyle");
                        skipObjButtonShowDelayMillis = skipObj.optLong("buttonShowDelayMillis");
                    }
                }
            }

            // video -> 广告视频对象
            long durationSec = 0;
            boolean isMutedForVideoObj = false;
            boolean isAutoOpenOnVideoEnd = false;
            boolean isAdInfoButtonVisible = false;
            boolean unmuteDelayMillis = false;
            // skip 对象
            String buttonStyleForVideoObj = "";
            long buttonShowDelayMillisForVideoObj = 0;
            boolean isCountdownVisibleForVideoObj = false;
            {
                JSONObject jsonObjectForAdObj = jsonObject.optJSONObject("video");
                if (jsonObjectForAdObj != null) {
                    // optLong defaults to 0 and truncates a fractional value, so 15.7 becomes 15.
                    durationSec = jsonObjectForAdObj.optLong("durationSec", 0);
                    isMutedForVideoObj = jsonObjectForAdObj.optBoolean("isMuted");
                    isAutoOpenOnVideoEnd = jsonObjectForAdObj.optBoolean("isAutoOpenOnVideoEnd");
                    isAdInfoButtonVisible = jsonObjectForAdObj.optBoolean("isAdInfoButtonVisible");
                    unmuteDelayMillis = jsonObjectForAdObj.optBoolean("unmuteDelayMillis");

                    JSONObject skipObj = jsonObjectForAdObj.optJSONObject("skip");
                    if (skipObj != null) {
                        buttonStyleForVideoObj = skipObj.optString("buttonStyle", "");
                        buttonShowDelayMillisForVideoObj = skipObj.optLong("buttonShowDelayMillis", 0);
                        isCountdownVisibleForVideoObj = skipObj.optBoolean("isCountdownVisible");
                    }
                }
            }

            String adInfoName = getAdInfoName(jsonObject);

            String domain = "";
            String appId = "";
            Uri uri = null;
            try {
                uri = Uri.parse(openAppUrl);
                domain = uri.getHost();
                new StringBuilder().append("lookJumpUrl: domain=").append(domain);

                // getQueryParameter throws UnsupportedOperationException on opaque URIs such as
                // mailto:a, so it runs only for hierarchical ones.
                if (uri.isHierarchical()) {
                    appId = uri.getQueryParameter("id");
                    new StringBuilder().append("lookJumpUrl: isAppInfo appId=").append(appId);
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/ad/collectdata/ApplovinCollectData", "parseJson");
                reportError("uri domain error=" + e.getMessage());
            }

            long adShowTimestamp = System.currentTimeMillis();
            // The review creative id comes from the config, not the JSON, and null or empty
            // becomes "".
            String adCreateId = wAdConfig.adCreateReviewId;
            if (TextUtils.isEmpty(adCreateId)) {
                adCreateId = "";
            }
            if (TextUtils.isEmpty(appId)) {
                appId = "";
            }

            // Every bean field is assigned here, so once saved the stored bean describes this ad.
            // adId comes from BaseTalneTixFirstInit.sAdId, while the id passed in goes to
            // creativesId, and dspName is set to "" on this path.
            AdCollectInfoBean adCollectInfoBean = getAdCollectInfo();
            adCollectInfoBean.adId = BaseTalneTixFirstInit.sAdId;
            adCollectInfoBean.appName = adInfoName;
            adCollectInfoBean.appPackage = appId;
            adCollectInfoBean.dspName = "";
            adCollectInfoBean.adDomain = domain;
            adCollectInfoBean.adOpenUrl = openAppUrl;
            adCollectInfoBean.creativesId = creativesId;
            adCollectInfoBean.adReviewCreativeId = adCreateId;
            adCollectInfoBean.adRevenue = wAdConfig.adRevenue;
            adCollectInfoBean.adShowTimestamp = adShowTimestamp;
            adCollectInfoBean.adAggPlatform = wAdConfig.platformType;
            adCollectInfoBean.adType = wAdConfig.adType.name();
            adCollectInfoBean.adNetworkName = wAdConfig.networkName;
            try {
                adCollectInfoBean.videoDuration = (int) durationSec;
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/ad/collectdata/ApplovinCollectData", "parseJson");
                e.printStackTrace();
            }

            // Storing before the report is built means a later failure in building or sending it
            // still leaves the bean updated.
            saveAdCollectInfo(adCollectInfoBean);

            // Report keys combine config values, the template data from the HTML comment and the
            // JSON fields read above; adId carries the ad_id read from the SDK's ad object.
            builder.put("adUnitId", wAdConfig.adUnitId);
            builder.put("adId", creativesId);
            builder.put("adCreateId", wAdConfig.adCreateId);
            builder.put("adCreateReviewId", adCreateId);
            builder.put("networkName", wAdConfig.networkName);
            builder.put("adType", wAdConfig.adType);
            builder.put("adRevenue", wAdConfig.adRevenue);

            builder.put("templateName", template);
            builder.put("templateVersion", templateVersion);
            builder.put("templateNameOld", templateName);
            builder.put("openUrl", openAppUrl);
            builder.put("adInfoName", adInfoName);
            builder.put("domain", domain);
            builder.put("appId", appId);
            builder.put("s_ad_agg_platform", wAdConfig.platformType);
            builder.put("s_ad_show_timestamp", adShowTimestamp);
            builder.put("buttonDelayMillis", closeButtonDelay);
            builder.put("fullScreenLoaderCloseButtonDelayMillis", fullScreenLoaderCloseButtonDelayMillis);
            builder.put("playableUrl", playableUrl);
            builder.put("isMuted", isMuted);
            builder.put("buttonStyle", buttonStyle);
            builder.put("skipObjButtonShowDelayMillis", skipObjButtonShowDelayMillis);
            builder.put("durationSec", durationSec);
            builder.put("isMutedForVideoObj", isMutedForVideoObj);
            builder.put("isAutoOpenOnVideoEnd", isAutoOpenOnVideoEnd);
            builder.put("isAdInfoButtonVisible", isAdInfoButtonVisible);
            builder.put("unmuteDelayMillis", unmuteDelayMillis);
            builder.put("buttonStyleForVideoObj", buttonStyleForVideoObj);
            builder.put("buttonShowDelayMillisForVideoObj", buttonShowDelayMillisForVideoObj);
            builder.put("isCountdownVisibleForVideoObj", isCountdownVisibleForVideoObj);

            // This serialization happens before putSAdMsg, so prettyJson lacks whatever that call
            // adds; the upload serializes the builder again afterwards.
            String jsonData = builder.builder().toString();
            String prettyJson = AdqUtils.prettyPrintJson(jsonData);
            new StringBuilder().append("Applovin json data: \n").append(prettyJson);

            String filePath = "0/custom_json_" + creativesId + ".json";
            saveCustomJson(activity, filePath, prettyJson);

            // html is emptied in the ad object before it is serialized as the extra payload, so
            // the page markup is not sent; the context JSON goes separately as the raw-data
            // argument.
            object.put("html", "");

            AdqKeyCommonType type = AdqKeyCommonType.ADQ_COLLECT_APPLOVIN_INFO;
            AdqUtils.putSAdMsg(builder, String.valueOf(type.getCode()));
            TalneTixManager.getInstance().uploadAdqCommonEvent(type, "adq_applovin_info",
                    builder.builder().toString(), jsonAdContextData, object.toString());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/ad/collectdata/ApplovinCollectData", "parseJson");
            reportError("parseJson error=" + e.getMessage());
        }
    }

    /**
     * Builds the exchange report in three layers: fields from the ad-context JSON when one is
     * given, then template data and DSP fields from fullResponse, then config values. JSON parse
     * errors are caught on their own so the rest still runs with empty strings, while any other
     * exception ends the method in the outer catch. The stored AdCollectInfoBean is updated before
     * the upload with the click URL and the ad id from the JSON.
     */
    private static void parseApplovinExchangeJson(Activity activity, String jsonAdContextData, String adId, WAdConfig wAdConfig,
                                                  final JSONObject adObject, final JSONObject fullResponse, String templateName, String templateVersion,
                                                  JsonBuilder builder) {
        String adDomain = "";
        String dspName = "";
        String adIdNew = "";
        String clickUrl = "";
        String adCreateId = "";
        try {
            try {
                String sessionId = "";
                String advertiserId = "";
                String campaignId = "";
                String title = "";
                String imageUrl = "";
                String developerNameStr = "";
                String titleStr = "";
                String appDomainStr = "";
                String template = "";
                String publisherId = "";
                String developerName = "";
                String creativeWidth = "";
                String creativeHeight = "";
                String userAdvertisingId = "";

                // An empty context skips the whole parse block, leaving adIdNew and clickUrl as ""
                // for the bean below.
                if (!TextUtils.isEmpty(jsonAdContextData)) {
                    JSONObject jsonObject = new JSONObject(jsonAdContextData);
                    // A context with at most one key is treated as a wrapper: {"adDetails":{...}}
                    // has length 1, so its inner object is read instead. When the single key is
                    // something else, the object is read as it is and most fields come out "".
                    if (jsonObject.length() <= 1) {
                        //尝试解析内部 data
                        JSONObject adDetails = jsonObject.optJSONObject("adDetails");
                        if (adDetails != null) {
                            jsonObject = adDetails;
                        }
                    }

                    {
                        sessionId = jsonObject.optString("sessionId", "");
                        advertiserId = jsonObject.optString("advertiserId", "");
                        campaignId = jsonObject.optString("campaignId", "");
                        adIdNew = jsonObject.optString("adId", "");
                        clickUrl = jsonObject.optString("clickUrl", "");
                        title = jsonObject.optString("title", "");
                        imageUrl = jsonObject.optString("imageUrl", "");
                        // Each asset is an object whose value field holds the text, so
                        // {"TITLE":{"value":"T"}} gives titleStr T; a missing asset leaves its
                        // string "".
                        JSONObject assetsObj = jsonObject.optJSONObject("assets");
                        if (assetsObj != null) {
                            JSONObject developerNameObj = assetsObj.optJSONObject("DEVELOPER_NAME");
                            JSONObject titleObj = assetsObj.optJSONObject("TITLE");
                            JSONObject appDomainObj = assetsObj.optJSONObject("APP_DOMAIN");

                            if (developerNameObj != null) {
                                developerNameStr = developerNameObj.optString("value", "");
                            }

                            if (titleObj != null) {
                                titleStr = titleObj.optString("value", "");
                            }

                            if (appDomainObj != null) {
                                appDomainStr = appDomainObj.optString("value", "");
                            }
                        }
                        template = jsonObject.optString("template", "");

                        publisherId = jsonObject.optString("publisherId", "");
                        developerName = jsonObject.optString("developerName", "");
                        creativeWidth = jsonObject.optString("creativeWidth", "");
                        creativeHeight = jsonObject.optString("creativeHeight", "");
                        userAdvertisingId = jsonObject.optString("userAdvertisingId", "");
                    }

                    // These keys are written only when a context string was given; with an empty
                    // context the report lacks them instead of carrying empty values.
                    builder.put("sessionId", sessionId);
                    builder.put("advertiserId", advertiserId);
                    builder.put("campaignId", campaignId);
                    builder.put("adIdNew", adIdNew);
                    builder.put("clickUrl", clickUrl);
                    builder.put("title", title);
                    builder.put("imageUrl", imageUrl);

                    builder.put("developerNameStr", developerNameStr);
                    builder.put("titleStr", titleStr);
                    builder.put("appDomainStr", appDomainStr);

                    builder.put("template", template);
                    builder.put("publisherId", publisherId);
                    builder.put("developerName", developerName);
                    builder.put("creativeWidth", creativeWidth);
                    builder.put("creativeHeight", creativeHeight);
                    builder.put("userAdvertisingId", userAdvertisingId);
                }
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/ad/collectdata/ApplovinCollectData", "parseJsonForApplovinExchange");
                reportError("parseJson error=" + e.getMessage());
            }

            builder.put("templateName", templateName);
            builder.put("templateVersion", templateVersion);

            // fullResponse is null when the SDK field was not a JSONObject. In that case the bean
            // gets "" for adomain and dsp_name, and the report leaves out ad_size and dsp_id.
            if (fullResponse != null) {
                adDomain = fullResponse.optString("adomain", "");
                dspName = fullResponse.optString("dsp_name", "");
                builder.put("adId", adId);
                builder.put("ad_size", fullResponse.optString("ad_size", ""));
                builder.put("dsp_name", dspName);
                builder.put("dsp_id", fullResponse.optString("dsp_id", ""));
                builder.put("adomain", adDomain);
            }

            // As in the applovin parser, the review creative id comes from the config, never from
            // the JSON.
            adCreateId = wAdConfig.adCreateReviewId;
            if (TextUtils.isEmpty(adCreateId)) {
                adCreateId = "";
            }
            // adNetworkName is not assigned on this path, so the stored bean keeps the network
            // name it held before; appName and appPackage are cleared and videoDuration is set to
            // 0.
            AdCollectInfoBean adCollectInfoBean = getAdCollectInfo();
            // A failure while filling the bean is logged and does not stop the report.
            try {
                adCollectInfoBean.adId = BaseTalneTixFirstInit.sAdId;
                adCollectInfoBean.appName = "";
                adCollectInfoBean.appPackage = "";
                adCollectInfoBean.dspName = dspName;
                adCollectInfoBean.adDomain = adDomain;
                adCollectInfoBean.adOpenUrl = clickUrl;
                adCollectInfoBean.creativesId = adIdNew;
                adCollectInfoBean.adReviewCreativeId = adCreateId;
                adCollectInfoBean.adRevenue = wAdConfig.adRevenue;
                adCollectInfoBean.adShowTimestamp = System.currentTimeMillis();
                adCollectInfoBean.adAggPlatform = wAdConfig.platformType;
                adCollectInfoBean.adType = wAdConfig.adType.name();
                adCollectInfoBean.videoDuration = 0;

                saveAdCollectInfo(adCollectInfoBean);
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/ad/collectdata/ApplovinCollectData", "parseJsonForApplovinExchange");
                e.printStackTrace();
            }

            builder.put("adId", adId);
            builder.put("adUnitId", wAdConfig.adUnitId);
            builder.put("adCreateId", wAdConfig.adCreateId);
            builder.put("adCreateReviewId", adCreateId);
            builder.put("networkName", wAdConfig.networkName);
            builder.put("adType", wAdConfig.adType);
            builder.put("adRevenue", wAdConfig.adRevenue);
            builder.put("s_ad_agg_platform", wAdConfig.platformType);
            // The show timestamp reuses the bean's value, so report and bean agree. If filling the
            // bean failed before that assignment, the report carries the timestamp the stored bean
            // already held.
            builder.put("s_ad_show_timestamp", adCollectInfoBean.adShowTimestamp);

            String jsonData = builder.builder().toString();
            String prettyJson = AdqUtils.prettyPrintJson(jsonData);
            new StringBuilder().append("Applovin Exchange json data: \n").append(prettyJson);
            // These keys are emptied so the ad object serialized below leaves out tracking URLs
            // and markup; put with a null value removes video_click_tracking_urls entirely instead
            // of storing null.
            adObject.put("click_tracking_url", "");
            adObject.put("video_click_tracking_urls", null);
            adObject.put("xml", "");
            adObject.put("html", "");
            adObject.put("html_template", "");
            adObject.put("mute_image", "");
            adObject.put("unmute_image", "");

            // The raw context goes out unchanged as the raw-data argument, and is empty when the
            // HTML lacked the marker.
            AdqKeyCommonType type = AdqKeyCommonType.ADQ_COLLECT_APPLOVIN_INFO;
            AdqUtils.putSAdMsg(builder, String.valueOf(type.getCode()));
            TalneTixManager.getInstance().uploadAdqCommonEvent(type, "adq_applovin_info",
                    builder.builder().toString(), jsonAdContextData, adObject.toString());

            String filePath = "0/custom_json_exchange_" + adId + ".json";
            saveCustomJson(activity, filePath, prettyJson);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/ad/collectdata/ApplovinCollectData", "parseJsonForApplovinExchange");
            reportError("parseJson error=" + e.getMessage());
        }
    }

    /**
     * Stores the bean back in TalneTixController; getAdCollectInfo returns this same instance next
     * time, so both parsers share one bean.
     */
    private static void saveAdCollectInfo(AdCollectInfoBean adCollectInfoBean) {
        TalneTixController.getInstance().setAdCollectInfoBean2(adCollectInfoBean);
    }

    private static void saveCustomJson(Activity activity, String filePath, String prettyJson) {
    }

    /**
     * Finds the WebView and reads the SDK's ad state by reflection. It takes the template name and
     * version from the HTML plus any video URL and title, seeds a report builder with them, and
     * hands everything to findJumpUrlInfo. Returns without a report when there is no WebView, when
     * the object field cannot be read or is null, or when adObject is not a JSONObject. Reflection
     * errors from the nested reads are caught where they occur, and anything else is reported with
     * the network name by the last catch.
     */
    private static void findApplovinExchangeAdView(Activity activity, WAdConfig wAdConfig) {
        String uriString = "";

        new StringBuilder().append("lookingForApplovinExchangeAdView: 开始处理中=").append(wAdConfig.networkName);
        String adNetworkName = wAdConfig.networkName;
        WebView webView = null;
        try {
            View foundView = FindView.findView(activity, WebView.class);
            if (foundView != null) {
                webView = (WebView) foundView;
            }
        } catch (Exception e) {
            // Only reportError is used here, so lookup failures on this path do not reach
            // ExceptionReporter.
            reportError("look WebView error：" + e.getMessage() + ", network=" + adNetworkName);
        }

        if (webView == null) {
            return;
        }

        try {
            ReflectionUtils reflectionUtils = ReflectionUtils.on(webView);
            Object value;
            try {
                // A failure to read object ends the method without any report.
                value = ReflectionUtils.on(reflectionUtils).field("object").get();
            } catch (Exception e) {
                return;
            }
            if (value == null) {
                return;
            }

            //注意，下面代码与sdk底层有关可能会变化
            Object o = ReflectionUtils.on(value).field("e").get();
            Object oFull = ReflectionUtils.on(o).field("fullResponse").get();
            // fullResponse becomes null if the field holds anything other than a JSONObject; the
            // exchange parser then skips the DSP fields.
            final JSONObject fullResponse = (oFull instanceof JSONObject) ? (JSONObject) oFull : null;

            Object adObject = ReflectionUtils.on(o).field("adObject").get();
            if (adObject instanceof JSONObject) {
                String html = "";
                String adId = "";
                String requiredHtmlResources = "";
                String webViewSettings = "";
                boolean isVideo = false;
                String videoUrl = "";
                String videoTitle = "";
                final JSONObject object = (JSONObject) adObject;
                adId = object.optString("ad_id");
                requiredHtmlResources = object.optString("required_html_resources");
                html = object.optString("html");
                webViewSettings = object.optString("web_view_settings");
                String adType = object.optString("type");
                // When html is empty, html_template becomes the markup source for template and
                // context parsing.
                if (TextUtils.isEmpty(html)) {
                    html = object.optString("html_template");
                }
                String templateName = "";
                String templateVersion = "";

                new StringBuilder().append("lookingForApplovinAdView adId=").append(adId)
                .append(", type=").append(adType)
                .append("，requiredHtmlResources=").append(requiredHtmlResources)
                .append(", webViewSettings=").append(webViewSettings);

                try {
                    if (!TextUtils.isEmpty(html)) {
                        // getTemplateInfo catches its own errors and returns null, so an
                        // unreadable comment leaves templateName and templateVersion as "".
                        AbstractMap.SimpleEntry simpleEntry = getTemplateInfo(html, adNetworkName);
                        if (simpleEntry != null) {
                            templateName = (String) simpleEntry.getKey();
                            templateVersion = (String) simpleEntry.getValue();
                        }
                    }

                    try {
                        Object o2 = ReflectionUtils.on(o).field("q").get(); // 获取 url
                        // .mp4 => 视频
                        if (o2 instanceof String) {
                            videoUrl = String.valueOf(o2);
                        }
                    } catch (ReflectionUtils.ReflectionException ex) {
                        ex.printStackTrace();
                    }

                    // Only a URL containing .mp4 marks the ad as video and triggers the title
                    // read; otherwise isVideo stays false and videoTitle stays "".
                    if (!TextUtils.isEmpty(videoUrl)) {
                        if (videoUrl.contains(".mp4")) {
                            isVideo = true;

                            try {
                                // 获取 k 对象
                                Object o3 = ReflectionUtils.on(o).field("k").get();
                                if (o3 instanceof String) {
                                    videoTitle = String.valueOf(o3);
                                }
                            } catch (ReflectionUtils.ReflectionException ex) {
                                ex.printStackTrace();
                            }

                            try {
                                // 获取 l 对象
                                Object o3 = ReflectionUtils.on(o).field("l").get();
                                if (o3 instanceof String) {
                                    String.valueOf(o3);
                                }
                            } catch (ReflectionUtils.ReflectionException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                } catch (ReflectionUtils.ReflectionException reflectionError) {
                    // 上面的反射失败时，改从其它字段读取
                    try {
                        // 获取 aGj 对象
                        Object o3 = ReflectionUtils.on(o).field("aGj").get();
                        // This fallback runs only when a ReflectionException escapes the block
                        // above. It reads other fields for the URL, the title and the open URI,
                        // each in its own try, repeats the template parse, and marks the ad as
                        // video.
                        if (o3 instanceof String) {
                            String tag = String.valueOf(o3);
                            videoUrl = tag;
                        }
                    } catch (ReflectionUtils.ReflectionException ex) {
                        reflectionError.printStackTrace();
                    }

                    try {
                        // 获取 title 对象
                        Object o3 = ReflectionUtils.on(o).field("title").get();
                        if (o3 instanceof String) {
                            String title = String.valueOf(o3);
                            videoTitle = title;
                        }
                    } catch (ReflectionUtils.ReflectionException ex) {
                        reflectionError.printStackTrace();
                    }

                    try {
                        Object o3 = ReflectionUtils.on(o).field("aXe").get();
                        Object o4 = ReflectionUtils.on(o3).field("aXA").get();
                        Object o5 = ReflectionUtils.on(o4).field("uriString").get();
                        if (o5 instanceof String) {
                            // uriString is set only on this fallback path; otherwise openUrl is
                            // reported as "".
                            uriString = String.valueOf(o5);
                        }
                    } catch (ReflectionUtils.ReflectionException ex) {
                        reflectionError.printStackTrace();
                    }

                    //有时候没有，还是从html中取
                    if (!TextUtils.isEmpty(html)) {
                        AbstractMap.SimpleEntry simpleEntry = getTemplateInfo(html, adNetworkName);
                        if (simpleEntry != null) {
                            templateName = (String) simpleEntry.getKey();
                            templateVersion = (String) simpleEntry.getValue();
                        }
                    }
                    // isVideo is true here even when no URL was read.
                    isVideo = true;
                }

                new StringBuilder().append("lookingForApplovinAdView: templateName=").append(templateName)
                .append(", templateVersion=").append(templateVersion);

                // Unlike buildJsonBuilder, this seeds the builder from the config alone; the
                // exchange parser adds revenue, platform and timestamp later.
                JsonBuilder builder = AdqJsonBuilder.getJsonBuilder(AdqWAdConfigHelper.toAdqConfig(wAdConfig));
                builder.put("isVideo", isVideo);
                builder.put("videoUrl", videoUrl);
                builder.put("videoTitle", videoTitle);
                // adInfoName reuses the video title, so on the main path it is "" for ads that are
                // not video.
                builder.put("adInfoName", videoTitle);
                builder.put("openUrl", uriString);

                // The ad object and fullResponse are passed on so the parser can read the DSP
                // fields and upload the stripped ad object.
                findJumpUrlInfo(activity, html, adId, wAdConfig, object, fullResponse,
                        templateName, templateVersion, builder);
            }

        } catch (Exception e) {
            // Errors are reported with the network name and are not rethrown to collectAdInfo.
            reportError("reflection info error：" + e.getMessage() + ", network=" + adNetworkName);
        }
    }
}
