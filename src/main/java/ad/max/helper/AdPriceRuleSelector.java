/*
 * Chooses the insert or reward ad to show with the same two-candidate rule as
 * AdPriceRatioSelector, but with no show-share check, so the network rule applies on every call
 * that has two or more candidates. Each method reads its sorted list from CompareAdHelper and its
 * ratio threshold from ExtraShowAdCloudHelper, and records second/first eCPM in AdShowMarker. It
 * returns the first entry unless the first is an Applovin network, the second is not, and the
 * ratio meets the threshold; in that case it returns the second entry and sets the matching win
 * flag.
 */
package ad.max.helper;

import ad.almax.helper.AdShowCounter;
import ad.banner.CompareAdHelper;
import app.floor.AdShowMarker;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraShowAdCloudHelper;

import java.util.ArrayList;

/**
 * 广告价格对比选择器（规则匹配）
 *
 * 含义：基于广告服务商类型的规则进行广告选择
 * 策略：根据广告服务商类型和比值进行 ApploVin 策略选择
 * 特点：不考虑 ApploVin 占比统计，只看广告服务商类型
 *
 * - chooseInsertAd: 用于插屏广告价格对比与策略选择
 * - chooseRewardAd: 用于激励广告价格对比与策略选择
 * - 无需从入参传入，方法自身从服务中读取广告实体集合
 * - 返回值：最终选择的广告，并在内部设置 AdShowMarker 的插屏/激励比值与是否选择了第二价格
 * - 规则概述：
 *   - 仅1条：直接选用
 *   - 多条：按是否 ApploVin 及价格比至阈值，选择最优
 */
public abstract class AdPriceRuleSelector {

    /**
     * Resets insertWinFlag and insertPriceRatio on entry so each call's outcome stands alone; an
     * empty list returns null with ratio -1.0, and a single ad is returned with ratio 0.0.
     */
    public static CompareAdHelper.CompareAd chooseInsertAd() {
        // 插屏：compareAdToShowInsertBy100005 逻辑
        AdShowMarker.insertWinFlag = false;
        AdShowMarker.insertPriceRatio = -1.0;
        ArrayList<CompareAdHelper.CompareAd> allAds = CompareAdHelper.getSortedInsertAds();
        if (allAds.isEmpty()) {
            AdShowMarker.insertPriceRatio = -1.0;
            if (DebugFlags.verboseLogging) {
            }
            return null;
        }
        if (allAds.size() == 1) {
            if (DebugFlags.verboseLogging) {
            }
            AdShowMarker.insertPriceRatio = 0.0; // 只有一个广告时，比值为0
            return allAds.get(0);
        }

        // Only the ratio threshold is read here; no percent threshold or show counts are used.
        double ratioThreshold = ExtraShowAdCloudHelper.getInsertRatio();
        CompareAdHelper.CompareAd firstAds = allAds.get(0);
        CompareAdHelper.CompareAd secondAds = allAds.get(1);
        double firstPrice = firstAds.getEcpm();
        double secondPrice = secondAds.getEcpm();
        String firstAdsNetworkName = firstAds.getNetworkName();
        String secondAdsNetworkName = secondAds.getNetworkName();
        if (firstPrice > 0) {
            // Stored before any network check, so it is recorded whichever ad wins; eCPMs 3.0 and
            // 2.4 give 0.8, and a first price of zero or less stores 0.0.
            AdShowMarker.insertPriceRatio = secondPrice / firstPrice;
        } else {
            AdShowMarker.insertPriceRatio = 0.0;
        }
        if (DebugFlags.verboseLogging) {
        }

        boolean firstIsApplovin = AdShowCounter.isApplovinNetwork(firstAdsNetworkName);
        boolean secondIsApplovin = AdShowCounter.isApplovinNetwork(secondAdsNetworkName);
        if (DebugFlags.verboseLogging) {
            String.format("[100005] 限制逻辑 - 第一价格: %s (%.4f, ApploVin:%s), 第二价格: %s (%.4f, ApploVin:%s)",
                firstAdsNetworkName, firstPrice, firstIsApplovin, secondAdsNetworkName, secondPrice, secondIsApplovin);
        }

        // A first ad that is not Applovin, or a pair of Applovin ads, keeps the first entry.
        if (!firstIsApplovin) {
            if (DebugFlags.verboseLogging) {
            }
            return firstAds;
        } else if (firstIsApplovin && secondIsApplovin) {
            if (DebugFlags.verboseLogging) {
            }
            return firstAds;
        } else if (firstIsApplovin && !secondIsApplovin) {
            // A first price of zero or less leaves no usable ratio, so the first ad is returned.
            if (firstPrice > 0) {
                double priceRatio = secondPrice / firstPrice;
                if (DebugFlags.verboseLogging) {
                    String.format("[100005] 规则2: 第一Applovin，第二非Applovin，比值: %.4f", priceRatio);
                }
                // For example, a ratio of 0.8 with threshold 0.75 returns the second ad and sets
                // insertWinFlag; with threshold 0.85 this branch returns nothing and falls through
                // to the final return of the first ad.
                if (priceRatio >= ratioThreshold) {
                    AdShowMarker.insertWinFlag = true;
                    if (DebugFlags.verboseLogging) {
                    }
                    return secondAds;
                } else {
                    if (DebugFlags.verboseLogging) {
                    }

                }
            } else {
                if (DebugFlags.verboseLogging) {
                }
                return firstAds;
            }
        }
        // Reached when the ratio falls short of the threshold, so the first entry is the default
        // result.
        return firstAds;
    }

