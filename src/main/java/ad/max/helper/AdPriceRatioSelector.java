/*
 * Picks which fetched insert or reward ad to show, and records the second-to-first eCPM ratio and
 * whether the second ad won in static fields of AdShowMarker that callers read afterwards. Both
 * methods take no arguments: they read the sorted candidate list from CompareAdHelper, show counts
 * from AdShowCounter and thresholds from ExtraShowAdCloudHelper. With zero or one candidate they
 * return null or that ad. Otherwise they compare the first two entries, and the second can replace
 * the first only when the Applovin share of counted shows reaches the cloud percent threshold, the
 * first is an Applovin network, the second is not, and their eCPM ratio meets the cloud ratio
 * threshold.
 */
package ad.max.helper;

import ad.almax.helper.AdShowCounter;
import ad.banner.CompareAdHelper;
import app.floor.AdShowMarker;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraShowAdCloudHelper;

import java.util.ArrayList;

/**
 * 广告价格对比选择器（比例匹配）
 *
 * 含义：基于 ApploVin 占比统计进行广告选择
 * 策略：根据 ApploVin 占比和价格比进行策略选择
 * 特点：考虑 ApploVin 占比统计，需要读取当前 ApploVin 占比
 *
 * - chooseInsertAd: 用于插屏广告价格对比与策略选择
 * - chooseRewardAd: 用于激励广告价格对比与策略选择
 * - 无需从入参传入，方法自身从服务中读取广告实体集合与 ApploVin 比例数据
 * - 返回值：最终选择的广告，并在内部设置 AdShowMarker 的插屏/激励比值与是否选择了第二价格
 * - 规则概述：
 *   - 仅1条：直接选用
 *   - 多条：读取 ApploVin 占比统计，按占比与比值联动选择
 */
public abstract class AdPriceRatioSelector {

