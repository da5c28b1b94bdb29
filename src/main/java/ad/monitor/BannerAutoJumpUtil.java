/*
 * Decides whether an activity launch that happens while a banner ad is showing follows a real tap
 * on that banner, and reports launches that do not. recordTouchEvent stores the last touch-up
 * position and times on TalneTixController, and checkJumpAction later compares them with the
 * on-screen bounds of the visible banner view and with the shown banner's ad config.
 * checkJumpAction returns false only when the launch is judged to be unprompted and the experiment
 * flag asks for interception; otherwise it returns true. A report built by buildAndUploadEvent is
 * scheduled one second after each judged launch. The touch state lives on the controller
 * singleton, so recordTouchEvent must run before checkJumpAction for the timing checks to mean
 * anything.
 */
package ad.monitor;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import diagnostics2.ExceptionReporter;

import com.fenletra.sdk.TalneTixManager;
import com.fenletra.sdk.analysis.AdqJsonBuilder;
import com.fenletra.sdk.analysis.AdqKeyCommonType;
import com.fenletra.sdk.common.sdk.JsonBuilder;
import com.fenletra.sdk.common.wadconfig.AdqWAdConfig;
import com.applovin.mediation.ads.MaxAdView;
import com.zaldetec.juggle.ad.almax.type.banner.DeBannerAdAdapter;
import com.zaldetec.juggle.ad.almax.type.banner.MaxBannerAdAdapter;
import com.zaldetec.juggle.common.utils.ReflectionUtils;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;

import app.abtest.TalneTix31BannerJumpAbHelper;
import app.abtest.TalneTix38BannerAutoJumpHelper;
import app.support.AdqUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DemokApplication;
import org.json.JSONObject;

public abstract class BannerAutoJumpUtil {
    private static final ArrayList whiteList = new ArrayList(ListUtils.toList("www.youtube.com", "www.facebook.com", "www.tiktok.com", "x.com", "discord.gg", "promo-link.example", "www.gamemaker.example", "gamemaker.example"));

    /**
     * Wraps findVisibleMaxAdView so that any exception is reported and turns into a null result;
     * callers treat null as "no banner on screen".
     */
    public static View getMaxView() {
        MaxAdView maxAdView = null;
        try {
            maxAdView = findVisibleMaxAdView();
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/ad/BannerAutoJumpUtil", "getMaxView");
            e.printStackTrace();
        }
        return maxAdView;
    }

    /**
     * The DeBannerAdAdapter view is preferred, and the MaxBannerAdAdapter view is used only when
     * the first is missing or not VISIBLE. A view that is INVISIBLE or GONE counts as absent.
     */
    private static MaxAdView findVisibleMaxAdView() {
        MaxAdView maxAdView = DeBannerAdAdapter.getInstance().getAdView();
        if (maxAdView != null && maxAdView.getVisibility() == View.VISIBLE) {
            return maxAdView;
        }
        MaxAdView maxAdView2 = MaxBannerAdAdapter.getInstance().getAdView();
        if (maxAdView2 != null && maxAdView2.getVisibility() == View.VISIBLE) {
            return maxAdView2;
        }
        return null;
    }

