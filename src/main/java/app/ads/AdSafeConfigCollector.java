/*
 * resolveAppId tries three sources in turn: an id or packagename query parameter, a regex capture
 * after "id=", then the URI scheme. It returns "" when none applies or anything throws.
 * collectAdData reads a map of channels from CreativeInfoManager by reflection and reads field H
 * on each channel's object. For each entry, collectAdJson copies that ad's JSON into one shared
 * map, which is passed on in a single call at the end. A failure on one ad or one channel is
 * caught and that item skipped; only a failure reading the outer map stops the whole run.
 */
package app.ads;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.util.ReflectWrapper;

import com.fenletra.sdk.TalneTixManager;
import com.fenletra.sdk.utils.AdqJsonUtils;
import com.fenletra.sdk.utils.L;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Turns a link into an app id, and collects per-ad JSON from CreativeInfoManager by reflection
 * into a map handed to TalneTixManager.
 */
public class AdSafeConfigCollector {

    /**
     * Returns a package name, the text "scheme===" followed by a scheme, or "". Example: a link
     * whose query has id=a.b returns "a.b" from the first step.
     */
    public static String resolveAppId(Context context, String rawData) {
        try {
            // With a null context, the regex branch cannot return its package and falls through to
            // the scheme check.
            Context appContext = context != null ? context.getApplicationContext() : null;
            // Decodes first so that percent-encoded query parameters and "id=" inside an encoded
            // link can be seen.
            String decodedUrl = Uri.decode(rawData);
            
            // 优先从URL的 id / packagename 参数中解析
            String appPackageName = parseQueryAppId(decodedUrl);
            if (isValidPackageName(appPackageName)) {
                logDebug("setAppId: appPackageName=" + appPackageName);
                return appPackageName;
            }
            
            // 尝试从正则提取id
            String extractedId = decodedUrl.replaceAll(".*id=([^&]+).*", "$1");
            
            // 如果提取成功且不是HTTP URL
            if (!TextUtils.isEmpty(extractedId) && !decodedUrl.startsWith("http")) {
                // 提取结果是有效包名且不是本应用包名时直接返回
                if (isValidPackageName(extractedId) && !extractedId.equals(decodedUrl) && appContext != null && !extractedId.equals(appContext.getPackageName())) {
                    logDebug("setAppId: packageName=" + extractedId);
                    return extractedId;
                }
                
                // 尝试解析scheme
                Uri uri = Uri.parse(decodedUrl);
                String scheme = uri.getScheme();
                if (!TextUtils.isEmpty(scheme)) {
                    // smartlink 取 primaryUrl 的 scheme
                    String resolvedScheme = scheme;
                    // For "smartlink", the primaryUrl parameter supplies the scheme. If it is
                    // missing, Uri.parse(null) throws and the catch leads to "".
                    if (scheme.equals("smartlink")) {
                        String primaryUrl = uri.getQueryParameter("primaryUrl");
                        Uri primaryUri = Uri.parse(primaryUrl);
                        resolvedScheme = primaryUri.getScheme();
                    }
                    
                    logDebug("setAppId: packageName=" + extractedId);
                    return "scheme===" + resolvedScheme;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return "";
    }
    
    /**
     * "id" takes precedence over "packagename", and an empty value counts as absent. Returns ""
     * for empty input, when neither parameter exists, or when parsing throws. On Android,
     * getQueryParameter throws for opaque URIs such as "mailto:x".
     */
    public static String parseQueryAppId(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                // 优先从id参数获取
                String id = uri.getQueryParameter("id");
                if (!TextUtils.isEmpty(id)) {
                    return id;
                }
                // 否则从packagename参数获取
                String packageName = uri.getQueryParameter("packagename");
                if (!TextUtils.isEmpty(packageName)) {
                    return packageName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return "";
    }
    
    public void collectAdData() {
        try {
            // 读取 CreativeInfoManager 的 adNetworkDiscoveries 字段
            Object adNetworkDiscoveriesValue = ReflectWrapper.onClass("com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager")
                    .field("adNetworkDiscoveries").get();
            
            if (adNetworkDiscoveriesValue instanceof java.util.Map) {
                @SuppressWarnings("unchecked")
                java.util.Map<Object, Object> adNetworkDiscoveriesMap = (java.util.Map<Object, Object>) adNetworkDiscoveriesValue;

                logDebug("开始采集数据...");
                logDebug("--------------------------------------------start----------------------------------------------------");
                // Ads from every channel share this map, so a key seen twice keeps the later
                // value.
                HashMap<String, JSONObject> safeConfigMap = new HashMap<>();

                // 遍历各渠道
                for (Object keyObj : adNetworkDiscoveriesMap.keySet()) {
                    String channel = keyObj.toString();
                    logDebug("开始采集 " + channel + " 数据... doing...");
                    Object value = adNetworkDiscoveriesMap.get(channel);
                    if (value == null) continue;

                    // 获取渠道对象的 H 字段
                    ReflectWrapper eWrapper = ReflectWrapper.wrap(value);
                    Object hField = null;
                    // A failed read is logged and leaves hField null, so the else branch below
                    // reports it and the loop goes on.
                    try {
                        hField = eWrapper.field("H").get();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        if (L.isEnable) logError("获取 adNetworkDiscoveries 中的 H 异常: " + ex.getMessage());
                    }
                    
                    if (hField instanceof java.util.Map) {
                        @SuppressWarnings("unchecked")
                        java.util.Map<Object, Object> hMap = (java.util.Map<Object, Object>) hField;

                        int size = hMap.size();
                        logDebug(channel + " 渠道共有 " + size + " 个广告数据");
                        // 1-based position used only in the log line, shown as index/size.
                        int index = 1;
                        for (Object key : hMap.keySet()) {
                            collectAdJson(ReflectWrapper.wrap(hMap.get(key)), channel, index, size, safeConfigMap);
                            index++;
                        }
                        if (size > 0) {
                            logDebug("完成采集 " + channel + " 数据 ✅");
                        } else {
                            logDebug(channel + " 渠道没有广告数据 ❌");
                        }

                    } else {
                        if (L.isEnable) {
                            logError("获取 adNetworkDiscoveries 中的 H 异常, hObj is null.");
                        }
                    }
                }
                // Called even when nothing was collected, with an empty map.
                TalneTixManager.getInstance().setSafeConfigMap(safeConfigMap);
                logDebug("---------------------------------------------end---------------------------------------------------");
                logDebug("开始采集数据，完成✅");

            }
            
        } catch (Exception e) {
            e.printStackTrace();
            if (L.isEnable)
                logError("获取 CreativeInfoManager 或者 adNetworkDiscoveries 异常: " + e.getMessage());
        }
    }
    
    /**
     * 采集单条广告数据的 JSON 并放入结果 Map
     *
     * @param adMap      包装后的广告对象
     * @param channel    渠道名称
     * @param index      当前索引
     * @param size       总数量
     * @param collectMap 采集结果 Map
     */
    private void collectAdJson(ReflectWrapper adMap, String channel, int index, int size, Map<String, JSONObject> collectMap) {
        try {
            // 调用 i() 方法获取广告 JSON
            Object iValue = adMap.get().getClass().getMethod("i").invoke(adMap.get());
            if (iValue instanceof JSONObject) {
                JSONObject allJsonObjectStr = ((JSONObject) iValue);
                // Copies through toString, so adding dspUrlList below leaves the source object
                // unchanged.
                JSONObject safeJson = new JSONObject(allJsonObjectStr.toString());
                // Replaces any existing dspUrlList value with an empty object.
                safeJson.put("dspUrlList", new JSONObject());
                // 获取 creativeId，如果为空则使用 id
                String creativeId = safeJson.optString("creativeId", "");
                // "null" is checked because org.json returns that text for a JSON null value.
                // Example: {"creativeId":"0","id":"42"} is stored under "42", while
                // {"creativeId":"c7"} is stored under "c7".
                String safeKey = (TextUtils.isEmpty(creativeId) || creativeId.equals("0") || creativeId.equals("null")) ? safeJson.optString("id", "") : creativeId;
                collectMap.put(safeKey, safeJson);

                // 日志打印处理
                if (L.isEnable)
                    logDebug("allJsonObjectStr >>" + channel + "<<【第" + index + "/" + size + "个】：——————————————————————\n"
                            + AdqJsonUtils.toPrettyFormat(safeJson.toString()) + "\n");
            }

        } catch (Exception e) {
            e.printStackTrace();
            logError("get_" + channel + "_Data: i(Method)=" + e.getMessage());
        }
    }

    /**
     * Checks only for a non-empty string containing a dot, so "a.b" and ".x" both pass.
     */
    private static boolean isValidPackageName(String packageName) {
        return !TextUtils.isEmpty(packageName) && packageName.contains(".");
    }
    
    public static void logDebug(String message) {
        if (L.isEnable) {

        }
    }
    
    public static void logError(String message) {
        if (L.isEnable) {

        }
    }
}
