/*
 * Decides whether an event name is an offline AF point, using a list parsed from a JSON array
 * string. At class load the static initializer reads "offline_af_points" from MMKV through
 * VSPUtils and parses it. initOfflineAfFromService can replace the list at any time.
 * isOfflineAFPoint checks the parsed list and falls back to the fixed defaultAfPoints when that
 * list is null or empty.
 */
package keybehavior;

import android.text.TextUtils;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.common.utils.VSPUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

/**
 * 离线广告 af 点配置
 * 初始化时从本地缓存读取 offline_af_points；可调用 initOfflineAfFromService
 * 写入新列表；未配置时使用写死列表 defaultAfPoints。
 */
public abstract class KeyBehaviorOfflineConfig{

    /** 默认写死的 af 点（未配置 offline_af_points 时使用） */
    private static final List<String> defaultAfPoints = Arrays.asList(
            "s_ad_revenue_to_af13",
            "s_ad_revenue_to_af_PLTV",
            "Double_frequency_And",
            "s_ad_revenue_to_af11",
            "s_ad_revenue_to_af_iaa"
    );

    /** 从 offline_af_points 解析出的列表 */
    private static List<String> offlineAfPoints;

    static {
        try {
            // A missing key gives null, which parses to a null list, so the defaults apply until
            // new data is supplied.
            final String offlineAfPointsJson = VSPUtils.getInstance().getMmkv().getString("offline_af_points", null);
            initOfflineAfFromService(offlineAfPointsJson);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/keybehavior/KeyBehaviorOfflineConfig", "<clinit>");
        }
    }

    /**
     * 将 offline_af_points 解析后写入列表，供后续 af 离线/在线判断使用。
     * @param offlineAfPointsJson offline_af_points JSON 字符串（可传 null）
     */
    public static void initOfflineAfFromService(final String offlineAfPointsJson) {
        try {
            // Replaces the whole list. Passing null or an empty string resets it to null, which
            // brings back the defaults.
            offlineAfPoints = parseOfflineAfPointsJson(offlineAfPointsJson);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/keybehavior/KeyBehaviorOfflineConfig", "initOfflineAfFromService");
        }
    }

    /**
     * 是否为「离线 af 点」。
     * 列表为空时使用写死的 defaultAfPoints。
     * @param eventName 事件名称（如 s_ad_revenue_to_af13、s_ad_revenue_to_af）
     * @return true 表示该事件是离线 af 点
     */
    public static boolean isOfflineAFPoint(final String eventName) {
        if (eventName == null) return false;
        try {
            // Read into a local once, so the null check and the lookup see the same list even if
            // it is reassigned meanwhile.
            final List<String> list = offlineAfPoints;
            // Malformed JSON gives an empty list and lands here as well. A valid ["a"] makes only
            // "a" match and the defaults are ignored.
            if (list == null || list.isEmpty()) {
                return defaultAfPoints.contains(eventName);
            }
            return list.contains(eventName);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/keybehavior/KeyBehaviorOfflineConfig", "isOfflineAFPoint");
        }
        return false;
    }

    /** 解析 offline_af_points JSON：null/空返回 null，解析失败返回空列表，否则按数组项解析非空字符串列表 */
    private static List<String> parseOfflineAfPointsJson(final String json) {
        // Null and "" both return null.
        if (TextUtils.isEmpty(json)) return null;
        try {
            final JSONArray arr = new JSONArray(json);
            final List<String> list = new ArrayList<>(arr.length());
            for (int i = 0; i < arr.length(); i++) {
                // Empty items are dropped, so ["a","","b"] yields ["a","b"].
                final String item = arr.optString(i, null);
                if (!TextUtils.isEmpty(item)) list.add(item);
            }
            return list;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/keybehavior/KeyBehaviorOfflineConfig", "parseOfflineAfPointsJson");
            // Returns an empty list rather than null, so callers can tell that data was present
            // but unparsable.
            return Collections.emptyList();
        }
    }

}