    /**
     * Builds the hit-test record that checkJumpAction reads back through optInt and optBoolean, so
     * the key names here must match those reads. If an exception is thrown partway, the builder is
     * still returned with whatever keys were already put.
     */
    public static JsonBuilder buildClickBannerViewJson(View bannerView, long diffTime) {
        JsonBuilder clickBannerViewJsonBuilder = AdqJsonBuilder.getJsonBuilder();
        try {
            int[] position = new int[2];
            bannerView.getLocationOnScreen(position);
            int viewX = position[0];
            int viewY = position[1];
            int viewWidth = bannerView.getWidth();
            int viewHeight = bannerView.getHeight();
            float lastX = TalneTixController.getInstance().touchX;
            float lastY = TalneTixController.getInstance().touchY;
            new StringBuilder().append("testLinkAction: diffTime=").append(diffTime)
                    .append(", lastX=").append(lastX).append(", lastY=").append(lastY)
                    .append(", viewX=").append(viewX).append(", viewY=").append(viewY)
                    .append(", viewWidth=").append(viewWidth).append(", viewHeight=").append(viewHeight);

            clickBannerViewJsonBuilder.put("lastX", lastX);
            clickBannerViewJsonBuilder.put("lastY", lastY);
            clickBannerViewJsonBuilder.put("viewX", viewX);
            clickBannerViewJsonBuilder.put("viewY", viewY);
            clickBannerViewJsonBuilder.put("viewWidth", viewWidth);
            clickBannerViewJsonBuilder.put("viewHeight", viewHeight);

            // A width or height of zero means the view has not been laid out; checkJumpAction lets
            // the launch through in that case.
            boolean isNormalView = viewWidth > 0 && viewHeight > 0;
            // Bounds are strict on every side. For a view at (0, 1800) sized 1080x150, a touch at
            // (540, 1850) counts as a hit, while a touch at x=0 or y=1950 does not.
            boolean isClickBannerView = lastX > viewX && lastX < viewX + viewWidth && lastY > viewY && lastY < viewY + viewHeight;
            clickBannerViewJsonBuilder.put("isNormalView", isNormalView);
            clickBannerViewJsonBuilder.put("isClickBannerView", isClickBannerView);
            new StringBuilder().append("isClickBannerView: isNormalView=").append(isNormalView)
                    .append(", isClickBannerView=").append(isClickBannerView);
            // Overwrites the raw hit result put two lines above, so the stored flag is true only
            // for a laid-out view that was hit.
            clickBannerViewJsonBuilder.put("isClickBannerView", isNormalView && isClickBannerView);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/ad/BannerAutoJumpUtil", "clickBannerViewJsonBuilder");
            e.printStackTrace();
        }
        return clickBannerViewJsonBuilder;
    }

