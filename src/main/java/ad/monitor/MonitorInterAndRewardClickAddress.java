/*
 * Watches activity launches that an instrumentation hook reports and records ad clicks that
 * navigate away from the app's current screen. init registers the hook on a worker thread, but
 * only when the stored flag "mmkv_banner_block_key" is true. Each reported launch goes through
 * handleClickAddress into reportClickAddress, which snapshots the intent, the ad and banner
 * configs, timing and the current top activity into a JSON builder. One second later
 * uploadClickAddressInfo adds the top activity at that time and the touch data kept on the
 * TalneTixController singleton. It uploads the record only when the top activity has changed and
 * no interstitial or reward ad is being shown.
 */
package ad.monitor;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import diagnostics2.ExceptionReporter;

import app.abtest.TalneTix36BannerBlockAddressHelper;

import com.fenletra.sdk.TalneTixManager;
import com.fenletra.sdk.analysis.AdqJsonBuilder;
import com.fenletra.sdk.analysis.AdqKeyCommonType;
import com.fenletra.sdk.common.sdk.JsonBuilder;
import com.fenletra.sdk.common.wadconfig.AdqWAdConfig;
import com.fenletra.sdk.intervention.adtime.AdCollectInfoBean;
import com.fenletra.sdk.intervention.adtime.AdTimeManager;
import com.fenletra.sdk.intervention.jump.AdJumpMonitorManager;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.zaldetec.juggle.common.utils.VSPUtils;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.DemokApplication;

public class MonitorInterAndRewardClickAddress {
    /**
     * The activity's application context wins when both arguments are given, because it is
     * assigned second. The result is null when both are null or the context is not a
     * DemokApplication, and callers then see an empty activity name.
     */
    private DemokApplication resolveApplication(Context context, Activity activity) {
        Context appContext = null;
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        if (activity != null) {
            appContext = activity.getApplicationContext();
        }
        if (appContext instanceof DemokApplication) {
            return (DemokApplication) appContext;
        }
        return null;
    }

    /**
     * Returns "" when the app or its top activity is null; uploadClickAddressInfo treats an empty
     * "before" name as a reason not to upload.
     */
    private static String currentActivityName(DemokApplication app) {
        if (app != null) {
            Activity curActivity = app.getTopActivity();
            if (curActivity != null) {
                return curActivity.getClass().getName();
            }
        }
        return "";
    }