    /**
     * Resets insertWinFlag and insertPriceRatio first, so a caller reading AdShowMarker after this
     * returns never sees values from an earlier call; only the path that returns the second ad
     * sets insertWinFlag to true.
     */
    public static CompareAdHelper.CompareAd chooseInsertAd() {
        // 插屏广告对比 - 基于 ApploVin 占比统计
        AdShowMarker.insertWinFlag = false;
        AdShowMarker.insertPriceRatio = -1.0;
        ArrayList<CompareAdHelper.CompareAd> allAds = CompareAdHelper.getSortedInsertAds();
        if (allAds.isEmpty()) {
            if (DebugFlags.verboseLogging) {
            }
            // -1.0 marks that there was no candidate at all, which keeps it distinct from the 0.0
            // recorded for a single candidate.
            AdShowMarker.insertPriceRatio = -1.0;
            return null;
        }
        if (allAds.size() == 1) {
            if (DebugFlags.verboseLogging) {
            }
            // With one candidate there is no second price, so the ratio is recorded as 0.0 and the
            // ad is returned without any share or network check.
            AdShowMarker.insertPriceRatio = 0.0;
            if (DebugFlags.verboseLogging) {
            }
            return allAds.get(0);
        }
        // 1. 统计 ApploVin 占比
        AdShowCounter counter = AdShowCounter.getInstance();
        double applovinCount = 0;
        double totalCount = 0;
        // A null counter leaves both counts at zero, which makes the share 0 below, so the
        // restriction then triggers only if the percent threshold is 0 or less.
        if (counter != null) {
            // Counts are read with argument 1 here, while chooseRewardAd passes 2.
            applovinCount = counter.getAllApplovinShowCount(1);
            totalCount = counter.getAllShowCount(1);
        }
        // Zero total shows gives a share of 0 instead of dividing by zero; for example, 30
        // Applovin shows out of 120 gives 0.25.
        double applovinPercent = totalCount > 0 ? (applovinCount / totalCount) : 0;

        // 2. 获取云控参数
        double ratioThreshold = ExtraShowAdCloudHelper.getInsertRatio();
        // The percent threshold is in percent units and is divided by 100 before it is compared
        // with the fractional share, while the ratio threshold is compared directly with
        // second/first eCPM.
        double percentThreshold = ExtraShowAdCloudHelper.getInsertPercent();


        if (DebugFlags.verboseLogging) {
            String.format("插屏广告Applovin占比: %.2f%% (%f/%f), 阈值: %.2f%%", applovinPercent * 100, applovinCount, totalCount, percentThreshold);
        }

        // 3. 获取第一和第二广告
        CompareAdHelper.CompareAd firstAds = allAds.get(0);
        CompareAdHelper.CompareAd secondAds = allAds.get(1);
        double firstPrice = firstAds.getEcpm();
        double secondPrice = secondAds.getEcpm();
        String firstAdsNetworkName = firstAds.getNetworkName();
        String secondAdsNetworkName = secondAds.getNetworkName();

        // 计算插屏比值用于统计
        if (firstPrice > 0) {
            // Recorded on every path with two or more candidates, even when no restriction
            // applies; eCPMs 2.0 and 1.5 give 0.75, and a first price of zero or less records 0.0
            // so there is no division by zero.
            AdShowMarker.insertPriceRatio = secondPrice / firstPrice;
        } else {
            AdShowMarker.insertPriceRatio = 0.0;
        }
        if (DebugFlags.verboseLogging) {
        }

        // 4. 判断是否需要限制
        if (applovinPercent >= (percentThreshold / 100)) {
            // 触发限制逻辑
            if (DebugFlags.verboseLogging) {
            }
            // Reached when the share meets the threshold: a cloud value of 30 means 0.30, so 40
            // Applovin shows out of 100 (0.40) triggers, and exactly 30 of 100 also triggers
            // because the test is >=.
            boolean firstIsApplovin = AdShowCounter.isApplovinNetwork(firstAdsNetworkName);
            boolean secondIsApplovin = AdShowCounter.isApplovinNetwork(secondAdsNetworkName);
            if (DebugFlags.verboseLogging) {
                String.format("限制逻辑 - 第一价格: %s (%.4f, ApploVin:%s), 第二价格: %s (%.4f, ApploVin:%s)",
                        firstAdsNetworkName, firstPrice, firstIsApplovin, secondAdsNetworkName, secondPrice, secondIsApplovin);
            }
            
            // A non-Applovin first ad is kept, and so is an Applovin first ad when the second is
            // also Applovin; only the mixed case below can switch to the second ad.
            if (!firstIsApplovin) {
                if (DebugFlags.verboseLogging) {
                }
                return firstAds;
            } else if (firstIsApplovin && secondIsApplovin) {
                if (DebugFlags.verboseLogging) {
                }
                return firstAds;
            } else if (firstIsApplovin && !secondIsApplovin) {
                // Without a positive first price the ratio cannot be formed, so the first ad
                // stays.
                if (firstPrice > 0) {
                    double priceRatio = secondPrice / firstPrice;
                    if (DebugFlags.verboseLogging) {
                        String.format("规则2: 第一ApploVin，第二非ApploVin，比值: %.4f", priceRatio);
                    }
                    // For example, eCPMs 2.0 and 1.6 give 0.8: with a threshold of 0.7 the second
                    // ad is returned and insertWinFlag is set, and with 0.9 the first ad stays.
                    if (priceRatio >= ratioThreshold) {
                        AdShowMarker.insertWinFlag = true;
                        if (DebugFlags.verboseLogging) {
                        }
                        return secondAds;
                    } else {
                        if (DebugFlags.verboseLogging) {
                        }
                        return firstAds;
                    }
                } else {
                    if (DebugFlags.verboseLogging) {
                    }
                    return firstAds;
                }
            }
            return firstAds;
        } else {
            // 不触发限制，直接返回最高价
            CompareAdHelper.CompareAd topPriceAd = allAds.get(0);
            if (DebugFlags.verboseLogging) {
            }
            // Below the share threshold the network types are never checked, and the first entry
            // is returned.
            return topPriceAd;
        }
    }

