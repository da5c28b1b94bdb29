/*
 * Keeps per-abtest flags in the key-value store that record whether an interstitial or rewarded ad
 * was shown in a session, and turns the last session's flags into segment values for AdSdkFacade.
 * At session start, a setSegmentKeyword method reads the stored flags into the static fields, adds
 * segments under 6427, writes corridor flags and then resets the stored flags to false. As ads
 * show, the record methods save revenue times 1000 as the last eCPM and set the shown flag, but
 * only once per loaded class. Every key ends with AppActivity.abtest, so a different abtest value
 * reads and writes a separate set of flags.
 */
package ad.direct;

import ad2.AdSdkFacade;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.VSPUtils;

import diagnostics2.ExceptionReporter;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;

public abstract class Business6524Helper {
    /**
     * Filled from storage by a setSegmentKeyword method. Until one runs, it stays false, so any
     * corridor flag written earlier comes out false.
     */
    private static boolean hasShownInterstitial = false;    //上次会话是否有展示插屏广告
    private static boolean hasShownReward = false;
    /**
     * Makes sure the stored interstitial shown flag is written true only on the first interstitial
     * revenue event. Nothing here sets it back to false.
     */
    private static boolean interstitialEcpmRecorded = false; //本次会话是否已记录插屏ECPM
    /**
     * Same one-time guard for the rewarded shown flag.
     */
    private static boolean rewardEcpmRecorded = false;

    public static void setCorridorFlags() {
        // A corridor flag is true only when more than 24 hours have passed since install and the
        // previous session showed that ad type. For example, hour 30 with hasShownReward false
        // writes false.
        VSPUtils.getInstance().putBoolean2("inter_has_show_can_set_corridor_" + AppActivity.abtest, AppActivity.getCurrentHourSinceInstall() > 24 && hasShownInterstitial);
        VSPUtils.getInstance().putBoolean2("reward_has_show_can_set_corridor_" + AppActivity.abtest, AppActivity.getCurrentHourSinceInstall() > 24 && hasShownReward);
    }

    public static void setRewardCorridorFlag() {
        VSPUtils.getInstance().putBoolean2("reward_has_show_can_set_corridor_" + AppActivity.abtest, AppActivity.getCurrentHourSinceInstall() > 24 && hasShownReward);
    }

    /**
     * Revenue is multiplied by 1000 to give eCPM, so an adRevenue of 0.002 saves 2.0. The eCPM key
     * is overwritten on every call, while the shown flag is written only once.
     */
    public static void recordAdRevenue(WAdConfig config) {
        //单位是美元转成千次展示
        if (WAdConfig.AdType.interstitialAd == config.adType) {
            saveInterstitialEcpm(config.adRevenue*1000);
            if (!interstitialEcpmRecorded) {
                setHasShowAdByType(config.adType, true);
                interstitialEcpmRecorded = true;
            }
        } else if (WAdConfig.AdType.rewardAd == config.adType) {
            saveRewardEcpm(config.adRevenue*1000);
            if (!rewardEcpmRecorded) {
                setHasShowAdByType(config.adType, true);
                rewardEcpmRecorded = true;
            }
        }
    }

    /**
     * Same as the interstitial half of recordAdRevenue. Any other ad type is ignored.
     */
    public static void recordInterstitialRevenue(WAdConfig config) {
        // 记录插屏广告收益
        if (WAdConfig.AdType.interstitialAd == config.adType) {
            saveInterstitialEcpm(config.adRevenue*1000);
            if (!interstitialEcpmRecorded) {
                setHasShowAdByType(config.adType, true);
                interstitialEcpmRecorded = true;
            }
        }
    }

    /**
     * Same as the rewarded half of recordAdRevenue. Any other ad type is ignored.
     */
    public static void recordRewardRevenue(WAdConfig config) {
        // 记录激励视频广告收益
        if (WAdConfig.AdType.rewardAd == config.adType) {
            saveRewardEcpm(config.adRevenue*1000);
            if (!rewardEcpmRecorded) {
                setHasShowAdByType(config.adType, true);
                rewardEcpmRecorded = true;
            }
        }
    }

