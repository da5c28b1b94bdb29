/*
 * Decides whether a fullscreen ad that failed to show may be replaced by another already-loaded ad
 * of the same type, and starts that replacement. A request passes only if the A/B test value is in
 * a fixed set and a manager of that type reports a ready ad. A one-shot flag for that type must
 * also still be set, and the error text, failure duration and recorded activity state must all
 * qualify. The flag is consumed on the attempt and rearmed only by the reset methods.
 * setActivityState supplies the activity state that the shared condition check reads.
 */
package app.floor;

import android.app.Activity;
import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.VSPUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import ad.almax.mediation.KatAdALMaxAdapter;
import app.reward2.AdEventCallback;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import stats.AdStatsEvents;

/**
 * 展示广告的条件，符合条件的返回true
 **/
public abstract class AdShowCondition {
    /**
     * Set only through setActivityState and read by canShowOtherReadyAdByCondition, which requires
     * it to equal 1; volatile so each thread reads the latest write.
     */
    private static volatile int adActivityState = 0;
    //只展示1次
    private static final AtomicBoolean firstInterFailImpressionFlag = new AtomicBoolean(true);
    /**
     * Starts true so the first rewarded failure can trigger one replacement; cleared by
     * canShowOtherRewardReadyAd and rearmed by resetRewardFirstShowFlag.
     */
    private static final AtomicBoolean firstRewardFailImpressionFlag = new AtomicBoolean(true);
    /**
     * @param showError 展示错误所用时间
     */
    public static boolean canShowOtherInterReadyAd(String abTest, String error, long showError) {
        boolean supportedAbtest = isSupportedAbtest(abTest);
        if (supportedAbtest) {
            boolean inter = isAdReady("s_ad_type_insert");
            StringBuilder logBuilder = new StringBuilder().append("canShowOtherInterReadyAd abtest=").append(abTest)
                    .append(",errorMsg=").append(error).append(",durationTime=").append(showError)
                    .append(", firstShowInterForFailImpression=");
            logBuilder.append(firstInterFailImpressionFlag.get()).append(", isAdReady =").append(inter);
            // Because && short-circuits, the flag is consumed only when an ad is ready. Once
            // consumed it stays false even if the condition check below then returns false, so
            // later calls return false until resetInterFirstShowFlag runs.
            if (inter && firstInterFailImpressionFlag.compareAndSet(true, false)) {
                return canShowOtherReadyAdByCondition(error, showError);
            }
        }
        return false;
    }

    /**
     * 判断条件是否满足
     */
    public static boolean canShowOtherReadyAdByCondition(String error, long showError) {
        // 错误信息不是这两种 Attempting 错误
        boolean errorBooleanCondition = TextUtils.isEmpty(error) || !((error.contains("Attempting to show ad when activity is finishing")
                || error.contains("Attempting to show ad when another fullscreen ad is already showing")));
        // 展示时间太短
        boolean durationBooleanCondition = showError < 600L;
        // 页面生命周期
        boolean activityBooleanCondition = adActivityState == 1;
        new StringBuilder().append("canShowOtherReadyAdByCondition activityProper=").append(activityBooleanCondition)
                .append(", durationProper =").append(durationBooleanCondition).append(",errorProper=").append(errorBooleanCondition);
        // All three must hold; a null or empty error passes, as does any text without the two
        // quoted phrases. Example: an error containing the activity-finishing phrase, 300 ms and
        // state 1 gives false, while no error, 300 ms and state 1 gives true. 600 ms fails because
        // the bound is strict.
        return activityBooleanCondition&&durationBooleanCondition&&errorBooleanCondition;
    }

    public static boolean canShowOtherRewardReadyAd(String abTest, String error, long showError) {
        // 实验号满足条件&&激励广告准备好了
        boolean supportedAbtest = isSupportedAbtest(abTest);
        if (supportedAbtest) {
            boolean reward = isAdReady("s_ad_type_rewarded");
            StringBuilder logBuilder = new StringBuilder().append("canShowOtherRewardReadyAd abtest=").append(abTest)
                    .append(",errorMsg=").append(error).append(",durationTime=").append(showError)
                    .append(", firstShowInterForFailImpression=");
            logBuilder.append(firstRewardFailImpressionFlag.get()).append(", isAdReady =").append(reward);
            if ( reward && firstRewardFailImpressionFlag.compareAndSet(true, false)) {
                return canShowOtherReadyAdByCondition(error, showError);
            }
        }
        return false;
    }

    /**
     * Maps the type string to a readiness check; any other string, including null, gives false.
     */
    public static boolean isAdReady(String adType) {
        if ("s_ad_type_rewarded".equals(adType)) {
            return isRewardReady();
        } else if ("s_ad_type_insert".equals(adType)) {
            return isInterReady();
        }
        return false;
    }



    private static boolean isInterReady() {
        // True if any of the three interstitial managers has an ad ready; the checks stop at the
        // first true.
        return  OrnInterstitialAdMaxManager.getInstance().isAdReady() || OneOrnInterstitialAdMaxManager.getInstance().isReady9() || TwoOrnInterstitialAdMaxManager.getInstance().isAdReady();
    }

    private static boolean isRewardReady() {
        return PaRewardAdMaxManager.getInstance().isReady10() || MaxRewardAdManager.getInstance().isReady();
    }

    public static boolean isSupportedAbtest(String abtest) {
        if (TextUtils.isEmpty(abtest)) {
            // A null or empty argument falls back to the stored A/B test value; the matching below
            // ignores case.
            abtest = VSPUtils.getInstance().getAbTest();
        }
        return "bx5309useu".equalsIgnoreCase(abtest) || "bx5309jkc".equalsIgnoreCase(abtest)
                || "bx5309other".equalsIgnoreCase(abtest) || "bx5408".equalsIgnoreCase(abtest);
    }

    public static void resetInterFirstShowFlag(String abtest, String errorMsg) {
        // Rearms only for a non-empty message without the "_s_impression_error" marker;
        // compareAndSet leaves an already-true flag unchanged.
        if (isSupportedAbtest(abtest) && !TextUtils.isEmpty(errorMsg) && !errorMsg.contains("_s_impression_error")) {
            firstInterFailImpressionFlag.compareAndSet(false, true);
        }
    }

    public static void resetRewardFirstShowFlag(String abtest, String errorMsg) {
        if (isSupportedAbtest(abtest) && !TextUtils.isEmpty(errorMsg) && !errorMsg.contains("_s_impression_error")) {
            firstRewardFailImpressionFlag.compareAndSet(false, true);
        }
    }

    public static void showInterAd(String adUrd, Activity activity, ShowListener showListener, String message, long time, String adType) {
        // Hands the unit id, activity and listener to the adapter, then records a stats event
        // tagged with the insert type plus the caller's type, message and time.
        KatAdALMaxAdapter.getInstance().loadFullScreen(adUrd, activity, showListener);
        AdStatsEvents.statsAdShowAgainWhenFailEvent("s_ad_type_insert", adUrd, adType, message, time);
    }

    public static void showRewardAd(String adUrd, Activity activity, AdEventCallback adEventCallback, String message, long time, String adType) {
        KatAdALMaxAdapter.getInstance().loadRewardVideo(adUrd, activity, adEventCallback);
        AdStatsEvents.statsAdShowAgainWhenFailEvent("s_ad_type_rewarded", adUrd, adType, message, time);
    }

    public static void setActivityState(int activityState) {
        adActivityState = activityState;
    }
}
