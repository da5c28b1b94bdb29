/*
 * Collects the ad managers that currently report a ready ad and pairs each with a revenue figure.
 * It sorts those pairs so the highest figure comes first, and a caller then shows the chosen entry
 * through CompareAd. getSortedInsertAds covers three interstitial singletons and
 * getSortedRewardAds covers three rewarded singletons. Each skips a manager whose getInstance
 * returns null or that is not ready. CompareAd keeps the manager as a plain Object and later
 * branches on its runtime class to pick an AdMediationContext show call, with AdSdkFacade as the
 * fallback.
 */
package ad.banner;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;

import ad.almax.mediation.KatAdALMaxAdapter;
import ad.mediation.AdMediationContext;
import ad2.AdSdkFacade;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import app.reward2.AdEventCallback;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;
import com.zaldetec.juggle.common.utils.DebugFlags;
import diagnostics2.ExceptionReporter;

public abstract class CompareAdHelper {

    /**
     * 在插屏广告中进行排序，找出Ecpm最高的插屏广告
     */
    public static ArrayList getSortedInsertAds() {
        // The list can come back empty when no manager is ready, so a caller must check its size
        // before taking index 0 as the best ad.
        ArrayList compareAds = new ArrayList();

        TwoOrnInterstitialAdMaxManager twoOrnAdManager = TwoOrnInterstitialAdMaxManager.getInstance();
        if (twoOrnAdManager != null && twoOrnAdManager.isAdReady()) {
            // Each manager supplies its value through a different getter (getEcpm, getRevenueEcpm,
            // getRevenueCents). The values are compared as raw doubles with no conversion, so the
            // order reflects them exactly as the managers return them.
            compareAds.add(new CompareAd(twoOrnAdManager, twoOrnAdManager.getEcpm()));
        }

        OneOrnInterstitialAdMaxManager orn6InterstitialAdMaxManager = OneOrnInterstitialAdMaxManager.getInstance();
        if (orn6InterstitialAdMaxManager != null && orn6InterstitialAdMaxManager.isAdReady()) {
            compareAds.add(new CompareAd(orn6InterstitialAdMaxManager, orn6InterstitialAdMaxManager.getRevenueEcpm()));
        }

        OrnInterstitialAdMaxManager ornInterstitialAdMaxManager = OrnInterstitialAdMaxManager.getInstance();
        if (ornInterstitialAdMaxManager != null && ornInterstitialAdMaxManager.isAdReady()) {
            compareAds.add(new CompareAd(ornInterstitialAdMaxManager, ornInterstitialAdMaxManager.getRevenueCents()));
        }

        // An empty or one-entry list is left as is. Collections.sort is stable, so equal values
        // keep insertion order: TwoOrn, then OneOrn, then Orn. Example: values 1.2, 3.5 and 0.8
        // come out as 3.5, 1.2, 0.8.
        if (compareAds.size() > 1) {
            Collections.sort(compareAds);
        }

        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder("getSortedCompareInsertAds").append(" - 插屏广告排序结果, 总数: ").append(compareAds.size());
            for (int i = 0; i < compareAds.size(); i++) {
                StringBuilder appendResult = new StringBuilder("  插屏索引").append(i).append(": ").append(((CompareAd) compareAds.get(i)).toString());
            }
        }

