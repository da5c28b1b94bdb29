/*
 * Computes a floor price for interstitial and rewarded ad loads by choosing one of six strategies,
 * from the last shown ad's ecpm and the ID2 ecpm kept in PrefsManager. The getters read both
 * values and pass them to computeCorridor, which picks a strategy and hands the chosen ecpm and
 * factor to applyFloorPrice to fill the inherited corridorSet. The ad-config callbacks store the
 * last revenue as an ecpm and set revenueReported. The load callbacks then record each success or
 * failure in AdLoadStatus under whichever basis is active, and the next strategy choice reads
 * those records back.
 */
package ad.corridor.setter;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.PrefsManager;

import ad.max.helper.AdLoadStatus;
import app.ad.config.AECorridorSet;
import diagnostics2.ExceptionReporter;
import corridor.BaseCorridorSetter;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 根据上次ecpm、ID2 ecpm以及各广告位的加载状态选择底价策略并设置底价
 */
public class MaxCorridorSetter extends BaseCorridorSetter {

    /**
     * Stays false until a revenue callback runs; until then the load callbacks record nothing in
     * the tracker.
     */
    private boolean revenueReported = false;
    /**
     * Marks that the floor is based on the last ecpm (strategies 2, 5 and 6); computeCorridor
     * keeps at most one of this flag and id2Active true.
     */
    private boolean id1Id3Active = false;
    /**
     * Marks that the floor is based on the ID2 ecpm (strategies 3 and 4); strategy 1 clears only
     * id1Id3Active and leaves this flag as it was.
     */
    private boolean id2Active = false;
    /**
     * Zero means no strategy has been chosen yet, so computeCorridor must pick one even if a retry
     * is pending.
     */
    private int strategy = 0; // 记录第一次load时使用的策略（1-6）
    private final AdLoadStatus loadTracker;
    /**
     * Stays null when the config has no list or an empty list, and is passed as it stands to every
     * AdLoadStatus query.
     */
    private String[] adUnitIds;

    public MaxCorridorSetter(AECorridorSet corridorSet) {
        super(corridorSet);
        loadTracker = AdLoadStatus.getInstance();
        initConfigFromJson(corridorSet.getCsLogic());
    }

