/*
 * Holds ad business helpers: group checks on DemokApplication layer-type values, interstitial
 * loads through AdSdkFacade, and reporting of business config values to GlDataManager. Most load
 * listeners only build debug text. The exception is loadInterstitialOrnWithRetry, which posts one
 * retry through mainHandler. The reporting methods write super properties or user properties, and
 * reportBusinessVersionAndAdWayNum also stores the version in businessVersion.
 */
package app.business;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.ads.interstitial.AdLoadListener2;

import ad2.AdSdkFacade;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import diagnostics2.ExceptionReporter;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DemokApplication;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BusinessHelper {

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whatever thread posts
     * them.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Empty until reportBusinessVersionAndAdWayNum finds business_v, then that string.
     */
    public static String businessVersion = "";
    /**
     * Matches only these exact, case-sensitive values; a null layerType0808 gives false, because
     * equals(null) returns false.
     */
    public static boolean isInterstitialGroup() {
        return "p5".equals(DemokApplication.layerType0808) || "InterF".equals(DemokApplication.layerType0808)
                || "AdF".equals(DemokApplication.layerType0808) || "Season5".equals(DemokApplication.layerType0808)
                || "Season5old".equals(DemokApplication.layerType0808);
    }

    public static boolean isRewardGroup() {
        return "r5".equals(DemokApplication.layerTypeR5) || "or5".equals(DemokApplication.layerTypeR5);
    }

    /**
     * Load failures are not retried here; the listener only builds debug text.
     */
    public static void loadInterstitialOne(final AppActivity activity) {
        AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, new AdLoadListener2() {
            @Override
            public void onLoadFailed(String adUnitId, String errorMsg) {
                if (DebugFlags.isDebug) {
                    new StringBuilder().append("loadInterOne-----onInterstitialLoadFail errorMsg:").append(errorMsg).append(", adUnitId : ").append(adUnitId);
                }
            }

            @Override
            public void onLoadSuccess(WAdConfig adConfig) {
                if (DebugFlags.isDebug) {
                    new StringBuilder().append("loadInterOne-----onInterstitialLoadSuccess, adUnitId: ").append(adConfig.adUnitId);
                }
            }
        });
    }

    /**
     * Loads slot two; both outcomes are ignored apart from the failure text.
     */
    public static void loadInterstitialTwo(final AppActivity activity) {
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
            @Override
            public void onLoadFailed(String adUnitId, String errorMsg) {
                new StringBuilder().append("loadtwo-----onInterstitialLoadFail errorMsg:").append(errorMsg);
            }
            @Override
            public void onLoadSuccess(WAdConfig adConfig) {
            }
        });
    }

    /**
     * Single attempt; this is also the method the retry in loadInterstitialOrnWithRetry calls.
     */
    public static void loadInterstitialOrn(final AppActivity activity) {
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override
            public void onLoadFailed(String adUnitId, String errorMsg) {
                if (DebugFlags.isDebug) {
                    new StringBuilder().append("loadInterOrn-----onInterstitialLoadFail errorMsg:").append(errorMsg).append(", adUnitId : ").append(adUnitId);
                }
            }
            @Override
            public void onLoadSuccess(WAdConfig adConfig) {
                if (DebugFlags.isDebug) {
                    new StringBuilder().append("loadInterOrn-----onInterstitialLoadSuccess, adUnitId: ").append(adConfig.adUnitId);
                }
            }
        });
    }

    /**
     * At most two attempts per call: the retry goes through loadInterstitialOrn, which does not
     * retry again.
     */
    public static void loadInterstitialOrnWithRetry(final AppActivity activity) {
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override
            public void onLoadFailed(String adUnitId, String errorMsg) {
                if (DebugFlags.isDebug) {
                    new StringBuilder().append("loadInterOrn-----onInterstitialLoadFail errorMsg:").append(errorMsg).append(", adUnitId: ").append(adUnitId);
                }
                // A failure that isAdLoadingMessage marks as a loading message is not retried.
                boolean isLoadingMsg = ad.adx2.BusinessHelper.isAdLoadingMessage(errorMsg);
                if (!isLoadingMsg) {
                    if (DebugFlags.isDebug) {
                        new StringBuilder().append("loadInterOrn， 失败重试1次，adUnitId: ").append(adUnitId);
                    }
                    // Posting lets the retry start after this failure callback returns, and on the
                    // main thread.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadInterstitialOrn(activity);
                        }
                    });
                }
            }
            @Override
            public void onLoadSuccess(WAdConfig adConfig) {
                if (DebugFlags.isDebug) {
                    new StringBuilder().append("loadInterOrn-----onInterstitialLoadSuccess, adUnitId: ").append(adConfig.adUnitId);
                }
            }
        });
    }

    // 上报s_ad_installtime_hour（负数按0处理）和s_ad_public_adwaynum
    public static void reportSAdPublicAndInstallHours(JSONObject businessConfig, int adWayNum) {
        // The two properties are set on their own. If s_ad_installtime_hour is unparsable, for
        // example "abc", the NumberFormatException is reported and s_ad_public_adwaynum is still
        // sent.
        try {
            if (businessConfig != null && businessConfig.has("s_ad_installtime_hour")) {
                String installType = businessConfig.getString("s_ad_installtime_hour");
                if (!TextUtils.isEmpty(installType)) {
                    int adInstallTimeHour = Integer.parseInt(installType);
                    // Clamps negative hours, so "-3" is sent as 0 and "5" as 5.
                    if (adInstallTimeHour < 0) adInstallTimeHour = 0;
                    Map<String, Object> datas = new HashMap<>();
                    datas.put("s_ad_installtime_hour", adInstallTimeHour);
                    GlDataManager.setSuperProperties(datas);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business/BusinessHelper", "reportBusinessSAdPublickAdWayNumAndSAdInstallTimeHours");
        }

        // An adWayNum of zero or below sends nothing.
        if (adWayNum > 0) {
            try {
                Map<String, Object> datas = new HashMap<>();
                datas.put("s_ad_public_adwaynum", adWayNum);
                GlDataManager.setSuperProperties(datas);
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business/BusinessHelper", "reportBusinessSAdPublickAdWayNumAndSAdInstallTimeHours");
            }
        }
    }

    /**
     * Does nothing without business_v. With business_v "v3" and adWayNum 4, it sends
     * data_ad_waynum as {"pici":"v3","1":"4"} and sets businessVersion to "v3".
     */
    public static void reportBusinessVersionAndAdWayNum(JSONObject businessConfig, int adWayNum) {
        try{
            if (null != businessConfig) {
                if (businessConfig.has("business_v")) {
                    String version = businessConfig.getString("business_v");
                    businessVersion = version;
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("pici", version);
                    jsonObject.put("1", String.valueOf(adWayNum));
                    Map<String, Object> datas = new HashMap<>();
                    datas.put("data_ad_waynum", jsonObject);
                    GlDataManager.setSuperProperties(datas);
                }
            }
        }catch (Exception e){
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business/BusinessHelper", "reportBusinessVersionAndAdWayNum");
        }
    }


    /**
     * businessConfig must not be null, since has() is called on it directly. Writes user
     * properties only when three things hold: the config value is in the interstitial list,
     * isInterstitialGroup() is true, and licenseNum is exactly "1".
     */
    public static void reportUserGroupA(JSONObject businessConfig, String typeKey, String maxYKey, int adWayNum, String licenseNum) throws JSONException {
        if (businessConfig.has(typeKey)) {
            String businessTypeA = businessConfig.getString(typeKey);
            if (!TextUtils.isEmpty(businessTypeA)) {
                boolean isTypeAMatch = "p5".equals(businessTypeA)
                        || "InterF".equals(businessTypeA)
                        || "AdF".equals(businessTypeA)
                        || "Season5".equals(businessTypeA)
                        || "Season5old".equals(businessTypeA);
                if (isInterstitialGroup() && isTypeAMatch && "1".equals(licenseNum)) {
                    // 1. 设置用户属性layertype0808_adwaynum
                    try {
                        JSONObject usersetJson = new JSONObject();
                        usersetJson.put("layertype0808_adwaynum", adWayNum);
                        // Sets the adwaynum property first, so it stays set even if the adMaxY
                        // step below fails.
                        GlDataManager.thinking.user_set(usersetJson);
                    } catch (JSONException e) {
                        ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business/BusinessHelper", "reportUserGroupAByBusiniess");
                    }
                    // 2. 追加用户属性layertype0808_adMaxY
                    if (businessConfig.has(maxYKey)) {
                        String timeAdY = businessConfig.getString(maxYKey);
                        if (!TextUtils.isEmpty(timeAdY)) {
                            try {
                                // Wraps comma-separated text in brackets to parse it as a JSON
                                // array, so "3,5,8" becomes [3,5,8]. Malformed text throws
                                // JSONException, which is caught and reported.
                                JSONArray timeAdYArray = new JSONArray("[" + timeAdY + "]");
                                JSONObject usersetJson = new JSONObject();
                                usersetJson.put("layertype0808_adMaxY", timeAdYArray);
                                // Uses user_uniqAppend, not user_set, so the values are appended
                                // to the existing list property rather than replacing it.
                                GlDataManager.thinking.user_uniqAppend(usersetJson);
                            } catch (JSONException e) {
                                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business/BusinessHelper", "reportUserGroupAByBusiniess");
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

}