    /**
     * Follows the same steps as chooseInsertAd, but writes rewardWinFlag and rewardPriceRatio and
     * reads getRewardRatio.
     */
    public static CompareAdHelper.CompareAd chooseRewardAd() {
        // 激励：compareAdToShowRewardBy100005 逻辑
        AdShowMarker.rewardWinFlag = false;
        AdShowMarker.rewardPriceRatio = -1.0;
        ArrayList<CompareAdHelper.CompareAd> allAds = CompareAdHelper.getSortedRewardAds();
        if (allAds.isEmpty()) {
            AdShowMarker.rewardPriceRatio = -1.0;
            if (DebugFlags.verboseLogging) {
            }
            return null;
        }
        if (allAds.size() == 1) {
            if (DebugFlags.verboseLogging) {
            }
            AdShowMarker.rewardPriceRatio = 0.0; // 只有一个广告时，比值为0
            return allAds.get(0);
        }

        double ratioThreshold = ExtraShowAdCloudHelper.getRewardRatio();
        CompareAdHelper.CompareAd firstAds = allAds.get(0);
        CompareAdHelper.CompareAd secondAds = allAds.get(1);
        double firstPrice = firstAds.getEcpm();
        double secondPrice = secondAds.getEcpm();
        String firstAdsNetworkName = firstAds.getNetworkName();
        String secondAdsNetworkName = secondAds.getNetworkName();
        if (firstPrice > 0) {
            // eCPMs 6.0 and 4.2 store 0.7; a first price of zero or less stores 0.0.
            AdShowMarker.rewardPriceRatio = secondPrice / firstPrice;
        } else {
            AdShowMarker.rewardPriceRatio = 0.0;
        }
        if (DebugFlags.verboseLogging) {
        }

        boolean firstIsApplovin = AdShowCounter.isApplovinNetwork(firstAdsNetworkName);
        boolean secondIsApplovin = AdShowCounter.isApplovinNetwork(secondAdsNetworkName);
        if (DebugFlags.verboseLogging) {
            String.format("[100005] 限制逻辑 - 第一价格: %s (%.4f, ApploVin:%s), 第二价格: %s (%.4f, ApploVin:%s)",
                firstAdsNetworkName, firstPrice, firstIsApplovin, secondAdsNetworkName, secondPrice, secondIsApplovin);
        }

        if (!firstIsApplovin) {
            if (DebugFlags.verboseLogging) {
            }
            return firstAds;
        } else if (firstIsApplovin && secondIsApplovin) {
            if (DebugFlags.verboseLogging) {
            }
            return firstAds;
        } else if (firstIsApplovin && !secondIsApplovin) {
            if (firstPrice > 0) {
                double priceRatio = secondPrice / firstPrice;
                if (DebugFlags.verboseLogging) {
                    String.format("[100005] 规则2: 第一Applovin，第二非Applovin，比值: %.4f", priceRatio);
                }
                // For example, a ratio of 0.7 with threshold 0.6 returns the second ad and sets
                // rewardWinFlag; with threshold 0.8 execution falls through to the final return of
                // the first ad.
                if (priceRatio >= ratioThreshold) {
                    AdShowMarker.rewardWinFlag = true;
                    if (DebugFlags.verboseLogging) {
                    }
                    return secondAds;
                } else {
                    if (DebugFlags.verboseLogging) {
                    }

                }
            } else {
                if (DebugFlags.verboseLogging) {
                }
                return firstAds;
            }
        }
        // Reached when the ratio is below the threshold, so the first entry is kept.
        return firstAds;
    }
}
