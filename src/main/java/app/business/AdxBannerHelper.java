/*
 * Routes banner show, hide, move and destroy calls to one of two channel helpers. Every call
 * checks ExtraAdxBannerHelperBy116012 first and then ExtraAdxBannerHelperBy116013, so the channel
 * used can change from one call to the next. When neither is enabled, every operation does
 * nothing. Each public operation catches its exceptions and reports them through ExceptionReporter
 * instead of throwing them. The static flags record whether a show was started and whether a
 * channel's init callback arrived. showAdxBanner reads bannerShowed to decide whether a hide call
 * is needed.
 */
package app.business;

import android.app.Activity;
import android.view.View;

import androidx.startup.blackswan.BlackSwanController;

import ad.callback.AdCallback;

import ad.channel.AdConfigListener;
import ad.channel.AdxBannerHelper2;

import ads.banner.ExtraAdxBannerHelperBy116012;
import ads.banner.ExtraAdxBannerHelperBy116013;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;

import diagnostics2.ExceptionReporter;

import org.cocos2dx.javascript.AppActivity;

/**
 * 优先使用116012广告商，116012不可用时使用116013。
 */
public abstract class AdxBannerHelper {

    public static volatile boolean bannerEnabled = false;

    /** 是否结束展示 */
    public static volatile boolean showFinished = false;
    /** Banner是否展示 */
    public static volatile boolean bannerShowed = false;

    /** 116012: 是否可用 */
    public static boolean isAdxSdkReady() {
        return ExtraAdxBannerHelperBy116012.isAdxBannerEnabled();
    }

    /** ADX是否已初始化，且116012、116013有一方可用 */
    public static boolean isAdxInitialized() {
        // Both parts are needed: if BlackSwanController.isInitADX is false, this returns false
        // even when both channels are enabled.
        return BlackSwanController.isInitADX && (isAdxSdkReady() || isOtherSdkReady());
    }

    /** 116013: 是否可用 */
    public static boolean isOtherSdkReady() {
        return ExtraAdxBannerHelperBy116013.isAdxBannerEnabled();
    }

    /**
     * Banner是否可见
     */
    public static boolean isBannerReady() {
        // Reads visibility only from the channel that wins by priority; when 116012 is enabled,
        // the 116013 helper is never asked, whatever its state.
        if (isAdxSdkReady()) {
            return ad.channel.AdxBannerHelper.getInstance().getVisibility() == View.VISIBLE;
        } else if (isOtherSdkReady()) {
            return AdxBannerHelper2.getInstance().getVisibility() == View.VISIBLE;
        } else {
            return false;
        }
    }