    /**
     * Touches are ignored unless AppActivity is on top, so a stale touch from another screen is
     * never paired with a later banner launch.
     */
    public static void recordTouchEvent(MotionEvent event) {
        if (!AppActivity.isTopForAppActivity) {
            return;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only ACTION_UP is kept. touchDownTime takes wall-clock time and touchUpTime takes
            // elapsedRealtime, and checkJumpAction subtracts each from the matching clock.
            TalneTixController.getInstance().touchX = event.getX();
            TalneTixController.getInstance().touchY = event.getY();
            TalneTixController.getInstance().touchDownTime = System.currentTimeMillis();
            TalneTixController.getInstance().touchUpTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Master switch read first by isBannerJumpActive; while it is false, checkJumpAction returns
     * true before any inspection.
     */
    private static boolean isBannerJumpEnabled() {
        return TalneTix31BannerJumpAbHelper.enableFlag;
    }

    /**
     * Separate from the master switch, this flag alone decides whether an unprompted launch is
     * actually refused or only reported.
     */
    private static boolean isInExperimentGroup() {
        return TalneTix31BannerJumpAbHelper.isEnabled;
    }

    /**
     * Compares adCreateId between the shown-banner and clicked-banner configs; the result is false
     * if either config or the first id is null.
     */
    private static boolean isSameAdCreateId() {
        AdqWAdConfig clickConfig = TalneTixController.getInstance().getShowBannerWAdConfig();
        AdqWAdConfig showConfig = TalneTixController.getInstance().getClickBannerWAdConfig();
        if (clickConfig != null && showConfig != null) {
            String showAdCreateId = clickConfig.adCreateId;
            if (showAdCreateId != null && showAdCreateId.equals(showConfig.adCreateId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for a null intent, a URI without a host, or an empty host. Any exception is
     * reported and also gives false.
     */
    private static boolean isWhiteList(Intent intent) {
        if (intent != null) {
            try {
                Uri uri = intent.getData();
                if (uri != null) {
                    String host = uri.getHost();
                    if (!TextUtils.isEmpty(host)) {
                        if (whiteList.contains(host) || TalneTix31BannerJumpAbHelper.whiteList.contains(host)) {
                            new StringBuilder().append("BannerAutoJumpUtil [[in]] isWhiteList: host=").append(host).append(", uri=").append(uri);
                            return true;
                        } else {
                            new StringBuilder().append("BannerAutoJumpUtil [[not in]] isWhiteList: host=").append(host).append(", uri=").append(uri);
                        }
                    }
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/ad/BannerAutoJumpUtil", "isWhiteList");
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The checks run in order: feature gate, shown-banner config, intent inspection, view size,
     * allowed host, then recent tap. Every early exit returns true, and the method returns false
     * only at the end when isInExperimentGroup is true.
     */
    public static boolean checkJumpAction(Intent intent, Bundle options, Class<?> cls) {
        new StringBuilder().append("jumpAction: cls=").append(cls);
        // Both clocks are sampled before any work so the later "after" samples can measure how
        // long this method took.
        long currentTime = System.currentTimeMillis();
        long currentElapsedRealtime = SystemClock.elapsedRealtime();

        if (!isBannerJumpActive()) {
            return true;
        }

        // Without a shown-banner config there is nothing to attribute the launch to, so it is let
        // through.
        AdqWAdConfig clickConfig = TalneTixController.getInstance().getShowBannerWAdConfig();
        if (clickConfig == null) {
            return true;
        }

        String url = "";
        String networkName = clickConfig.networkName;
        if (intent != null) {
            try {
                Uri uri = intent.getData();
                if (uri != null) {
                    url = uri.toString();
                }
                // A chooser-style launch carries its target as EXTRA_INTENT; when that inner
                // intent has non-empty EXTRA_TEXT, the launch is let through immediately.
                if (TextUtils.isEmpty(url)) {
                    Intent testLinkIntent = (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT);
                    if (testLinkIntent != null) {
                        url = testLinkIntent.getStringExtra(Intent.EXTRA_TEXT);
                        if (!TextUtils.isEmpty(url)) {
                            return true;
                        }
                    }
                }
                // A non-empty "type" extra lets the launch through unless it equals "testBaidu",
                // which falls through to the banner checks.
                String type = intent.getStringExtra("type");
                if (!TextUtils.isEmpty(type)) {
                    if (type.equals("testBaidu")) {
                    } else {
                        return true;
                    }
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/ad/BannerAutoJumpUtil", "jumpAction");
                e.printStackTrace();
            }
        }

        // For networks whose name contains "google", the link is read from the ad overlay extras
        // when the intent has no data URI.
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(networkName) && networkName.toLowerCase().contains("google")) {
            url = getGoogleLinkUrl(intent);
        }

        if (TextUtils.isEmpty(url) && intent != null) {
            try {
                ComponentName componentName = intent.getComponent();
                // An explicit component with no URL marks an in-app launch, so it is let through;
                // the class name is also assigned to url as a side effect of the condition.
                if (componentName != null && (url = componentName.getClassName()) != null && !TextUtils.isEmpty(url)) {
                    new StringBuilder().append("jumpAction: 当前是组件名，不拦截！url=").append(url);
                    return true;
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/ad/BannerAutoJumpUtil", "jumpAction");
                e.printStackTrace();
            }
        }

        // If no visible banner is found, everything below is skipped and the final return true
        // applies.
        String className = cls.getSimpleName();
        View maxView = getMaxView();
        if (maxView != null) {
            try {
                long touchDownTime = TalneTixController.getInstance().touchDownTime;
                long touchUpTime = TalneTixController.getInstance().touchUpTime;
                // diffTime uses wall-clock time and diffTimeElapsedRealtime uses the monotonic
                // clock, so the report can show both when the wall clock jumps.
                long diffTime = currentTime - touchDownTime;
                long diffTimeElapsedRealtime = currentElapsedRealtime - touchUpTime;
                JsonBuilder clickBannerViewJsonBuilder = buildClickBannerViewJson(maxView, diffTime);
                JSONObject clickBannerViewJson = clickBannerViewJsonBuilder.builder();

                try {
                    int viewWidth = clickBannerViewJson.optInt("viewWidth");
                    int viewHeight = clickBannerViewJson.optInt("viewHeight");
                    // Zero is also what optInt returns for a missing key, so a builder that failed
                    // before putting the sizes lets the launch through as well.
                    if (viewWidth == 0 || viewHeight == 0) {
                        new StringBuilder().append("jumpAction: 获取 View 的宽高异常，不拦截该信息，正常跳转：").append("viewWidth=").append(viewWidth).append(", ").append("viewHeight=").append(viewHeight);
                        return true;
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/ad/BannerAutoJumpUtil", "jumpAction");
                    e.printStackTrace();
                }

                // Allowed hosts are let through before any timing check or report.
                if (isWhiteList(intent)) {
                    return true;
                }

                String action = "";
                String jumpComponentClassName = "";
                if (intent != null) {
                    action = intent.getAction();
                    ComponentName componentName = intent.getComponent();
                    if (componentName != null) {
                        jumpComponentClassName = componentName.getClassName();
                    }
                }

                // These second samples, minus the first ones, give the preparation cost reported
                // as preparationCaseFinish.
                long currentTimeAfter = System.currentTimeMillis();
                long currentElapsedRealtimeAfter = SystemClock.elapsedRealtime();
                long preparationCaseFinish = currentTimeAfter - currentTime;
                long preparationCaseFinishForElapsedRealtime = currentElapsedRealtimeAfter - currentElapsedRealtime;

                // A launch counts as user-driven only if both conditions hold. For example, with a
                // delay of 1000 ms and a touch 300 ms ago inside the banner, it passes; a touch
                // 1500 ms ago or outside the bounds falls through to be reported.
                if (diffTime < TalneTix38BannerAutoJumpHelper.getInstance().getDelayTime() && clickBannerViewJson.optBoolean("isClickBannerView")) {
                    new StringBuilder().append("testLinkAction: 点击过，是正常跳转")
                            .append(", diffTime=").append(diffTime)
                            .append(", actionInfo=").append(action)
                            .append(", jumpComponentClassName=").append(jumpComponentClassName);
                    return true;
                }

                // Past this point every launch is reported, and this flag decides whether it is
                // also refused.
                boolean isInterruptBannerAutoJump = isInExperimentGroup();
                if (!isInterruptBannerAutoJump) {
                    new StringBuilder().append("isInterruptBannerAutoJump: 不拦截哦！在白名单或者原因是：").append("isHitExperimentalGroup=").append(isInExperimentGroup());
                }

                // The lambda below can capture only effectively final locals; url, action and
                // jumpComponentClassName are reassigned above, so copies are taken.
                long finalCurrentTime = currentTime;
                long finalTouchDownTime = touchDownTime;
                long finalTouchUpTime = touchUpTime;
                long finalDiffTime = diffTime;
                long finalDiffTimeElapsedRealtime = diffTimeElapsedRealtime;
                long finalPreparationCaseFinish = preparationCaseFinish;
                long finalPreparationCaseFinishForElapsedRealtime = preparationCaseFinishForElapsedRealtime;
                long finalCurrentTimeAfter = currentTimeAfter;
                long finalCurrentElapsedRealtimeAfter = currentElapsedRealtimeAfter;
                AdqWAdConfig finalClickConfig = clickConfig;
                JsonBuilder finalClickBannerViewJsonBuilder = clickBannerViewJsonBuilder;
                String finalUrl = url;
                String finalClassName = className;
                long finalCurrentElapsedRealtime = currentElapsedRealtime;
                boolean finalIsInterruptBannerAutoJump = isInterruptBannerAutoJump;
                String finalAction = action;
                String finalJumpComponentClassName = jumpComponentClassName;

                // Report the jump one second later, once the app's foreground state has settled
                ThreadPoolManager.getInstance().schedule(() -> {
                    buildAndUploadEvent(finalAction, finalCurrentTime, finalTouchDownTime, finalTouchUpTime, finalDiffTime, finalDiffTimeElapsedRealtime, finalPreparationCaseFinish, finalPreparationCaseFinishForElapsedRealtime,
                            finalCurrentTimeAfter, finalCurrentElapsedRealtimeAfter, finalClickConfig, finalClickBannerViewJsonBuilder, finalUrl, finalClassName, finalCurrentElapsedRealtime, finalIsInterruptBannerAutoJump, finalJumpComponentClassName);
                }, 1000, TimeUnit.MILLISECONDS);

                // Informs the experiment helper of the outcome at once, while the report goes out
                // only after the one-second delay.
                if (TalneTix31BannerJumpAbHelper.enableFlag) {
                    TalneTix31BannerJumpAbHelper.getInstance().onAdQInterveneExecuteFinish(AdqJsonBuilder.getJsonBuilder(clickConfig), isInterruptBannerAutoJump);
                }

                // This is the only place the method can return false.
                return !isInterruptBannerAutoJump;
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/ad/BannerAutoJumpUtil", "jumpAction");
                e.printStackTrace();
            }
        }

        // Reached when there is no visible banner, or when an exception in the banner block
        // skipped its returns; either way the launch proceeds.
        return true;
    }

    /**
     * Runs on the thread pool one second after checkJumpAction, so the foreground state and top
     * activity it reads reflect the moment of running, not the moment of the launch.
     */
    private static void buildAndUploadEvent(String action, long currentTime, long touchDownTime, long touchUpTime, long diffTime, long diffTimeElapsedRealtime, long preparationCaseFinish, long preparationCaseFinishForElapsedRealtime, long currentTimeAfter, long currentElapsedRealtimeAfter, AdqWAdConfig clickConfig, JsonBuilder clickBannerViewJsonBuilder, String url, String className, long currentElapsedRealtime, boolean isInterruptBannerAutoJump, String jumpComponentClassName) {
        String appTopClassName = "";
        // The top activity is looked up only while the app is in the foreground; otherwise
        // appTopClassName stays empty.
        boolean isAppInFront = DemokApplication.isInForeground();
        if (isAppInFront) {
            Activity lastStartedActiviy = ((DemokApplication) DemokApplication.appContext).getTopActivity();
            if (lastStartedActiviy != null) {
                ComponentName componentName = lastStartedActiviy.getComponentName();
                if (componentName != null) {
                    appTopClassName = componentName.getClassName();
                }
            }
        }
        // Evaluated at report time, so a click config stored during the delay can change this
        // flag.
        boolean isShowBannerViewClick = isSameAdCreateId();
        new StringBuilder().append("testLinkAction: 延迟 1s 后的打点信息, action=").append(action)
                .append(", isAppInFront=").append(isAppInFront)
                .append(", currentTime=").append(currentTime)
                .append(", lastTouchTime=").append(touchDownTime)
                .append(", lastTouchElapsedRealtime=").append(touchUpTime)
                .append(", diffTime=").append(diffTime)
                .append(", diffTimeElapsedRealtime=").append(diffTimeElapsedRealtime)
                .append(", preparationCaseFinish=").append(preparationCaseFinish)
                .append(", preparationCaseFinishForElapsedRealtime=").append(preparationCaseFinishForElapsedRealtime)
                .append(", diffTimeForCostTimeAfter=").append(currentTimeAfter)
                .append(", diffTimeForCostTimeAfterForElapsedRealtime=").append(currentElapsedRealtimeAfter)
                .append(", appTopClassName=").append(appTopClassName);

        // The common part describes the ad itself, taken from the shown-banner config together
        // with the mediation platform.
        JsonBuilder common = AdqJsonBuilder.getJsonBuilder(clickConfig);
        common.put("platformType", DemokApplication.pendingInfo);
        common.put("adUnitId", clickConfig.adUnitId);
        common.put("networkPlacement", clickConfig.networkPlacement);
        common.put("adRevenue", clickConfig.adRevenue);
        common.put("adCreateReviewId", clickConfig.adCreateReviewId);
        common.put("adCreateId", clickConfig.adCreateId);
        common.put("adxDspName", clickConfig.adxDspName);

        // Adds to the same builder created in checkJumpAction, so the hit-test keys and the timing
        // keys go out together as one extra payload.
        JsonBuilder extra = clickBannerViewJsonBuilder;
        extra.put("url", url);
        extra.put("clsName", className);
        extra.put("currentTime", currentTime);
        extra.put("currentElapsedRealtime", currentElapsedRealtime);
        extra.put("lastTouchTime", touchDownTime);
        extra.put("lastTouchElapsedRealtime", touchUpTime);
        extra.put("diffTime", diffTime);
        extra.put("diffTimeElapsedRealtime", diffTimeElapsedRealtime);
        extra.put("preparationCaseFinish", preparationCaseFinish);
        extra.put("preparationCaseFinishForElapsedRealtime", preparationCaseFinishForElapsedRealtime);
        extra.put("diffTimeForCostTimeAfter", currentTimeAfter);
        extra.put("diffTimeForCostTimeAfterForElapsedRealtime", currentElapsedRealtimeAfter);
        extra.put("isInterruptBannerAutoJump", isInterruptBannerAutoJump);
        extra.put("isAppInFront", isAppInFront);
        extra.put("action", action);
        extra.put("jumpComponentClassName", jumpComponentClassName);
        extra.put("appTopClassName", appTopClassName);
        extra.put("isShowBannerViewClick", isShowBannerViewClick);

        // The event name depends only on the interception flag; both names share the
        // ADQ_BANNER_AUTO_JUMP type code.
        String event = isInterruptBannerAutoJump ? "s_ad_banner_auto_jump_blocked" : "s_ad_banner_auto_jump";
        AdqKeyCommonType typeKey = AdqKeyCommonType.ADQ_BANNER_AUTO_JUMP;
        // Tags the common payload with the type code before it is serialized, so this call must
        // precede common.builder().
        AdqUtils.putSAdMsg(common, String.valueOf(typeKey.getCode()));
        TalneTixManager.getInstance().uploadAdqCommonEvent(typeKey, event, url, common.builder().toString(), extra.builder().toString());
    }

    /**
     * Public entry that reports synchronously, without the one-second delay or the foreground
     * timing that checkJumpAction's scheduled call has.
     */
    public static void reportAutoJumpEvent(String action, long currentTime, long touchDownTime, long touchUpTime, long diffTime, long diffTimeElapsedRealtime, long preparationCaseFinish, long preparationCaseFinishForElapsedRealtime, long currentTimeAfter, long currentElapsedRealtimeAfter, AdqWAdConfig clickConfig, JsonBuilder clickBannerViewJsonBuilder, String url, String className, long currentElapsedRealtime, boolean isInterruptBannerAutoJump, String jumpComponentClassName) {
        buildAndUploadEvent(action, currentTime, touchDownTime, touchUpTime, diffTime, diffTimeElapsedRealtime, preparationCaseFinish, preparationCaseFinishForElapsedRealtime, currentTimeAfter, currentElapsedRealtimeAfter, clickConfig, clickBannerViewJsonBuilder, url, className, currentElapsedRealtime, isInterruptBannerAutoJump, jumpComponentClassName);
    }

    /**
     * Returns an empty string when the extras, the nested bundle or the parcelable is missing, and
     * also when reflection throws, since the exception is caught here and not reported.
     */
    private static String getGoogleLinkUrl(Intent intent) {
        String url = "";
        try {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                Bundle bundle = extras.getBundle("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo");
                if (bundle != null) {
                    Parcelable adOverlayInfo = bundle.getParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo");
                    if (adOverlayInfo != null) {
                        // Reads the field "b" twice by reflection to reach the link value
                        Object outerValue = ReflectionUtils.on(adOverlayInfo).field("b").get();
                        Object innerValue = ReflectionUtils.on(outerValue).field("b").get();
                        // String.valueOf turns whatever object the second field holds into its
                        // string form.
                        url = String.valueOf(innerValue);
                    }
                }
            }
        } catch (Exception e) {
            new StringBuilder().append("startActivity: getGoogleLinkUrl Exception=").append(e.getMessage());
        }
        return url;
    }

    /**
     * Because of short-circuit evaluation, getMaxView is reached only when all cheaper flags pass:
     * the feature is enabled, no interstitial or rewarded ad is showing, AppActivity is on top,
     * and the platform equals "max".
     */
    public static boolean isBannerJumpActive() {
        return isBannerJumpEnabled()
                && !TalneTixController.getInstance().isShowAdForInterstitialOrReward()
                && AppActivity.isTopForAppActivity
                && "max".equals(DemokApplication.pendingInfo)
                && getMaxView() != null;
    }

}
