/*
 * Assembles the JSON sections of an eCPM request from an AdFeatures snapshot plus device, storage
 * and analytics state. Each build method creates a fresh JSONObject and fills it inside a try
 * block. On failure it reports to ErrorReporter and returns whatever keys were already put,
 * instead of throwing. Null features yield an empty object or one holding only the non-feature
 * keys.
 */
package app.ecpm.features;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.dortara.ecpm.utils.DeviceUtils2;
import com.dortara.ecpm.utils.ErrorReporter;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestParamsBuilder {

    /**
     * Puts the analytics distinct id. When the stored rewardTag is non-empty, it also parses
     * rewardTag as a JSON object, fills in defaults and stores it back as a string under "extra".
     */
    public JSONObject buildActUserInfo(Context context) {
        JSONObject actUserInfoJObj = new JSONObject();
        try {
            actUserInfoJObj.put("distinctId", GlDataManager.thinking.distinctId());
            String rewardTag = VSPUtils.getInstance().rewardTag;
            if (!TextUtils.isEmpty(rewardTag)) {
                // A rewardTag that is not valid JSON throws here, so the result keeps only
                // distinctId.
                JSONObject extra = new JSONObject(rewardTag);
                // Keys already present keep their values. Missing ones get empty strings, or false
                // for is_first_launch, so "extra" always carries the same five keys.
                if (!extra.has("install_time"))
                    extra.put("install_time", "");
                if (!extra.has("s_uid_af"))
                    extra.put("s_uid_af", "");
                if (!extra.has("af_message"))
                    extra.put("af_message", "");
                if (!extra.has("af_status"))
                    extra.put("af_status", "");
                if (!extra.has("is_first_launch")) {
                    extra.put("is_first_launch", false);
                }
                actUserInfoJObj.put("extra", extra.toString());
            }
        } catch (Exception e) {
            ErrorReporter.reportException("getActUserInfo", e);
        }
        return actUserInfoJObj;
    }

    /**
     * Returns the features' own array rather than a copy, so changes made by the caller show in
     * the features. A null input or a null array gives a new empty array.
     */
    public JSONArray getRecentRevenues(AdFeatures features) {
        if (features == null) return new JSONArray();
        return features.recentRevenues == null ? new JSONArray() : features.recentRevenues;
    }

    public JSONArray getRecentEcpms(AdFeatures features) {
        if (features == null) return new JSONArray();
        return features.recentEcpms == null ? new JSONArray() : features.recentEcpms;
    }

    /**
     * Only JSONException is caught here, so a runtime failure in the storage or device lookups
     * reaches the caller.
     */
    public JSONObject buildUserInfo(Context context, AdFeatures features) {
        JSONObject userInfoJObj = new JSONObject();
        try {
            userInfoJObj.put("gaid", VSPUtils.getInstance().splashTag);
            // The count is stored per app version: with versionCode 42 the key is coldTimes_42,
            // and a version with nothing stored reports 1.
            userInfoJObj.put("cold_start_num", VSPUtils.getInstance().getMmkv().getInt("coldTimes_" + DeviceUtils2.getVersionCode(context), 1));
            userInfoJObj.put("carrier", DeviceUtils2.getOperatorName(context));
            if (features != null) {
                userInfoJObj.put("cold_start_ad_num", features.coldStartAdNum);
            }
        } catch (JSONException e) {
            ErrorReporter.reportException("getUserInfo", e);
        }
        return userInfoJObj;
    }

    /**
     * Null features give an empty object, not counts of zero.
     */
    public JSONObject buildUserSessionFeatures(AdFeatures features) {
        if (features == null) return new JSONObject();
        JSONObject userStaFeaJObj = new JSONObject();
        try {
            userStaFeaJObj.put("count_session", features.sessionCount);
            userStaFeaJObj.put("iv_count_session", features.ivSessionCount);
            userStaFeaJObj.put("rv_count_session", features.rvSessionCount);
        } catch (JSONException e) {
            ErrorReporter.reportException("getUserStaFea", e);
        }
        return userStaFeaJObj;
    }

    /**
     * Device keys need a non-null context and ad keys need non-null features; the keys after those
     * two blocks are always attempted. Because any Exception is caught, a failure partway through
     * keeps the keys put so far and drops the rest.
     */
    public JSONObject buildUserContext(Context context, AdFeatures features) {
        JSONObject userTarInfoJObj = new JSONObject();
        try {
            if (context != null) {
                userTarInfoJObj.put("carrier", DeviceUtils2.getOperatorName(context));
                userTarInfoJObj.put("system_language", DeviceInfoUtils.getDeviceTag(context));
                userTarInfoJObj.put("network", DeviceInfoUtils.getNetworkType(context));
                userTarInfoJObj.put("screen_width", context.getResources().getDisplayMetrics().widthPixels + "");
                userTarInfoJObj.put("screen_height", context.getResources().getDisplayMetrics().heightPixels + "");
                userTarInfoJObj.put("disk", DeviceUtils2.getStorageInfo(context));
                userTarInfoJObj.put("ram", SessionTime.getRamInfo(context));
            }
            if (features != null) {
                userTarInfoJObj.put("isFirstAd", features.isFirstAd);
                userTarInfoJObj.put("isColdStart", features.isColdStart);
                userTarInfoJObj.put("adFormat", features.adFormat);
                userTarInfoJObj.put("adUnitId", features.adUnitId);
                userTarInfoJObj.put("s_ad_lasteCPM", features.lastEcpm);
                userTarInfoJObj.put("base_factor", features.baseFactor);
                userTarInfoJObj.put("s_ad_installtime_hour", features.installTimeHour);
                userTarInfoJObj.put("ad_adunit_rprm", features.adUnitRprm);
                userTarInfoJObj.put("his_total_iv_imp", features.totalIvImp);
                userTarInfoJObj.put("his_total_rv_imp", features.totalRvImp);
                userTarInfoJObj.put("retrys", features.retryCount);
                userTarInfoJObj.put("s_ad_adunit_level", features.adSlotLevel);
            }
            userTarInfoJObj.put("osVer", Build.VERSION.RELEASE);
            // getTimeZoneOffset refreshes the cached timestamp as a side effect. It must therefore
            // run before the two reads below, which then carry the same value.
            userTarInfoJObj.put("timeZone", SessionTime.getTimeZoneOffset());
            userTarInfoJObj.put("timestamp", SessionTime.getCachedTimestamp());
            userTarInfoJObj.put("timestamp_local", SessionTime.getCachedTimestamp());
            // A new random id on each call, so every built context gets its own request id.
            userTarInfoJObj.put("reqId", UUID.randomUUID().toString());
            userTarInfoJObj.put("appVer", DeviceUtils2.getVersionName(context));
            userTarInfoJObj.put("os", "Android");
            userTarInfoJObj.put("deviceModel", Build.MODEL);
            userTarInfoJObj.put("expName", VSPUtils.getInstance().getThresholdValue());
            userTarInfoJObj.put("country", DeviceUtils2.getCountryCode());
            userTarInfoJObj.put("cpu", Build.HARDWARE);
            userTarInfoJObj.put("manufacturer", String.valueOf(Build.MANUFACTURER));
            userTarInfoJObj.put("session_id", VSPUtils.getInstance().getStringOrDefault("session_id", ""));
            userTarInfoJObj.put("install_day", SessionTime.getInstallDay());
            userTarInfoJObj.put("active_day", DeviceUtils2.getActiveDayCount());
        } catch (Exception e) {
            ErrorReporter.reportException("getUserContext", e);
        }
        return userTarInfoJObj;
    }
}