        return compareAds;
    }

    /**
     * 在激励广告中进行排序，找出Ecpm最高的激励广告
     */
    public static ArrayList getSortedRewardAds() {
        // Follows the same ready-check and pairing pattern as the interstitial list, using each
        // rewarded manager's own revenue getter.
        ArrayList compareAds = new ArrayList();
        TwoPaRewardAdMaxManager twoRewardAdManager = TwoPaRewardAdMaxManager.getInstance();
        if (twoRewardAdManager != null && twoRewardAdManager.isAdReady()) {
            compareAds.add(new CompareAd(twoRewardAdManager, twoRewardAdManager.getAdRevenue()));
        }

        MaxRewardAdManager oneRewardAdManager = MaxRewardAdManager.getInstance();
        if (oneRewardAdManager != null && oneRewardAdManager.isAdReady()) {
            compareAds.add(new CompareAd(oneRewardAdManager, oneRewardAdManager.getRevenue()));
        }

        PaRewardAdMaxManager rewardAdMaxManager = PaRewardAdMaxManager.getInstance();
        if (rewardAdMaxManager != null && rewardAdMaxManager.isAdReady()) {
            compareAds.add(new CompareAd(rewardAdMaxManager, rewardAdMaxManager.getRevenueEcpm()));
        }

        // Descending order again. Ties keep the insertion order TwoPa, Max, Pa, because the sort
        // is stable.
        if (compareAds.size() > 1) {
            Collections.sort(compareAds);
        }

        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder("getSortedCompareRewardAds").append(" - 激励广告排序结果, 总数: ").append(compareAds.size());
            for (int i = 0; i < compareAds.size(); i++) {
                StringBuilder appendResult = new StringBuilder("  激励索引").append(i).append(": ").append(((CompareAd) compareAds.get(i)).toString());
            }
        }
        return compareAds;
    }

    /**
     * 对比广告类，用于保存广告管理器和Ecpm，并进行排序
     */
    public static class CompareAd implements Comparable {
        /**
         * The sort key, fixed at construction. compareByEcpm reads it through getEcpm.
         */
        double ecpm;
        /**
         * Typed as Object so one class can carry either an interstitial or a rewarded manager. Its
         * runtime class drives showInsertAd, showRewardAd and getNetworkName.
         */
        Object adManager;

        public CompareAd(Object adManager, double ecpm) {
            this.adManager = adManager;
            this.ecpm = ecpm;
        }

        public double getEcpm() {
            return ecpm;
        }

        /**
         * Dispatches on the manager's class to the matching AdMediationContext call. A null
         * manager, a null activity or an unmatched class all fall through to
         * AdSdkFacade.InterstitialAds.showAllInterstitial
         */
        public void showInsertAd(final Activity activity, final String scene, final ShowListener showListener) {
            // Before handing over to showAllInterstitial, the fallback sets the static flag
            // consentGranted on KatAdALMaxAdapter.
            if (adManager == null || activity == null) {
                if (DebugFlags.verboseLogging) {
                    StringBuilder appendResult = new StringBuilder("show - 参数为null: manager=").append(adManager).append(", activity=").append(
                            activity);
                }
                KatAdALMaxAdapter.consentGranted = true;
                AdSdkFacade.InterstitialAds.showAllInterstitial(scene, activity, showListener);
                return;
            }

            // Only scene, activity and listener are forwarded; the manager object itself is never
            // passed. Its class just selects which AdMediationContext method runs.
            if (adManager instanceof OrnInterstitialAdMaxManager) {
                AdMediationContext.getInstance()
                                  .showInterstitialByScene(scene,
                                                           activity,
                                                           showListener);
            } else if (adManager instanceof TwoOrnInterstitialAdMaxManager) {
                AdMediationContext.getInstance()
                                  .showInterstitialSceneAlt(scene,
                                                            activity,
                                                            showListener);
            } else if (adManager instanceof OneOrnInterstitialAdMaxManager) {
                AdMediationContext.getInstance()
                                  .showInterstitialScene(scene,
                                                         activity,
                                                         showListener);
            } else {
                // Also reached when showInsertAd is called on an entry built by
                // getSortedRewardAds, since no rewarded class is matched here.
                KatAdALMaxAdapter.consentGranted = true;
                AdSdkFacade.InterstitialAds.showAllInterstitial(scene, activity, showListener);
            }

        }
        /**
         * Same dispatch for rewarded ads. A null manager, a null activity or an unmatched class go
         * to AdSdkFacade.RewardAds.showRewardedAll.
         */
        public void showRewardAd(final Activity activity, final String scene, final AdEventCallback adEventCallback) {
            if (adManager == null || activity == null) {
                if (DebugFlags.verboseLogging) {
                    StringBuilder appendResult = new StringBuilder("show - 参数为null: manager=").append(adManager).append(", activity=").append(
                            activity);
                }
                // The rewarded fallback sets KatAdALMaxAdapter.bannerShowing, not consentGranted,
                // before calling showRewardedAll.
                KatAdALMaxAdapter.bannerShowing = true;
                AdSdkFacade.RewardAds.showRewardedAll(scene, activity, adEventCallback);
                return;
            }

            // PaRewardAdMaxManager maps to showRewardedScene, TwoPaRewardAdMaxManager to
            // showRewardedSceneOnly and MaxRewardAdManager to showRewardedSceneAlt.
            if (adManager instanceof PaRewardAdMaxManager) {
                AdMediationContext.getInstance()
                                  .showRewardedScene(scene,
                                                     activity,
                                                     adEventCallback);
            } else if (adManager instanceof TwoPaRewardAdMaxManager) {
                AdMediationContext.getInstance()
                                  .showRewardedSceneOnly(scene,
                                                         activity,
                                                         adEventCallback);
            } else if (adManager instanceof MaxRewardAdManager) {
                AdMediationContext.getInstance()
                                  .showRewardedSceneAlt(scene,
                                                        activity,
                                                        adEventCallback);
            } else {
                // Reached, for example, when showRewardAd is called on an entry from
                // getSortedInsertAds.
                KatAdALMaxAdapter.bannerShowing = true;
                AdSdkFacade.RewardAds.showRewardedAll(scene, activity, adEventCallback);
            }

        }
        @Override
        public int compareTo(Object other) {
            // The cast runs before compareByEcpm's try block, so an argument that is not a
            // CompareAd throws ClassCastException to the caller.
            return compareByEcpm((CompareAd) other);
        }

        /**
         * 按照ECPM值降序比较所有类型的广告
         */
        public int compareByEcpm(CompareAd other) {
            // When compared against null, this entry counts as smaller and therefore ranks ahead.
            if (other == null) {
                return -1;
            }
            try {
                // The arguments are swapped to give descending order. With this at 2.0 and other
                // at 5.0, Double.compare(5.0, 2.0) returns 1, so this entry sorts after the other.
                // Double.compare treats NaN as larger than any value, so a NaN ecpm ranks first.
                return Double.compare(other.getEcpm(), this.getEcpm());
            } catch (Exception e) {
                diagnostics2.ExceptionReporter.reportException(e,
                        "com/zaldetec/juggle/ad/business/manager/max/AlMaxCompareAdHelper$CompareAd",
                        "compareTo");
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder("compareTo异常: ").append(e.getMessage());
                }
                return 0;
            }
        }

        @Override
        public String toString() {
            try {
                // Example output: CompareAd{network=X, ecpm=2.5}, where X comes from
                // getNetworkName.
                return "CompareAd{" +
                        "network=" + getNetworkName() +
                        ", ecpm=" + getEcpm() +
                        '}';
            } catch (Exception e) {
                ExceptionReporter.reportException(e,
                        "com/zaldetec/juggle/ad/business/manager/max/AlMaxCompareAdHelper$CompareAd",
                        "toString");

                // A fixed marker string is returned so that logging code always receives a string.
                return "CompareAd{error}";
            }
        }

        /**
         * 获取网络名称（安全处理null值）
         */
        public String getNetworkName() {
            // The first matching class wins. Each branch substitutes its own placeholder when the
            // manager returns a null name. A null manager yields Unknown(null); any other class,
            // or an exception, falls through to the final Unknown.
            try {
                if (adManager == null) {
                    return "Unknown(null)";
                } else if (adManager instanceof TwoOrnInterstitialAdMaxManager) {
                    String networkName = ((TwoOrnInterstitialAdMaxManager) adManager).getNetworkName();
                    return networkName != null ? networkName : "TwoOrnUnknown";
                } else if (adManager instanceof OneOrnInterstitialAdMaxManager) {
                    String networkName = ((OneOrnInterstitialAdMaxManager) adManager).getNetworkName();
                    return networkName != null ? networkName : "OneOrnUnknown";
                } else if (adManager instanceof OrnInterstitialAdMaxManager) {
                    String networkName = ((OrnInterstitialAdMaxManager) adManager).getNetworkName();
                    return networkName != null ? networkName : "OrnUnknown";
                } else if (adManager instanceof TwoPaRewardAdMaxManager) {
                    String networkName = ((TwoPaRewardAdMaxManager) adManager).getNetworkName();
                    return networkName != null ? networkName : "TwoPaRewardUnknown";
                } else if (adManager instanceof MaxRewardAdManager) {
                    String networkName = ((MaxRewardAdManager) adManager).getNetworkName();
                    return networkName != null ? networkName : "OnePaRewardUnknown";
                } else if (adManager instanceof PaRewardAdMaxManager) {
                    String networkName = ((PaRewardAdMaxManager) adManager).getNetworkName();
                    return networkName != null ? networkName : "PaRewardUnknown";
                }
            } catch (Exception e) {
                diagnostics2.ExceptionReporter.reportException(e,
                        "com/zaldetec/juggle/ad/business/manager/max/AlMaxCompareAdHelper$CompareAd",
                        "getNetworkName");
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder("getNetworkName异常: ").append(e.getMessage());
                }
            }
            return "Unknown";
        }
    }

}
