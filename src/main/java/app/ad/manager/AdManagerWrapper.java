/*
 * Gives one read-only view over eight manager classes, four interstitial and four rewarded, whose
 * floor price and retry counter sit under different member names. The static lookup compares an ad
 * unit id with each manager singleton's own unit id in a fixed order and wraps the first match.
 * The two getters then dispatch on the wrapped object with instanceof. An unknown type, a null
 * manager or a caught exception all give 0, so a returned 0 may mean either a real value or no
 * value.
 */
package app.ad.manager;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.DebugFlags;

import diagnostics2.ExceptionReporter;

import app.ads.interstitial.FourOrnInterstitialManager;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;

import app.reward2.FourPaRewardAdMaxManager;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;

/**
 * 广告管理器包装类
 * 用于统一处理不同类型的广告管理器的逻辑
 */
public class AdManagerWrapper {
    /**
     * Typed as Object, so any instance is accepted; only the eight types checked below produce
     * values.
     */
    private final Object manager;

    public AdManagerWrapper(Object manager) {
        this.manager = manager;
    }

    /**
     * 获取走廊底部下限
     *
     * @return 走廊底部下限值
     */
    public double getCorridorFloor() {
        // A wrapper built around null answers 0 instead of throwing.
        if (manager == null) {
            if (DebugFlags.verboseLogging) {
            }
            return 0;
        }
        try {
            //获取corridorFloor
            if (manager instanceof OrnInterstitialAdMaxManager) {
                return ((OrnInterstitialAdMaxManager) manager).lastFloorPrice;
            } else if (manager instanceof TwoOrnInterstitialAdMaxManager) {
                return ((TwoOrnInterstitialAdMaxManager) manager).corridorFloor;
            } else if (manager instanceof OneOrnInterstitialAdMaxManager) {
                return ((OneOrnInterstitialAdMaxManager) manager).lastCorridorFloor;
            } else if (manager instanceof FourOrnInterstitialManager) {
                return ((FourOrnInterstitialManager) manager).floorEcpm;
            } else if (manager instanceof PaRewardAdMaxManager) {
                return ((PaRewardAdMaxManager) manager).floorEcpm;
            } else if (manager instanceof TwoPaRewardAdMaxManager) {
                return ((TwoPaRewardAdMaxManager) manager).lastCorridorFloor;
            } else if (manager instanceof MaxRewardAdManager) {
                return ((MaxRewardAdManager) manager).corridorFloor;
            }else if (manager instanceof FourPaRewardAdMaxManager) {
                // Of the eight types, only FourPaRewardAdMaxManager exposes its floor through a
                // method instead of a field.
                return ((FourPaRewardAdMaxManager) manager).getFloorPrice();
            }else {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("getCorridorFloor - 未知的manager类型: ")
                            .append(manager.getClass().getSimpleName());
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/almax/type/AdManagerWrapper","getCorridorFloor");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getCorridorFloor异常 - manager: ")
                        .append(manager.getClass().getSimpleName()).append(", error: ").append(e.getMessage());
            }
        }
        // Reached for an unknown type or after a caught exception.
        return 0;
    }

    /**
     * 获取重试次数
     *
     * @return 重试次数
     */
    public int getRetryCount() {
        if (manager == null) {
            if (DebugFlags.verboseLogging) {
            }
            return 0;
        }
        try {
            if (manager instanceof OrnInterstitialAdMaxManager) {
                // Each type names its retry accessor differently (getRetryCount, getRetryAttempt,
                // getRetryCount4), which is why the dispatch is repeated here.
                return ((OrnInterstitialAdMaxManager) manager).getRetryCount();
            } else if (manager instanceof TwoOrnInterstitialAdMaxManager) {
                return ((TwoOrnInterstitialAdMaxManager) manager).getRetryAttempt();
            } else if (manager instanceof OneOrnInterstitialAdMaxManager) {
                return ((OneOrnInterstitialAdMaxManager) manager).getRetryCount();
            } else if (manager instanceof FourOrnInterstitialManager) {
                return ((FourOrnInterstitialManager) manager).getRetryAttempt();
            } else if (manager instanceof PaRewardAdMaxManager) {
                return ((PaRewardAdMaxManager) manager).getRetryCount4();
            } else if (manager instanceof TwoPaRewardAdMaxManager) {
                return ((TwoPaRewardAdMaxManager) manager).getRetryCount();
            } else if (manager instanceof MaxRewardAdManager) {
                return ((MaxRewardAdManager) manager).getRetryCount();
            }else if (manager instanceof FourPaRewardAdMaxManager) {
                return ((FourPaRewardAdMaxManager) manager).getRetryCount();
            }else {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("getRetryCount - 未知的manager类型: ")
                            .append(manager.getClass().getSimpleName());
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/almax/type/AdManagerWrapper","getRetryCount");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getRetryCount异常 - manager: ").append(manager.getClass().getSimpleName())
                        .append(", error: ").append(e.getMessage());
            }
        }
        return 0;
    }

    /**
     * 根据广告ID获取对应的管理器包装类
     *
     * @param adUnitId 广告单元ID
     * @return 对应的管理器包装类，如果找不到则返回null
     */
    public static AdManagerWrapper getManagerWrapperByUnitId(String adUnitId) {
        // A null or empty id returns null before any singleton is touched.
        if (TextUtils.isEmpty(adUnitId)) {
            if (DebugFlags.verboseLogging) {
            }
            return null;
        }
        try {
            //插屏
            OrnInterstitialAdMaxManager ornInterstitial = OrnInterstitialAdMaxManager.getInstance();
            if (ornInterstitial != null && TextUtils.equals(adUnitId, ornInterstitial.getAdUnitId())) {
                return new AdManagerWrapper(ornInterstitial);
            }
            TwoOrnInterstitialAdMaxManager twoOrnInterstitial = TwoOrnInterstitialAdMaxManager.getInstance();
            if (twoOrnInterstitial != null && TextUtils.equals(adUnitId, twoOrnInterstitial.getAdUnitId())) {
                return new AdManagerWrapper(twoOrnInterstitial);
            }
            OneOrnInterstitialAdMaxManager oneOrnInterstitial = OneOrnInterstitialAdMaxManager.getInstance();
            if (oneOrnInterstitial != null && TextUtils.equals(adUnitId, oneOrnInterstitial.getAdUnitId())) {
                return new AdManagerWrapper(oneOrnInterstitial);
            }
            FourOrnInterstitialManager fourOrnInterstitial = FourOrnInterstitialManager.getInstance();
            if (fourOrnInterstitial != null && TextUtils.equals(adUnitId, fourOrnInterstitial.getAdUnitId())) {
                return new AdManagerWrapper(fourOrnInterstitial);
            }
            //激励广告
            PaRewardAdMaxManager paRewardAd = PaRewardAdMaxManager.getInstance();
            if (paRewardAd != null && TextUtils.equals(adUnitId, paRewardAd.getAdUnitId())) {
                return new AdManagerWrapper(paRewardAd);
            }
            TwoPaRewardAdMaxManager twoPaRewardAd = TwoPaRewardAdMaxManager.getInstance();
            if (twoPaRewardAd != null && TextUtils.equals(adUnitId, twoPaRewardAd.getAdUnitId())) {
                return new AdManagerWrapper(twoPaRewardAd);
            }
            MaxRewardAdManager maxRewardAd = MaxRewardAdManager.getInstance();
            if (maxRewardAd != null && TextUtils.equals(adUnitId, maxRewardAd.getAdUnitId())) {
                return new AdManagerWrapper(maxRewardAd);
            }
            FourPaRewardAdMaxManager fourPaRewardAd = FourPaRewardAdMaxManager.getInstance();
            if (fourPaRewardAd != null && TextUtils.equals(adUnitId, fourPaRewardAd.getAdUnitId())) {
                return new AdManagerWrapper(fourPaRewardAd);
            }


            // Reached only when no singleton's unit id matched; the method then returns null.
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("getManagerWrapperByUnitId - 未找到匹配的manager, unitId: ")
                        .append(adUnitId);
            }
        } catch (Exception e) {
            // An exception from any getInstance or getAdUnitId call is reported and also results
            // in null.
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/almax/type/AdManagerWrapper", "getManagerWrapperByUnitId");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getManagerWrapperByUnitId异常 - unitId: ").append(adUnitId)
                        .append(", error: ").append(e.getMessage());
            }
        }
        return null;
    }
}