    /**
     * Runs once from the constructor; a null config or a missing key leaves adUnitIds null.
     */
    private void initConfigFromJson(JSONObject csLogic) {
        if (csLogic == null) {
            return;
        }
        try {
            // 从cs_logic中读取需要检查的广告位ID列表
            if (!csLogic.has("check_ad_unit_ids")) {
                if (DebugFlags.verboseLogging) {
                }
                return;
            }

            // An absent or empty array skips the copy, so adUnitIds is never set to a zero-length
            // array.
            JSONArray adUnitIdsArray = csLogic.optJSONArray("check_ad_unit_ids");
            // 手动解析JSONArray到String[]
            if (adUnitIdsArray != null && adUnitIdsArray.length() > 0) {
                adUnitIds = new String[adUnitIdsArray.length()];
                for (int i = 0; i < adUnitIdsArray.length(); i++) {
                    adUnitIds[i] = adUnitIdsArray.optString(i);
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("corridorSetter==> 配置的检查广告位ID列表: ")
                            .append(Arrays.toString(adUnitIds));
                }
            }
        } catch (Exception e) {
            // Errors are reported and swallowed, so construction never fails on a bad config.
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/business/manager/max/template/corridor/setter/AECorridorSetterBy1019",
                    "initConfigFromJson");
            new StringBuilder().append("corridorSetter==> initConfigFromJson error: ")
                    .append(e.getMessage());
        }
    }

    /**
     * Mutates and returns the same inherited corridorSet rather than a new object, so every caller
     * shares the result.
     */
    private AECorridorSet applyFloorPrice(double useEcpm, double floorPriceFactor) {
        double factor = floorPriceFactor;
        // An enabled algorithm factor overrides the strategy factor, including a value of exactly
        // 0, which then forces the weight to 0.
        if (algorithmEnabled && algorithmFactor >= 0) {
            factor = algorithmFactor;
        }
        // For example, an ecpm of 4.0 with a factor of 0.8 gives a weight of 3.2; a zero or
        // negative ecpm or factor gives 0.
        if (useEcpm > 0 && factor > 0) {
            corridorSet.weight = useEcpm * factor;
        } else {
            corridorSet.weight = 0;
        }
        corridorSet.minLimit = factor; // 记录兜底倍率
        corridorSet.baseValue = useEcpm; // 记录设置底价时的ecpm

        if (DebugFlags.verboseLogging) {
            new StringBuilder()
                    .append("corridorSetter==> adUnitId: ")
                    .append(adUnitId)
                    .append(", 最终Floor Price: ")
                    .append(corridorSet.weight)
                    .append(", Factor: ")
                    .append(factor)
                    .append(", originalEcpm: ")
                    .append(useEcpm)
                    .append(", algorithmFactor: ")
                    .append(algorithmFactor);
        }
        return corridorSet;
    }

    /**
     * Used only on the retry path to get the ecpm source of the stored strategy: 1, 3 and 4 take
     * the ID2 ecpm and 2, 5 and 6 take the last ecpm.
     */
    private double selectEcpm(int strategy, double lastEcpm, double adUnit2Ecpm) {
        double ecpm = 0;
        switch (strategy) {
            case 1:
                ecpm = adUnit2Ecpm; // 上次ecpm缺失，使用ID2的ecpm
                break;
            case 2:
                ecpm = lastEcpm; // 使用上次的Revenue
                break;
            case 3:
                ecpm = adUnit2Ecpm; // 使用ID2的ecpm
                break;
            case 4:
                ecpm = adUnit2Ecpm; // 使用ID2的ecpm
                break;
            case 5:
                ecpm = lastEcpm; // 使用上次的Revenue
                break;
            case 6:
                ecpm = lastEcpm; // 使用上次的Revenue
                break;
            // An unknown strategy gives an ecpm of 0, which makes applyFloorPrice set the weight
            // to 0.
            default:
                break;
        }
        return ecpm;
    }

    private AECorridorSet computeCorridor(double lastEcpm, double adUnit2Ecpm) {
        // True once any strategy has been stored, despite its name.
        boolean isFirstLoad = strategy != 0;
        // A fresh choice is made unless a retry is pending and a strategy is already stored, so
        // the first load always takes this path.
        if (!retryLoading || !isFirstLoad) {
            int newStrategy;
            double useEcpm, floorPriceFactor;
            // 主动load或补位load：根据上次ecpm和各广告位的加载状态选择策略
            if (lastEcpm <= 0) {
                // 上次ecpm缺失
                newStrategy = 1;
                // A missing last ecpm wins over every tracker check and falls back to the ID2
                // ecpm.
                useEcpm = adUnit2Ecpm;
                floorPriceFactor = floorFactor(newStrategy);
                id1Id3Active = false;
                if (DebugFlags.verboseLogging) {
                }
            } else if (id1Id3Active && loadTracker != null && loadTracker.hasAtLeastOneLoadSuccessWithLastEcpm(adUnitIds)) {
                newStrategy = 2;
                useEcpm = lastEcpm;
                floorPriceFactor = floorFactor(newStrategy);
                id1Id3Active = true;
                id2Active = false;
                if (DebugFlags.verboseLogging) {
                }
            } else if (id1Id3Active && loadTracker != null && loadTracker.areAllLoadFailedWithLastEcpm(adUnitIds)) {
                newStrategy = 3;
                useEcpm = adUnit2Ecpm;
                floorPriceFactor = floorFactor(newStrategy);
                id1Id3Active = false;
                id2Active = true;
                if (DebugFlags.verboseLogging) {
                }
            } else if (id2Active && loadTracker != null && loadTracker.areAllLoadFailedWithId2LoadEcpm(adUnitIds)) {
                newStrategy = 4;
                useEcpm = adUnit2Ecpm;
                floorPriceFactor = floorFactor(newStrategy);
                id1Id3Active = false;
                id2Active = true;
                if (DebugFlags.verboseLogging) {
                }
            } else if (id2Active && loadTracker != null && loadTracker.hasAtLeastOneLoadSuccessWithId2LoadEcpm(adUnitIds)) {
                newStrategy = 5;
                useEcpm = lastEcpm;
                floorPriceFactor = floorFactor(newStrategy);
                id1Id3Active = true;
                id2Active = false;
                if (DebugFlags.verboseLogging) {
                }
            } else {
                // Also reached on the first call with a positive last ecpm, because both flags
                // start false, and when the tracker is null or neither of its checks holds.
                newStrategy = 6;
                useEcpm = lastEcpm;
                floorPriceFactor = floorFactor(newStrategy);
                id1Id3Active = true;
                id2Active = false;
                if (DebugFlags.verboseLogging) {
                }
            }
            // Stored so that a later retry can reuse this strategy without checking the tracker
            // again.
            strategy = newStrategy;
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("corridorSetter==> adUnitId: ")
                        .append(adUnitId)
                        .append(", 主动load或补位load计算 - 策略: ")
                        .append(newStrategy)
                        .append(", useEcpm: ")
                        .append(useEcpm)
                        .append(", lastEcpm: ")
                        .append(lastEcpm)
                        .append(", adUnit2Ecpm: ")
                        .append(adUnit2Ecpm)
                        .append(", floorPriceFactor: ")
                        .append(floorPriceFactor);
            }
            return applyFloorPrice(useEcpm, floorPriceFactor);
        } else {
            // 指定广告位维度重试加载，使用第一次load时记录的策略，不需要再进行判断了
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("corridorSetter==> adUnitId: ")
                        .append(adUnitId)
                        .append(", 重试加载中，使用第一次load时记录的策略")
                        .append(strategy)
                        .append("重新计算");
            }
            // Clears the retry flag so that only one call reuses the stored strategy; the next
            // call chooses again.
            retryLoading = false;
            // The stored strategy is applied to the current ecpm values, so the floor still
            // changes if the ecpm values have changed since.
            double useEcpm = selectEcpm(strategy, lastEcpm, adUnit2Ecpm);
            double floorPriceFactor = floorFactor(strategy);
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("corridorSetter==> adUnitId: ")
                        .append(adUnitId)
                        .append(", 重试计算 - 策略: ")
                        .append(strategy)
                        .append(", useEcpm: ")
                        .append(useEcpm)
                        .append(", floorPriceFactor: ")
                        .append(floorPriceFactor)
                        .append(", lastEcpm: ")
                        .append(lastEcpm)
                        .append(", adUnit2Ecpm: ")
                        .append(adUnit2Ecpm);
            }
            return applyFloorPrice(useEcpm, floorPriceFactor);
        }
    }

    /**
     * Maps each strategy to one of three inherited factor lookups, each given a default value;
     * strategy 0 or any unknown value gives 0, so the weight becomes 0.
     */
    private double floorFactor(int strategy) {
        double factor = 0;
        switch (strategy) {
            case 1:
                factor = defaultFloorFactor(3.0);
                break;
            case 2:
                factor = lastEcpmFloorFactor(2.5);
                break;
            case 3:
                factor = id2EcpmFloorFactor(3.0);
                break;
            case 4:
                factor = id2EcpmFloorFactor(3.0);
                break;
            case 5:
                factor = lastEcpmFloorFactor(2.5);
                break;
            case 6:
                factor = lastEcpmFloorFactor(2.5);
                break;
            default:
                break;
        }
        return factor;
    }

    @Override
    public void onInterstitialAdConfig(WAdConfig adConfig) {
        super.onInterstitialAdConfig(adConfig);
        if (adConfig != null) { // 记录插屏上次显示revenue
            // Converts the per-impression revenue to a per-thousand ecpm, for example 0.002
            // becomes 2.0.
            double ecpm = adConfig.adRevenue * 1000;
            updateInterLastEcpm(ecpm);
        }
        // Set even when adConfig is null, so load tracking starts after the first callback in
        // either case.
        revenueReported = true;
    }

    @Override
    public AECorridorSet getInterstitialCorridor() {
        double lastEcpm = getInterLastEcpm();
        // The ID2 ecpm comes from PrefsManager, separate from the last ecpm kept by the base
        // class.
        double adUnit2Ecpm = PrefsManager.getInstance().getInterEcpmLast(); // id2 ecpm
        if (DebugFlags.verboseLogging) {
            new StringBuilder()
                    .append("corridorSetter==> adUnitId: ")
                    .append(adUnitId)
                    .append(", insertCorridorSet==插屏 lastEcpm: ")
                    .append(lastEcpm)
                    .append(", adUnit2Ecpm: ")
                    .append(adUnit2Ecpm);
        }
        return computeCorridor(lastEcpm, adUnit2Ecpm);
    }

    @Override
    public void onRewardAdConfig(WAdConfig adConfig) {
        super.onRewardAdConfig(adConfig);
        if (adConfig != null) { // 记录激励上次显示revenue
            // Uses the same per-thousand conversion as the interstitial callback, but updates the
            // rewarded last ecpm.
            double ecpm = adConfig.adRevenue * 1000;
            updateRewardLastEcpm(ecpm);
        }
        // Shared with the interstitial callback, so a revenue callback from either format enables
        // tracking for both.
        revenueReported = true;
    }

    @Override
    public AECorridorSet getRewardCorridor() {
        double lastEcpm = getRewardLastEcpm();
        double adUnit2Ecpm = PrefsManager.getInstance().getRewardEcpmLast(); // id2 ecpm
        if (DebugFlags.verboseLogging) {
            new StringBuilder()
                    .append("corridorSetter==> adUnitId: ")
                    .append(adUnitId)
                    .append(", rewardCorridorSet==激励 lastEcpm: ")
                    .append(lastEcpm)
                    .append(", adUnit2Ecpm: ")
                    .append(adUnit2Ecpm);
        }
        return computeCorridor(lastEcpm, adUnit2Ecpm);
    }

    /**
     * 加载失败时根据当前的底价设置依据，在AdLoadStatus中记录加载失败状态
     */
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError, int retryCount) {
        super.onAdLoadFailed(adUnitId, maxError, retryCount);
        // Before any revenue callback, failures are not recorded, and the tracker's all-failed
        // checks see no failures from this setter.
        if (revenueReported) {
            // The failure is filed under the basis active when the load happened; at most one of
            // the two branches runs.
            if (id1Id3Active) {
                if (loadTracker != null) {
                    loadTracker.recordLoadFailedWithLastEcpm(adUnitId);
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("corridorSetter==> 基于上次ecpm进行底价设置时，ID1/ID3加载失败,记录加载失败状态,adUnitId: ")
                            .append(adUnitId);
                }
            }
            if (id2Active) {
                if (loadTracker != null) {
                    loadTracker.recordLoadFailedWithId2LoadEcpm(adUnitId);
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("corridorSetter==> 基于ID2LoadEcpm进行底价设置时，ID1/ID3加载失败,记录加载失败状态,adUnitId: ")
                            .append(adUnitId);
                }
            }
        }
    }

    /**
     * 加载成功时根据当前的底价设置依据，在AdLoadStatus中记录加载成功状态
     */
    @Override
    public void onAdLoaded(MaxAd ad) {
        super.onAdLoaded(ad);
        // A null ad or a missing revenue callback skips recording entirely.
        if (ad == null || !revenueReported) {

        } else {
            if (id1Id3Active) {
                if (loadTracker != null) {
                    // The ad's own unit ID is recorded, which may be outside adUnitIds; only the
                    // listed IDs are checked later.
                    loadTracker.recordLoadSuccessWithLastEcpm(ad.getAdUnitId());
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("corridorSetter==> 基于上次ecpm进行底价设置时，ID1/ID3加载成功,记录加载成功状态,adUnitId: ")
                            .append(ad.getAdUnitId());
                }
            }
            if (id2Active) {
                if (loadTracker != null) {
                    loadTracker.recordLoadSuccessWithId2LoadEcpm(ad.getAdUnitId());
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("corridorSetter==> 基于ID2LoadEcpm进行底价设置时，ID1/ID3加载成功,记录加载成功状态,adUnitId: ")
                            .append(ad.getAdUnitId());
                }
            }
        }
    }
}