    public static void setInterstitialCorridorFlag() {
        VSPUtils.getInstance().putBoolean2("inter_has_show_can_set_corridor_" + AppActivity.abtest, AppActivity.getCurrentHourSinceInstall() > 24 && hasShownInterstitial);

    }

    /**
     * Reads the previous session's shown flag. It returns false for a missing key, for any other
     * ad type, or when the read throws.
     */
    private static boolean getHasShowAdByType(WAdConfig.AdType adType) {
        try {
            if (WAdConfig.AdType.interstitialAd == adType) {
                return VSPUtils.getInstance().getMmkv().getBoolean("inter_has_show_" + AppActivity.abtest, false);
            } else if (WAdConfig.AdType.rewardAd == adType) {
                return VSPUtils.getInstance().getMmkv().getBoolean("reward_has_show_" + AppActivity.abtest, false);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/Business6524Helper","getHasShowAdByTypeBx6406");
        }
        return false;
    }

    //set标记这次会话有没有展示过广告
    private static void setHasShowAdByType(WAdConfig.AdType adType, boolean hasShow) {
        // Any other ad type is ignored. Failures are reported and swallowed.
        try {
            if (WAdConfig.AdType.interstitialAd == adType) {
                VSPUtils.getInstance().getMmkv().putBoolean("inter_has_show_" + AppActivity.abtest, hasShow);
            } else if (WAdConfig.AdType.rewardAd == adType) {
                VSPUtils.getInstance().getMmkv().putBoolean("reward_has_show_" + AppActivity.abtest, hasShow);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/Business6524Helper","setHasShowAdByTypeBx6406");
        }
    }

    private static void saveInterstitialEcpm(double ecpm) {
        // encode replaces any earlier value under this abtest-suffixed key, so only the latest
        // interstitial eCPM is kept.
        VSPUtils.getInstance().getMmkv().encode("inter_has_show_last_ecpm_" + AppActivity.abtest, ecpm);
    }

    private static void saveRewardEcpm(double ecpm) {
        VSPUtils.getInstance().getMmkv().encode("reward_has_show_last_ecpm_" + AppActivity.abtest, ecpm);
    }

    /**
     * Must run before this session's ads are recorded. It reads the flags the previous session
     * left, then clears them at the end, so calling it after a show would lose that show.
     */
    public static void setSegmentKeywordByBx6406() {
        try {
            // 获取上次会话是否有展示插屏广告的状态
            WAdConfig.AdType interstitial = WAdConfig.AdType.interstitialAd;
            hasShownInterstitial = Business6524Helper.getHasShowAdByType(interstitial);

            // 获取上次会话是否有展示激励视频广告的状态
            WAdConfig.AdType reward = WAdConfig.AdType.rewardAd;
            hasShownReward = Business6524Helper.getHasShowAdByType(reward);

            // Within the first 24 hours since install, segment 1 is used whatever the history.
            if (AppActivity.getCurrentHourSinceInstall() <= 24) {
                AdSdkFacade.addListeners(6427, SingleItemListWrapperI.toSingletonList(1));
            } else {
                // One value is added per ad type, so this list always holds exactly two entries.
                List<Integer> segmentList = new ArrayList<Integer>();

                // 根据上次会话的插屏广告展示情况添加分组
                if (hasShownInterstitial) {
                    segmentList.add(21); // 展示过则添加分组21
                } else {
                    segmentList.add(31); // 没展示过则添加分组31
                }

                // 根据上次会话的激励视频广告展示情况添加分组
                if (hasShownReward) {
                    segmentList.add(22); // 展示过则添加分组22
                } else {
                    segmentList.add(32); // 没展示过则添加分组32
                }

                // 添加分组，例如 21 和 32
                AdSdkFacade.addListeners(6427, segmentList);
            }

            // 设置激励视频广告和插屏广告的走廊期
            Business6524Helper.setCorridorFlags();

            // 标记本次会话的各广告类型为未展示
            Business6524Helper.setHasShowAdByType(interstitial, false);
            // The flags are cleared after the corridor flags are written. setCorridorFlags reads
            // the static copies loaded above, not storage.
            Business6524Helper.setHasShowAdByType(reward, false);
        } catch (Exception e) {
            // The report call is wrapped again, so a failing report is reported a second time and
            // does not escape from the method.
            try {
                ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/Business6524Helper","setSegmentKeywordByBx6406");
            } catch (Exception e1) {
                ExceptionReporter.reportException(e1,"org/cocos2dx/javascript/business2/Business6524Helper","setSegmentKeywordByBx6406");
            }
        }
    }

    /**
     * Interstitial-only form of setSegmentKeywordByBx6406. It adds one segment, 21 or 31, and
     * touches only the interstitial flags, leaving the stored reward flag as it is.
     */
    public static void setSegmentKeywordByInters() {
        try {
            // 获取上次会话是否有展示插屏广告的状态
            WAdConfig.AdType interstitial = WAdConfig.AdType.interstitialAd;
            hasShownInterstitial = Business6524Helper.getHasShowAdByType(interstitial);
            if (AppActivity.getCurrentHourSinceInstall() <= 24) {
                AdSdkFacade.addListeners(6427, SingleItemListWrapperE.toSingletonList(1));
            } else {
                List<Integer> segmentList = new ArrayList<Integer>();
                // 根据上次会话的插屏广告展示情况添加分组
                if (hasShownInterstitial) {
                    segmentList.add(21); // 展示过则添加分组21
                } else {
                    segmentList.add(31); // 没展示过则添加分组31
                }
                AdSdkFacade.addListeners(6427, segmentList);
            }

            // 设置插屏广告的走廊期
            Business6524Helper.setInterstitialCorridorFlag();

            // 标记本次会话的插屏广告为未展示
            Business6524Helper.setHasShowAdByType(interstitial, false);
        } catch (Exception e) {
            try {
                ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/Business6524Helper","setSegmentKeywordByBx6406ByInters");
            } catch (Exception e1) {
                ExceptionReporter.reportException(e1,"org/cocos2dx/javascript/business2/Business6524Helper","setSegmentKeywordByBx6406ByInters");
            }
        }
    }

    /**
     * Rewarded-only form of setSegmentKeywordByBx6406. It adds one segment, 22 or 32, and leaves
     * the stored interstitial flag as it is.
     */
    public static void setSegmentKeywordByReward() {
        try {
            // 获取上次会话是否有展示激励视频广告的状态
            WAdConfig.AdType reward = WAdConfig.AdType.rewardAd;
            hasShownReward = Business6524Helper.getHasShowAdByType(reward);

            if (AppActivity.getCurrentHourSinceInstall() <= 24) {
                AdSdkFacade.addListeners(6427, SingleItemListWrapperG.toSingletonList(1));
            } else {
                List<Integer> segmentList = new ArrayList<Integer>();
                // 根据上次会话的激励视频广告展示情况添加分组
                if (hasShownReward) {
                    segmentList.add(22); // 展示过则添加分组22
                } else {
                    segmentList.add(32); // 没展示过则添加分组32
                }
                AdSdkFacade.addListeners(6427, segmentList);
            }

            // 设置激励视频广告的走廊期
            Business6524Helper.setRewardCorridorFlag();

            // 标记本次会话的激励视频广告为未展示
            Business6524Helper.setHasShowAdByType(reward, false);
        } catch (Exception e) {
            try {
                ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/Business6524Helper","setSegmentKeywordByBx6406ByReward");
            } catch (Exception e1) {
                ExceptionReporter.reportException(e1,"org/cocos2dx/javascript/business2/Business6524Helper","setSegmentKeywordByBx6406ByReward");
            }
        }
    }
}