    /**
     * The 116012 helper takes the values through setBannerPosition and the 116013 helper through
     * setLocationAndMargin; the location and margin are passed on unchanged.
     */
    public static void setBannerLocation(WAdConfig.Banner.Location location, int marginInPx) {
        try {
            if (isAdxSdkReady()) {
                ad.channel.AdxBannerHelper.getInstance().setBannerPosition(location,marginInPx);
            } else if (isOtherSdkReady()) {
                AdxBannerHelper2.getInstance().setLocationAndMargin(location,marginInPx);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business/AdxBannerHelperBy116", "setBannerLocation");
            if(DebugFlags.isDebug){
                new StringBuilder().append("closeBanner error: ").append(e);
            }
        }
    }

    /**
     * Uses View.GONE, so the banner also gives up its layout space; openBanner restores it with
     * View.VISIBLE.
     */
    public static void closeBanner() {
        try {
            if (isAdxSdkReady()) {
                ad.channel.AdxBannerHelper.getInstance().setVisibility(View.GONE);
            } else if (isOtherSdkReady()) {
                AdxBannerHelper2.getInstance().setBannerVisibility(View.GONE);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business/AdxBannerHelperBy116", "closeBanner");
            if(DebugFlags.isDebug){
                new StringBuilder().append("closeBanner error: ").append(e);
            }
        }
    }

    public static void openBanner() {
        try {
            if (isAdxSdkReady()) {
                ad.channel.AdxBannerHelper.getInstance().setVisibility(View.VISIBLE);
            } else if (isOtherSdkReady()) {
                AdxBannerHelper2.getInstance().setBannerVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business/AdxBannerHelperBy116", "openBanner");
            if(DebugFlags.isDebug){
                new StringBuilder().append("openBanner error: ").append(e);
            }
        }
    }

    /**
     * Destroys the banner of only the channel with priority; if 116012 is enabled, a 116013 banner
     * is not destroyed.
     */
    public static void destroyBanner(Activity activity) {
        try {
            if (isAdxSdkReady()) {
                ad.channel.AdxBannerHelper.getInstance().destroy(activity);
            } else if (isOtherSdkReady()) {
                AdxBannerHelper2.getInstance().destroy(activity);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business/AdxBannerHelperBy116", "destroy");
            if(DebugFlags.isDebug){
                new StringBuilder().append("destroy error: ").append(e);
            }
        }
    }

    /**
     * 作为Banner展示显示前的结果回调
     */
    public static void showAdxBanner(final AppActivity activity, AdCallback callback, final AdConfigListener listener) {
        // Shows only when both AppActivity.isADShow and isBannerShow are true. In any other case
        // it hides, and only if bannerShowed was set before. For example, isADShow true,
        // isBannerShow false and bannerShowed false give no call at all.
        try {
            if(DebugFlags.isDebug){
                new StringBuilder().append("showAdxBanner isADShow: ").append(AppActivity.isADShow)
                        .append(",isBannerShow:").append(AppActivity.isBannerShow)
                        .append(",adxBannerShowed:").append(AdxBannerHelper.bannerShowed)
                        .append(",hasShowFinish: ").append(AdxBannerHelper.showFinished);
            }
            // 1. 优先有广告商A
            if (isAdxSdkReady()) {
                if(AppActivity.isADShow){
                    if (AppActivity.isBannerShow) {
                        // Set before the show request, so a later hide runs even if this show
                        // never reaches the screen.
                        AdxBannerHelper.bannerShowed = true;
                        // The anonymous listener wraps the caller's listener, forwards both
                        // callbacks, and allows a null listener.
                        ad.channel.AdxBannerHelper.getInstance().showAdxBannerForCount(activity, callback, new AdConfigListener() {
                            @Override
                            public void onAdConfigLoaded(WAdConfig adConfig) {
                                try {
                                    if(listener != null){
                                        listener.onAdConfigLoaded(adConfig);
                                    }
                                } catch (Exception e) {
                                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business/AdxBannerHelperBy116$1", "onAdxBannerAdRevenue");
                                }
                            }
                            @Override
                            public void onInitResult(boolean success) {
                                if(DebugFlags.isDebug){
                                    new StringBuilder().append("116012 showFinished canShowBanner: ").append(success);
                                }
                                // Set before the result is forwarded, so the caller's onInitResult
                                // already sees showFinished as true.
                                AdxBannerHelper.showFinished = true;
                                if(listener != null){
                                    listener.onInitResult(success); // 转发回调结果
                                }
                            }
                        });
                    } else {
                        // 隐藏banner时，若banner已经展示，执行close操作；其他情况，直接return
                        if (AdxBannerHelper.bannerShowed) {
                            ad.channel.AdxBannerHelper.getInstance().hidden();
                        }
                    }
                }else {
                    // 隐藏banner时，若banner已经展示，执行close操作；其他情况，直接return
                    if (AdxBannerHelper.bannerShowed) {
                        ad.channel.AdxBannerHelper.getInstance().hidden();
                    }
                }
            }
            // 2. 其次有广告商B？
            else if (isOtherSdkReady()) {
                if(AppActivity.isADShow){
                    if (AppActivity.isBannerShow) {
                        AdxBannerHelper.bannerShowed = true;
                        // The 116013 channel is started with showAdxBannerForDuration, while
                        // 116012 uses showAdxBannerForCount; the flag and listener handling is the
                        // same otherwise.
                        AdxBannerHelper2.getInstance().showAdxBannerForDuration(activity, callback, new AdConfigListener() {
                            @Override
                            public void onAdConfigLoaded(WAdConfig adConfig) {
                                try {
                                    if(listener != null){
                                        listener.onAdConfigLoaded(adConfig);
                                    }
                                } catch (Exception e) {
                                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business/AdxBannerHelperBy116$2", "onAdxBannerAdRevenue");
                                }
                            }
                            @Override
                            public void onInitResult(boolean success) {
                                if(DebugFlags.isDebug){
                                    new StringBuilder().append("116013 showFinished canShowBanner: ").append(success);
                                }
                                AdxBannerHelper.showFinished = true;
                                if(listener != null){
                                    listener.onInitResult(success); // 转发回调结果
                                }
                            }
                        });
                    } else {
                        // 隐藏banner时，若banner已经展示，执行close操作；其他情况，直接return
                        if (AdxBannerHelper.bannerShowed) {
                            AdxBannerHelper2.getInstance().hideBanner();
                        }
                    }
                }else {
                    // 隐藏banner时，若banner已经展示，执行close操作；其他情况，直接return
                    if (AdxBannerHelper.bannerShowed) {
                        AdxBannerHelper2.getInstance().hideBanner();
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business/AdxBannerHelperBy116", "showAdxBanner");
            if(DebugFlags.isDebug){
                new StringBuilder().append("showAdxBanner error: ").append(e);
            }
        }
    }
}