    /**
     * Follows the same steps as chooseInsertAd for reward ads, but writes rewardWinFlag and
     * rewardPriceRatio and uses the reward cloud thresholds.
     */
    public static CompareAdHelper.CompareAd chooseRewardAd() {
        // 激励广告对比 - 基于 ApploVin 占比统计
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
            AdShowMarker.rewardPriceRatio = 0.0;
            return allAds.get(0);
        }
        // 1. 统计 ApploVin 占比
        AdShowCounter counter = AdShowCounter.getInstance();
        // Counts are read with argument 2 here, where chooseInsertAd uses 1.
        double applovinCount = counter.getAllApplovinShowCount(2);
        double totalCount = counter.getAllShowCount(2);
        double applovinPercent = totalCount > 0 ? (applovinCount / totalCount) : 0;

        // 2. 获取云控参数
        double rewardRatio = ExtraShowAdCloudHelper.getRewardRatio();
        // rewardPercent is in percent units and is divided by 100 below; rewardRatio is compared
        // directly with the eCPM ratio.
        double rewardPercent = ExtraShowAdCloudHelper.getRewardPercent();


        if (DebugFlags.verboseLogging) {
            String.format("激励广告Applovin占比: %.2f%% (%f/%f), 阈值: %.2f%%", applovinPercent * 100, applovinCount, totalCount, rewardPercent);
        }

        // 3. 获取第一和第二广告
        CompareAdHelper.CompareAd firstAds = allAds.get(0);
        CompareAdHelper.CompareAd secondAds = allAds.get(1);
        double firstPrice = firstAds.getEcpm();
        double secondPrice = secondAds.getEcpm();
        String firstAdsNetworkName = firstAds.getNetworkName();
        String secondAdsNetworkName = secondAds.getNetworkName();

        // 计算激励比值用于统计
        if (firstPrice > 0) {
            // eCPMs 4.0 and 3.0 record 0.75, and a first price of zero or less records 0.0.
            AdShowMarker.rewardPriceRatio = secondPrice / firstPrice;
        } else {
            AdShowMarker.rewardPriceRatio = 0.0;
        }
        if (DebugFlags.verboseLogging) {
        }

        // 4. 判断是否需要限制
        if (applovinPercent >= (rewardPercent / 100)) {
            // 触发限制逻辑
            if (DebugFlags.verboseLogging) {
            }
            // Reached when the reward share is at or above rewardPercent/100, for example 25 of 50
            // reward shows (0.5) against a cloud value of 50.
            boolean firstIsApplovin = AdShowCounter.isApplovinNetwork(firstAdsNetworkName);
            boolean secondIsApplovin = AdShowCounter.isApplovinNetwork(secondAdsNetworkName);
            if (DebugFlags.verboseLogging) {
                String.format("限制逻辑 - 第一价格: %s (%.4f, ApploVin:%s), 第二价格: %s (%.4f, ApploVin:%s)",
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
                        String.format("规则2: 第一ApploVin，第二非ApploVin，比值: %.4f", priceRatio);
                    }
                    // For example, eCPMs 5.0 and 4.5 give 0.9: with rewardRatio 0.85 the second ad
                    // wins and rewardWinFlag is set, and with 0.95 the first ad is kept.
                    if (priceRatio >= rewardRatio) {
                        AdShowMarker.rewardWinFlag = true;
                        if (DebugFlags.verboseLogging) {
                        }
                        return secondAds;
                    } else {
                        if (DebugFlags.verboseLogging) {
                        }
                        return firstAds;
                    }
                } else {
                    if (DebugFlags.verboseLogging) {
                    }
                    return firstAds;
                }
            }
            return firstAds;
        } else {
            // 不触发限制，直接返回最高价
            if (DebugFlags.verboseLogging) {
            }
            // Below the share threshold the first entry is returned whatever its network.
            return firstAds;
        }
    }
}