    private void reportClickAddress(Context context, Activity activity, Intent intent) {
        DemokApplication app = resolveApplication(context, activity);
        // Taken before the launched activity appears, so it can be compared with the name read
        // again one second later.
        String currentActivityNameOfBefore = currentActivityName(app);
        String scheme = "";
        String authority = "";
        String urlAddress = "";
        String action = "";
        String targetClassName = "";
        String targetPackageName = "";

        if (intent != null) {
            try {
                action = intent.getAction();
                ComponentName component = intent.getComponent();
                if (component != null) {
                    targetPackageName = component.getPackageName();
                    targetClassName = component.getClassName();
                }
                Uri data = intent.getData();
                if (data != null && data.isHierarchical()) {
                    scheme = data.getScheme();
                    authority = data.getEncodedAuthority();
                    urlAddress = data.toString();
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/ad/MonitorInterAndRewardClickAddress", "hookInstrumentation");
                e.printStackTrace();
            }
        }

        String contextStr = (context != null) ? context.getClass().getName() : "";
        String activityNameStr = "";
        if (activity != null) {
            activityNameStr = activity.getLocalClassName();
        }

        JsonBuilder json;
        // When an ad config is current, the builder starts from it and also carries its create and
        // review ids; otherwise it starts from the base builder.
        AdqWAdConfig currentAdConfig = AdTimeManager.getInstance().getCurrentAdConfig();
        if (currentAdConfig != null) {
            json = AdqJsonBuilder.getJsonBuilder(currentAdConfig);
            json.put("s_ad_create_id", currentAdConfig.adCreateId);
            json.put("s_ad_review_id", currentAdConfig.adCreateReviewId);
        } else {
            json = AdqJsonBuilder.getJsonBuilder();
        }

        AdqWAdConfig bannerConfig = null;
        // Banner fields are added only while a banner config is showing. bannerConfig is passed on
        // to decide whether the banner helper is notified after the upload.
        try {
            bannerConfig = TalneTixController.getInstance().getShowBannerWAdConfig();
            if (bannerConfig != null) {
                json.put("s_adq_network_name_banner", bannerConfig.networkName);
                json.put("s_adq_ad_type_banner", bannerConfig.adType);
                json.put("s_ad_id_banner", VSPUtils.getInstance().getBannerAdId());
                json.put("s_ad_unit_banner", bannerConfig.adUnitId);
                json.put("s_ad_create_id_banner", bannerConfig.adCreateId);
                json.put("s_ad_review_id_banner", bannerConfig.adCreateReviewId);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/ad/MonitorInterAndRewardClickAddress", "hookInstrumentation");
            e.printStackTrace();
        }

        json.put("adRealShowDuration", AdTimeManager.getInstance().getAdRealShowDuration());
        json.put("startElapsedRealtime", AdTimeManager.getInstance().getStartTime());
        json.put("diffTime", AdTimeManager.getInstance().getDiffTime());
        // clickElapsedRealtime uses the monotonic clock, which matches how the start time is
        // measured. currentTime is wall-clock time and is reused later in s_ad_msg.
        json.put("clickElapsedRealtime", SystemClock.elapsedRealtime());
        long currentTimeStamp = System.currentTimeMillis();
        json.put("currentTime", currentTimeStamp);

        json.put("scheme", scheme);
        json.put("authority", authority);
        json.put("urlAddress", urlAddress);
        json.put("action", action);
        json.put("contextStr", contextStr);
        json.put("activityNameStr", activityNameStr);
        json.put("targetPackageName", targetPackageName);
        json.put("targetClassName", targetClassName);

        json.put("isIsShowAdForInterstitialOrReward", TalneTixController.getInstance().isShowAdForInterstitialOrReward());
        json.put("getSinceShowAdForInterstitialOrReward", TalneTixController.getInstance().getAdSessionId());

        AdCollectInfoBean adCollectInfoBean = TalneTixController.getInstance().getAdCollectInfoBean2();
        if (adCollectInfoBean != null) {
            json.put("videoDuration", adCollectInfoBean.videoDuration);
        }
        json.put("currentActivityNameOfBefore", currentActivityNameOfBefore);

        // These are copied to effectively final locals so the scheduled lambda can capture them.
        JsonBuilder finalJson = json;
        AdqWAdConfig finalBannerConfig = bannerConfig;
        // The one-second delay gives the launched activity time to become the top activity before
        // the after-name is read.
        ThreadPoolManager.getInstance().schedule(() -> uploadClickAddressInfo(context, activity, finalJson, currentTimeStamp, currentActivityNameOfBefore, finalBannerConfig), 1L, TimeUnit.SECONDS);
    }

    /**
     * Returns true only when both the shown and clicked banner configs exist and share a non-null
     * adCreateId. If the shown config's id is null, the result is false.
     */
    private boolean isBannerClickSameAsShow() {
        AdqWAdConfig showConfig = TalneTixController.getInstance().getShowBannerWAdConfig();
        AdqWAdConfig clickConfig = TalneTixController.getInstance().getClickBannerWAdConfig();
        if (showConfig != null && clickConfig != null) {
            return showConfig.adCreateId != null && showConfig.adCreateId.equals(clickConfig.adCreateId);
        }
        return false;
    }

    /**
     * Runs on the thread pool after the delay and mutates the same builder that was filled at
     * click time. For example, before "A" and after "B" with no interstitial or reward showing,
     * the record is sent. A before name of "", or the same name both times, sends nothing.
     */
    private void uploadClickAddressInfo(Context context, Activity activity, JsonBuilder json, long currentTimeStamp, String currentActivityNameOfBefore, AdqWAdConfig bannerConfig) {
        try {
            DemokApplication app = resolveApplication(context, activity);
            String currentActivityNameOfAfter = currentActivityName(app);
            json.put("currentActivityNameOfAfter", currentActivityNameOfAfter);
            json.put("appInFront", DemokApplication.isInForeground());

            boolean isClickBannerShow = isBannerClickSameAsShow();
            json.put("isShowBannerViewClick", isClickBannerShow);

            json.put("lastCurrentTimeForXY", TalneTixController.getInstance().touchDownTime);
            json.put("x", TalneTixController.getInstance().touchX);
            json.put("y", TalneTixController.getInstance().touchY);

            AdqKeyCommonType adqType = AdqKeyCommonType.ADQ_COLLECT_INTER_AND_REWARD_CLICK_ADDRESS_INFO;
            // Builds a one-line summary whose parts are separated by full-width commas, for
            // example
            // "adqType:<code>，xy:120*340，isShowBannerViewClick:true，currentTime:…，lastCurrentTimeForXY:…，".
            json.put("s_ad_msg", "adqType:" + adqType.getCode()
                    + "，xy:" + TalneTixController.getInstance().touchX + "*" + TalneTixController.getInstance().touchY
                    + "，isShowBannerViewClick:" + isBannerClickSameAsShow()
                    + "，currentTime:" + currentTimeStamp
                    + "，lastCurrentTimeForXY:" + TalneTixController.getInstance().touchDownTime + "，");

            boolean isShowAdForInterstitialOrReward = TalneTixController.getInstance().isShowAdForInterstitialOrReward();
            // Skips the upload while an interstitial or reward ad is showing, when no before name
            // was captured, or when the top activity did not change.
            if (!isShowAdForInterstitialOrReward
                    && !TextUtils.isEmpty(currentActivityNameOfBefore)
                    && !currentActivityNameOfBefore.equals(currentActivityNameOfAfter)) {
                TalneTixManager.getInstance().uploadAdqCommonEvent(
                        adqType,
                        "adq_collect_inter_and_reward_click_address_info",
                        json.builder().toString(),
                        "",
                        ""
                );
                // When a banner was showing at click time, the banner helper is also told the
                // intervention finished, using a fresh base builder and true.
                if (bannerConfig != null) {
                    TalneTix36BannerBlockAddressHelper.getInstance().onAdQInterveneExecuteFinish(AdqJsonBuilder.getJsonBuilder(), true);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/ad/MonitorInterAndRewardClickAddress", "lambda$hookInstrumentation$2");
            e.printStackTrace();
        }
    }

    /**
     * Catches any exception from building the record so it does not propagate into the hook
     * callback.
     */
    private void handleClickAddress(Context context, Activity activity, Intent intent) {
        try {
            reportClickAddress(context, activity, intent);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/ad/MonitorInterAndRewardClickAddress", "lambda$interAndRewardClickAddress$0");
            e.printStackTrace();
        }
    }

    /**
     * The flag defaults to false, so no hook is installed unless it has been stored as true. Once
     * installed, each launch the hook reports calls handleClickAddress.
     */
    private void registerHook() {
        boolean isOpen = VSPUtils.getInstance().getBoolean2("mmkv_banner_block_key", false);
        if (isOpen) {
            AdJumpMonitorManager.getInstance().hookInstrumentation((context, activity, intent) -> handleClickAddress(context, activity, intent));
        }
    }

    /**
     * Registration runs asynchronously, so init returns before the hook exists, and launches
     * before then are not recorded.
     */
    public void init() {
        ThreadPoolManager.getInstance().execute(() -> registerHook());
    }
}
