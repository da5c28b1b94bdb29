/*
 * Static builders for the JSON pieces sent to the eCPM inference endpoints, plus storage helpers
 * for the ad history list. buildActUserInfo, createUserContext and buildUserInfo each return a new
 * object that the request managers attach under their own keys. getCutAdConfigFromMMKV and
 * persistenceCutAdRecordList read and write one JSON array string under a caller-given key, and
 * createCutAdRecord builds the entries of that array from a WAdConfig. Errors are reported through
 * ExceptionReporter and replaced by empty defaults instead of being thrown.
 */
package ad.algorithm;

import android.os.Build;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.datareport.core.HSTracker;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import java.util.Calendar;
import java.util.TimeZone;

import diagnostics2.ExceptionReporter;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DemokApplication;
import org.cocos2dx.javascript.DeviceUtils;
import org.cocos2dx.javascript.JsonUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AlgorithmDataHelper {

    /**
     * 用户信息
     */
    public static JSONObject buildActUserInfo() {

        JSONObject activeUserInfo = new JSONObject();
        // distinctId falls back to an empty string when the tracker's value is empty.
        JsonUtils.putString(activeUserInfo, "distinctId", StringUtils.isNotEmpty(GlDataManager.thinking.distinctId()) ? GlDataManager.thinking.distinctId() : "");

        // A null parse result is replaced by an empty object so the defaults below can still be
        // added.
        JSONObject extra = JsonUtils.parseJsonObject(DemokApplication.conversionDataJson);
        if (extra == null) {
            extra = new JSONObject();
        }

        // Missing keys get placeholder values so the server always sees these five fields; keys
        // already present keep their parsed values.
        if (!extra.has("install_time")) {
            JsonUtils.putString(extra, "install_time", "");
        }
        if (!extra.has("s_uid_af")) {
            JsonUtils.putString(extra, "s_uid_af", "");
        }
        if (!extra.has("af_message")) {
            JsonUtils.putString(extra, "af_message", "");
        }
        if (!extra.has("af_status")) {
            JsonUtils.putString(extra, "af_status", "");
        }
        if (!extra.has("is_first_launch")) {
            JsonUtils.putBoolean(extra, "is_first_launch", false);
        }

        // extra is sent as a JSON-encoded string, not as a nested object.
        JsonUtils.putString(activeUserInfo, "extra", extra.toString());

        return activeUserInfo;
    }

    /**
     * 访客信息
     */
    public static JSONObject createUserContext(String placement, AppActivity activity, boolean isFirstAd, String reqId, String adtype) {
        JSONObject userContext = new JSONObject();

        JsonUtils.putString(userContext, "adFormat", adtype);
        JsonUtils.putString(userContext, "appVer", "1.0.4");
        // Country lookup falls through four sources, with "n2" as the not-found default:
        // hs_country_code_value, then countryCode, then ip_country, then the device setting. With
        // only countryCode stored as "US", the second lookup returns "US" and the later steps are
        // skipped. An empty string counts as missing only at the ip_country step.
        String countryCode = PrefsManager.getInstance().getStringOrDefault("hs_country_code_value", "n2");
        if (StringUtils.equals("n2", countryCode)) {
            countryCode = PrefsManager.getInstance().getStringOrDefault("countryCode", "n2");
        }
        if (StringUtils.equals("n2", countryCode)){
            countryCode = PrefsManager.getInstance().getStringOrDefault("ip_country", "n2");
            if (StringUtils.equals("n2", countryCode) || StringUtils.equals("", countryCode)){
                countryCode = DeviceInfoUtils.getCountry2();
            }
        }
        JsonUtils.putString(userContext, "country", countryCode);
        JsonUtils.putString(userContext, "deviceModel", android.os.Build.MODEL);
        JsonUtils.putString(userContext, "expName", placement);
        // isColdStart is always 0 in this builder.
        JsonUtils.putInt(userContext, "isColdStart", 0);
        JsonUtils.putInt(userContext, "isFirstAd", isFirstAd ? 1 : 0);
        JsonUtils.putString(userContext, "network", DeviceInfoUtils.getNetworkType(activity));
        JsonUtils.putString(userContext, "os", "Android");
        JsonUtils.putString(userContext, "osVer", Build.VERSION.RELEASE);

        JsonUtils.putString(userContext, "reqId", reqId);
        Calendar cld = Calendar.getInstance();
        TimeZone tz = TimeZone.getDefault();
        // Seconds since the epoch; the zone offset is looked up for that instant, so daylight
        // saving is applied.
        long epoch_time = cld.getTimeInMillis() / 1000; // UTC
        int offset = tz.getOffset(epoch_time * 1000) / 1000;   // offset secs
        // timeZone is whole hours by integer division: UTC+5:30 gives 19800 / 3600 = 5, and
        // UTC-3:30 gives -3 because Java truncates toward zero. timestamp is local wall-clock
        // seconds, epoch plus offset.
        JsonUtils.putInt(userContext, "timeZone", offset / 3600);
        JsonUtils.putLong(userContext, "timestamp", epoch_time + offset);
        String carrier = "";
        try {
            // If reading the carrier throws, carrier stays empty and the SIM operator name is used
            // below.
            carrier = HSTracker.getCarrier();
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/business/algorithm/AlgorithmDataHelper", "createUserContext");
        }
        JsonUtils.putString(userContext, "carrier", StringUtils.isEmpty(carrier) ? DeviceInfoUtils.getSimOperatorName(activity) : carrier);
        // Hardware figures are sent as strings via String.valueOf.
        JsonUtils.putString(userContext, "cpu", String.valueOf(DeviceUtils.getCPU()));
        JsonUtils.putString(userContext, "disk", String.valueOf(DeviceUtils.getDiskSizeG(activity)));
        JsonUtils.putString(userContext, "manufacturer", String.valueOf(android.os.Build.MANUFACTURER));
        JsonUtils.putString(userContext, "ram", String.valueOf(DeviceUtils.getMemTotalGB()));
        JsonUtils.putString(userContext, "system_language", DeviceInfoUtils.getDeviceTag(activity));

        return userContext;
    }

    /**
     * 用户信息
     */
    public static JSONObject buildUserInfo() {
        JSONObject mmKvInfoJsonObject = new JSONObject();
        // Defaults to 1 when the key has never been written.
        int coldAdTimes = PrefsManager.getInstance().getMmkv().getInt("coldTimes_1040", 1);
        JsonUtils.putInt(mmKvInfoJsonObject, "cold_start_num", coldAdTimes);
        return mmKvInfoJsonObject;
    }

    /**
     * 获取带时区偏移的秒级时间戳
     */
    public static long getTimestampWithOffset() {
        Calendar calendar = Calendar.getInstance();
        TimeZone tz = TimeZone.getDefault();
        long epoch_time = calendar.getTimeInMillis() / 1000; // UTC
        // Gives the same local-time seconds as the timestamp in createUserContext, but keeps the
        // offset in milliseconds until the end: epoch 1000 at UTC+1 gives 1000 + 3600000 / 1000 =
        // 4600.
        int offset = tz.getOffset(epoch_time * 1000);   // offset millis
        return (epoch_time + offset / 1000);
    }

    /**
     * 返回缓存的广告历史记录
     */
    public static JSONArray getCutAdConfigFromMMKV(String mmkvKey) {
        try {
            //mmkv获取
            String jsonString = PrefsManager.getInstance().getMmkv().getString(mmkvKey, null);
            // A missing key, an empty string or text that is not a JSON array all yield a new
            // empty array instead of null.
            if (StringUtils.isNotEmpty(jsonString)) {
                return new JSONArray(jsonString);
            }
        } catch (JSONException e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/business/algorithm/AlgorithmDataHelper", "getCutAdConfigFromMMKV");
        }
        //默认获取
        return new JSONArray();
    }

    /**
     * 更新存储的广告历史记录
     */
    public static void persistenceCutAdRecordList(String mmkvKey, JSONArray jsonArray) {
        try {
            // Null or empty arrays are not written, so the previously stored list stays in place
            // instead of being cleared.
            if (jsonArray != null && jsonArray.length() > 0) {
                PrefsManager.getInstance().getMmkv().putString(mmkvKey, jsonArray.toString());
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/business/algorithm/AlgorithmDataHelper", "persistenceCutAdRecordList");
        }
    }

    /**
     * 创建一条广告历史记录
     */
    public static JSONObject createCutAdRecord(WAdConfig wAdConfig) {
        // A null config, or any exception while building, yields an empty JSONObject instead of
        // null.
        if (wAdConfig != null) {
            try {
                JSONObject adInfoJsonObject = new JSONObject();
                JsonUtils.putDouble(adInfoJsonObject, "revenue", wAdConfig.adRevenue);
                JsonUtils.putLong(adInfoJsonObject, "timestamp", AlgorithmDataHelper.getTimestampWithOffset());
                // Any ad type other than interstitial is labelled REWARDED.
                JsonUtils.putString(adInfoJsonObject, "ad_format", WAdConfig.AdType.interstitialAd.equals(wAdConfig.adType) ? "INTER" : "REWARDED");
                JsonUtils.putString(adInfoJsonObject, "ad_platform", wAdConfig.networkName);

                // extra is a list of key/value pairs that carries the ad unit id and the network
                // placement.
                JSONArray extraArray = new JSONArray();
                JSONObject adUnitEntry = new JSONObject();
                JsonUtils.putString(adUnitEntry, "key", "aduint_id");
                JsonUtils.putString(adUnitEntry, "value", wAdConfig.adUnitId);
                JsonUtils.addJsonObject(extraArray, adUnitEntry);
                JSONObject placementEntry = new JSONObject();
                JsonUtils.putString(placementEntry, "key", "placement_id");
                JsonUtils.putString(placementEntry, "value", wAdConfig.networkPlacement);
                JsonUtils.addJsonObject(extraArray, placementEntry);
                JsonUtils.putJsonArray(adInfoJsonObject, "extra", extraArray);
                new StringBuilder().append("saveCutAdConfigInfo save ad in cache Json： ").append(adInfoJsonObject);
                return adInfoJsonObject;
            } catch (Exception e) {
                ExceptionReporter.report(e, "org/cocos2dx/javascript/business/algorithm/AlgorithmDataHelper", "createCutAdRecord");
            }
        }
        return new JSONObject();
    }

}
