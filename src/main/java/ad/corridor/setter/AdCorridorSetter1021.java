/*
 * Computes load floor prices for interstitial and reward requests from a base eCPM and a floor
 * factor, and keeps the per-threshold state that this computation reads. computeLoadFloor and
 * computeAltLoadFloor both go through computeCorridorPrice. It picks a base from the last shown
 * eCPM or the stored unit2 load eCPM, and blends it with the base price saved on the previous
 * call. It then writes the base, the factor and their product into the shared corridor set.
 * Revenue callbacks record the last shown eCPM, a session show flag and show intervals; request
 * callbacks read the flag, zero the eCPM when it is false, and schedule its reset.
 */
package ad.corridor.setter;

import android.text.TextUtils;

import ad.max.helper.CompareMaxEcpmHelper;
import ad.max.helper.PrimeTimeCorridorHelper;
import ad.max.helper.RangeParser;
import app.ad.config.AECorridorSet;
import com.applovin.mediation.MaxAd;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import corridor.BaseCorridorSetter;
import diagnostics2.ExceptionReporter;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class AdCorridorSetter1021 extends BaseCorridorSetter {

    /**
     * Created and configured from cs_logic only when the corridor set carries one; otherwise it
     * stays null.
     */
    private PrimeTimeCorridorHelper ecpmHelper;
    // 1.   cs_logic.is_last_session_not_show_clear
    private boolean isLastSessionNotShowClear;
    //2.   cs_logic.is_showed_use_load_ecpm
    private boolean isShowedUseLoadEcpm;
    //3.   cs_logic.rp_corridor_by_show_interval
    private JSONObject rpCorridorByShowInterval;
    //4.  cs_logic.cross_session_clear_show_time
    private boolean crossSessionClearShowTime;
    //5. 三值比较开关配置
    private boolean useThreeEcpmCompare = false;
    //基准ECPM策略控制
    private String baseEcpmType;


    /**
     * Set by the request callbacks to the type most recently requested.
     */
    private WAdConfig.AdType adType;
    /**
     * Built from rp_corridor_by_show_interval under this setter's name; null when that object is
     * missing, the same condition hasCorridorConfig tests.
     */
    private RangeParser rpCorridorHelper;
    //内存变量
    private double lastSessionMaxLoadEcpm;
    //内存变量
    private boolean maxLoadEcpmLoaded = false;

    /**
     * Reads each cs_logic switch once. With no cs_logic, all booleans stay false, baseEcpmType
     * stays null and both helpers stay null, so computeCorridorPrice takes the source-based
     * strategy.
     */
    public AdCorridorSetter1021(AECorridorSet corridorSet) {
        super(corridorSet);
        JSONObject csLogic = corridorSet.getCsLogic();
        if (csLogic != null) {
            // optBoolean yields false for a missing or non-boolean key, so absent switches are
            // off.
            isLastSessionNotShowClear = csLogic.optBoolean("is_last_session_not_show_clear");
            isShowedUseLoadEcpm = csLogic.optBoolean("is_showed_use_load_ecpm");
            rpCorridorByShowInterval = csLogic.optJSONObject("rp_corridor_by_show_interval");
            crossSessionClearShowTime = csLogic.optBoolean("cross_session_clear_show_time");
            useThreeEcpmCompare = csLogic.optBoolean("is_use_three_ecpm_compare", false);

            // optString returns an empty string for a missing key, which fails the compare_max
            // checks below.
            baseEcpmType = csLogic.optString("base_ecpm_type");

            ecpmHelper = new PrimeTimeCorridorHelper();

            ecpmHelper.initFromConfig(csLogic);
          
            // debug log
            if (DebugFlags.verboseLogging) {
                String message = "corridorSetter==> isShowedUseLoadEcpm: " + isShowedUseLoadEcpm + " ,isLastSessionNotShowClear:" + isLastSessionNotShowClear + ", rpCorridorByShowInterval: " + rpCorridorByShowInterval + ", isCrossSessionClearShowTime: " + crossSessionClearShowTime + ", isUseThreeEcpmCompare: " + useThreeEcpmCompare;
            }
        }
        // Checked outside the cs_logic block, but the interval object can only be set inside it,
        // so a missing cs_logic leaves rpCorridorHelper null.
        if (rpCorridorByShowInterval != null) {
            rpCorridorHelper = new RangeParser();
            rpCorridorHelper.parseRangeData(setterName, rpCorridorByShowInterval);
        }

    }

    /**
     * 内部方法：重置上次展示标志
     * @param flagKey 标志键名
     */
    private void resetLastShowFlag(String flagKey) {
        // Appends the threshold value to the key, the same suffix the revenue callbacks use when
        // they set the flag to true, so the same entry is cleared.
        PrefsManager.getInstance().getMmkv().putBoolean(flagKey + PrefsManager.getInstance().getThresholdValue(), false);
        if (DebugFlags.verboseLogging) {
            String message = "延迟重试是否展示: " + flagKey + " ,adUnitId:" + adUnitId;
        }
    }

    /**
     * 通用的底价计算方法
     * 根据广告类型（插屏/激励）计算相应的底价
     * @param adType 广告类型 1:插屏 2:激励
     * @return 计算好的底价对象
     */
    private AECorridorSet computeCorridorPrice(int adType) {
        // 0. 根据广告类型生成基准价格的key: lastCorridorBasePrice_{adType}_{thresholdValue}
        // 这个key用于保存和获取上次的基准价格，key中包含了广告类型和threshold值
        String adTypeStr = "max_type";

        // One entry per ad type and threshold value keeps interstitial and reward smoothing apart;
        // type 2, for example, uses lastCorridorBasePrice_2_ followed by the threshold value.
        String lastCorridorBasePriceKey = "lastCorridorBasePrice_" + adType + "_" + PrefsManager.getInstance().getThresholdValue();

        // Stays 0 for an ad type other than 1 or 2, giving a zero base unless a saved base price
        // is blended in.
        double baseEcpm = 0;

        // 1. 根据 baseEcpmType 策略获取基准价格 baseEcpm
        // baseEcpmType: compare_max-取最大值 其他-根据source决策
        if (adType == 1) {
            // 插屏广告：获取插屏 LastShowEcpmSince 和 load ecpm
            double lastShowEcpmSince = getInterLastShowEcpm();
            // Example under compare_max: a last shown eCPM of 5.0 and a load eCPM of 8.0 give a
            // base of 8.0. Otherwise the positive 5.0 wins and the source becomes
            // interLastShowEcpm.
            double unit2LoadEcpm = PrefsManager.getInstance().getInterEcpmLast();

            // i.1 判断 baseEcpmType 策略
            if (TextUtils.equals(baseEcpmType, "compare_max")) {
                // 取 LastShowEcpmSince 和 load ecpm 的最大值 (等同于 compare_max)
                baseEcpm = Math.max(lastShowEcpmSince, unit2LoadEcpm);
            } else {
                // 否则根据 source 决策
                if (lastShowEcpmSince > 0) {
                    // 优先使用上次展示eCPM
                    adTypeStr = "interLastShowEcpm";
                    baseEcpm = lastShowEcpmSince;
                } else {
                    // 使用unit2加载eCPM的
                    adTypeStr = "unit2LoadEcpm";
                    // Reached when the last shown eCPM is 0 or negative, for instance after
                    // onInterstitialRequested zeroed it because the session flag was false.
                    baseEcpm = unit2LoadEcpm;
                }
            }

            if (DebugFlags.verboseLogging) {
                String message = "corridorSet [插屏] => adUnitId:" + adUnitId + ", baseEcpmType:" + baseEcpmType + ", interLastShowEcpmSince:" + lastShowEcpmSince + ", unit2LoadEcpm:" + unit2LoadEcpm + ", baseEcpm:" + baseEcpm + ", source:" + adTypeStr;
            }
        } else if (adType == 2) {
            // 激励广告：获取激励 LastShowEcpmSince 和 load ecpm
            double lastShowEcpmSince = getRewardLastShowEcpm();
            double unit2LoadEcpm = PrefsManager.getInstance().getRewardEcpmLast();

            // i.2 判断 baseEcpmType 策略
            if (TextUtils.equals(baseEcpmType, "compare_max")) {
                // 取 LastShowEcpmSince 和 load ecpm 的最大值
                baseEcpm = Math.max(lastShowEcpmSince, unit2LoadEcpm);
            } else {
                // 否则根据 source 决策
                if (lastShowEcpmSince > 0) {
                    // 优先使用上次展示eCPM
                    adTypeStr = "rewardLastShowEcpm";
                    baseEcpm = lastShowEcpmSince;
                } else {
                    // 使用unit2加载eCPM
                    adTypeStr = "unit2LoadEcpm";
                    baseEcpm = unit2LoadEcpm;
                }
            }

            if (DebugFlags.verboseLogging) {
                String message = "corridorSet [激励] => adUnitId:" + adUnitId + ", baseEcpmType:" + baseEcpmType + ", rewardLastShowEcpmSince:" + lastShowEcpmSince + ", unit2LoadEcpm:" + unit2LoadEcpm + ", baseEcpm:" + baseEcpm + ", source:" + adTypeStr;
            }
        } else {
            // Unknown ad types set the source to none, which later selects getFloorFactor2 unless
            // baseEcpmType is compare_max.
            adTypeStr = "none";
            baseEcpm = 0;
        }

        // 2. 获取上一次保存的基准价格 lastBasePrice
        double lastBasePrice = 0;
        try {
            // A missing entry decodes to the default 0, and a decode failure leaves lastBasePrice
            // at 0; both are then handled as a first calculation.
            lastBasePrice = PrefsManager.getInstance().getMmkv().decodeDouble(lastCorridorBasePriceKey, 0);
            if (DebugFlags.verboseLogging) {
                String message = "获取上次保存的基准价格 => adType:" + adType + ", adUnitId:" + adUnitId + ", basePriceKey:" + lastCorridorBasePriceKey + ", lastBasePrice:" + lastBasePrice;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/corridor/setter/AECorridorSetterBy1021", "corridorSet");
            if (DebugFlags.verboseLogging) {
                String message = "decode base price exception, unitId=" + adUnitId + e;
            }
        }

        // 3. 计算最终的基准价格 finalBasePrice，使用滑动更新策略
        double finalBasePrice;
        // A stored 0 also lands here, so after a zero base was saved, the next call takes the new
        // base directly instead of blending.
        if (lastBasePrice <= 0) {
            // 首次计算，直接使用 baseEcpm
            finalBasePrice = baseEcpm;
            if (DebugFlags.verboseLogging) {
                String message = "首次计算基准价格 => adType:" + adType + ", adUnitId:" + adUnitId + ", finalBasePrice:" + finalBasePrice;
            }
        } else {
            // 非首次计算，使用 threshold 进行滑动加权更新
            double w = getThreshold(0.9);
            // Exponential smoothing. If getThreshold returns 0.9, a saved 10.0 and a new base of
            // 20.0 give 0.9 × 10.0 + 0.1 × 20.0 = 11.0, so each call moves the price a tenth of
            // the way.
            finalBasePrice = w * lastBasePrice + (1 - w) * baseEcpm;
            if (DebugFlags.verboseLogging) {
                String message = "滑动更新基准价格 => adType:" + adType + ", adUnitId:" + adUnitId + ", w(threshold):" + w + ", lastBasePrice:" + lastBasePrice + ", baseEcpm:" + baseEcpm + ", finalBasePrice:" + finalBasePrice;
            }
        }

        // 4. 计算 floorFactor
        double floorFactor;
        // Under compare_max the source name is never reassigned and stays max_type, so this branch
        // has to be tested first. The source-based path then gets getFloorFactor for load-based
        // bases, and getFloorFactor2 for last-shown or none.
        if (TextUtils.equals(baseEcpmType, "compare_max")) {
            // baseEcpmType 等同于 compare_max，使用 getFloorFactor 系列方法 (分支1)
            floorFactor = getFloorFactor(3.0);
            if (DebugFlags.verboseLogging) {
                String message = "计算 floorFactor [分支1: compare_max] => adType:" + adType + ", adUnitId:" + adUnitId + ", baseEcpmType:" + baseEcpmType + " (等于compare_max), 使用 getFloorFactor(3), floorFactor:" + floorFactor;
            }
        } else if (TextUtils.equals(adTypeStr, "unit2LoadEcpm")) {
            // baseEcpmType 不等于 compare_max，且 source 等于 unit2LoadEcpm，使用 getFloorFactor 系列方法 (分支2)
            floorFactor = getFloorFactor(3.0);
            if (DebugFlags.verboseLogging) {
                String message = "计算 floorFactor [分支2: source=unit2LoadEcpm] => adType:" + adType + ", adUnitId:" + adUnitId + ", baseEcpmType:" + baseEcpmType + " (不等于compare_max), source:" + adTypeStr + " (等于unit2LoadEcpm), 使用 getFloorFactor(3), floorFactor:" + floorFactor;
            }
        } else {
            // baseEcpmType 不等于 compare_max，且 source 不等于 unit2LoadEcpm，使用 getFloorFactor2 系列方法
            floorFactor = getFloorFactor2(3.0);
            if (DebugFlags.verboseLogging) {
                String message = "计算 floorFactor [分支3: source!=unit2LoadEcpm] => adType:" + adType + ", adUnitId:" + adUnitId + ", baseEcpmType:" + baseEcpmType + " (不等于compare_max), source:" + adTypeStr + " (不等于unit2LoadEcpm), 使用 getFloorFactor2(3), floorFactor:" + floorFactor;
            }
        }

        // 5. 保存 finalBasePrice 到 lastCorridorBasePriceKey
        try {
            if (DebugFlags.verboseLogging) {
                String message = "保存新的基准价格 => adType:" + adType + ", adUnitId:" + adUnitId + ", basePriceKey:" + lastCorridorBasePriceKey + ", finalBasePrice:" + finalBasePrice;
            }
            // Saved before the fields are set. The smoothed value is what gets stored, so in the
            // example above the next call blends against 11.0, not the raw 20.0.
            PrefsManager.getInstance().getMmkv().encode(lastCorridorBasePriceKey, finalBasePrice);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/corridor/setter/AECorridorSetterBy1021", "corridorSet");
            if (DebugFlags.verboseLogging) {
                String message = "encode base price exception, unitId=" + adUnitId + e;
            }
        }

        // 6. 设置 corridorSet 对象的各个字段并返回
        corridorSet.baseValue = finalBasePrice;
        // The same inherited corridorSet instance is mutated and returned, so anyone holding it
        // sees these values change on each call.
        corridorSet.minLimit = floorFactor;
        // The floor is the smoothed base times the factor, with no clamping; for example 11.0 ×
        // 1.2 = 13.2, and a zero base gives a zero floor.
        corridorSet.weight = finalBasePrice * floorFactor;

        if (DebugFlags.verboseLogging) {
            String message = "corridorSet 完成 => adType:" + adType + ", adUnitId:" + adUnitId + ", finalBasePrice:" + finalBasePrice + ", floorFactor:" + floorFactor + ", floorPrice:" + corridorSet.weight + ", originalEcpm:" + corridorSet.baseValue;
        }

        return corridorSet;
    }

    /**
     * 使用线程池安排延迟重试
     * @param flagKey 标志键名
     */
    private void scheduleFlagReset(String flagKey) {
        // The request callbacks read the flag before this reset runs, so each request sees whether
        // a revenue callback set it since the previous reset. A flag set within the 3 seconds
        // after a request is cleared again by the pending reset.
        ThreadPoolManager.getInstance().schedule(() -> {
            resetLastShowFlag(flagKey);
        }, 3, TimeUnit.SECONDS);
    }

    /**
     * 检查模板是否配置了corridor策略
     * @return true如果有corridor配置，false否则
     */
    private boolean hasCorridorConfig() {
        // Acts as the switch for recording and clearing show times; it reflects only whether
        // rp_corridor_by_show_interval was present in cs_logic.
        return rpCorridorByShowInterval != null;
    }

    @Override
    public void onAdRevenue(WAdConfig wAdConfig) {
        super.onAdRevenue(wAdConfig);
        if (wAdConfig != null){
            // Converts per-impression revenue to eCPM, e.g. 0.004 becomes 4.0, and stores it as
            // the reward last shown eCPM that computeCorridorPrice(2) prefers.
            double ecpm = wAdConfig.adRevenue * 1000;
            setRewardLastShowEcpm(ecpm);
        }
        if (isLastSessionNotShowClear) {
            // Sets the reward session flag that onRewardRequested checks before deciding whether
            // to zero the eCPM.
            PrefsManager.getInstance().getMmkv().putBoolean("reward_last_session_is_show" + PrefsManager.getInstance().getThresholdValue(), true);
        }

        // 只有在模板配置了corridor策略时才记录展示时间
        if (hasCorridorConfig() && wAdConfig != null && wAdConfig.adRevenue > 0) {
            long currentTime = System.currentTimeMillis();
            long lastShowTime = PrefsManager.getRewardLastShowTime(String.valueOf(PrefsManager.getInstance().getThresholdValue()), currentTime);

            // The interval is measured from the stored last show time, which is then replaced with
            // now so the next revenue measures from this one; callbacks with zero revenue leave
            // both values unchanged.
            long showIntervalTime = currentTime - lastShowTime;
            PrefsManager.setRewardLastShowTime(String.valueOf(PrefsManager.getInstance().getThresholdValue()), currentTime);
            PrefsManager.setRewardShowIntervalTime(String.valueOf(PrefsManager.getInstance().getThresholdValue()), showIntervalTime);
        }
    }

    @Override
    public AECorridorSet computeLoadFloor() {
        // Type 1 selects the interstitial eCPM sources in computeCorridorPrice.
        return computeCorridorPrice(1);
    }

    @Override
    public void onAdLoadRevenue(WAdConfig wAdConfig) {
        super.onAdLoadRevenue(wAdConfig);
        if (wAdConfig != null){
            double ecpm = wAdConfig.adRevenue * 1000;
            // The load revenue callback feeds the interstitial last shown eCPM, mirroring
            // onAdRevenue on the reward side.
            setInterLastShowEcpm(ecpm);
        }
        if (isLastSessionNotShowClear) {
            // Sets the interstitial session flag that onInterstitialRequested reads.
            PrefsManager.getInstance().getMmkv().putBoolean("insert_last_session_is_show" + PrefsManager.getInstance().getThresholdValue(), true);
        }

        // 只有在模板配置了corridor策略时才记录展示时间
        if (hasCorridorConfig() && wAdConfig != null && wAdConfig.adRevenue > 0) {
            long currentTime = System.currentTimeMillis();
            long lastShowTime = PrefsManager.getInterLastShowTime(String.valueOf(PrefsManager.getInstance().getThresholdValue()), currentTime);

            long showIntervalTime = currentTime - lastShowTime;
            PrefsManager.setInterLastShowTime(String.valueOf(PrefsManager.getInstance().getThresholdValue()), currentTime);
            PrefsManager.setInterShowIntervalTime(String.valueOf(PrefsManager.getInstance().getThresholdValue()), showIntervalTime);
        }
    }

    @Override
    public void onInterstitialRequested(int adType) {
        super.onInterstitialRequested(adType);

        //记录上次广告类型
        this.adType = WAdConfig.AdType.interstitialAd;

        if (isLastSessionNotShowClear) {
            // False means no interstitial revenue set the flag since the last reset. Zeroing the
            // eCPM then makes the source-based strategy in computeCorridorPrice fall back to the
            // unit2 load eCPM.
            boolean get = PrefsManager.getInstance().getMmkv().getBoolean("insert_last_session_is_show" + PrefsManager.getInstance().getThresholdValue(), false);
            if (!get) {
                //保存本次的eCPM为0
                setInterLastShowEcpm(0);
            }

            // 重置标志
            scheduleFlagReset("insert_last_session_is_show");

            if (DebugFlags.verboseLogging) {
                String message = "onInsertConfigFromServer  lastSessionIsShow: " + get + " ,adUnitId:" + adUnitId;
            }
        }

        // 只有在模板配置了corridor策略时才执行跨session清除操作
        if (hasCorridorConfig()) {
            // With the last show time zeroed, the next qualifying revenue computes its interval
            // from 0, which equals the full current epoch time in milliseconds.
            if (crossSessionClearShowTime) {
                //清空上次的展示时长和展示时间
                PrefsManager.setInterLastShowTime(String.valueOf(PrefsManager.getInstance().getThresholdValue()), 0);
                PrefsManager.setInterShowIntervalTime(String.valueOf(PrefsManager.getInstance().getThresholdValue()), 0);
            }
        }
    }

    @Override
    public AECorridorSet computeAltLoadFloor() {
        // Type 2 selects the reward eCPM sources in computeCorridorPrice.
        return computeCorridorPrice(2);

    }

    @Override
    public void onRewardRequested(int adType) {
        super.onRewardRequested(adType);

        this.adType = WAdConfig.AdType.rewardAd;

        if (isLastSessionNotShowClear) {
            // Same check as onInterstitialRequested, applied to the reward flag and the reward
            // last shown eCPM.
            boolean get = PrefsManager.getInstance().getMmkv().getBoolean("reward_last_session_is_show" + PrefsManager.getInstance().getThresholdValue(), false);
            if (!get) {
                //保存本次的eCPM为0
                setRewardLastShowEcpm(0);
            }

            // 重置标志
            scheduleFlagReset("reward_last_session_is_show");

            if (DebugFlags.verboseLogging) {
                String message = "onRewardConfigFromServer  lastSessionIsShow: " + get + " ,adUnitId:" + adUnitId;
            }
        }

        // 只有在模板配置了corridor策略时才执行跨session清除操作
        if (hasCorridorConfig()) {
            if (crossSessionClearShowTime) {
                //清空上次的展示时长和展示时间
                PrefsManager.setRewardLastShowTime(String.valueOf(PrefsManager.getInstance().getThresholdValue()), 0);
                PrefsManager.setRewardShowIntervalTime(String.valueOf(PrefsManager.getInstance().getThresholdValue()), 0);
            }
        }
    }

    @Override
    public void onLoadStart(String unitId) {
        super.onLoadStart(unitId);
        //缓存上次max修正ecpm
        if (!maxLoadEcpmLoaded) {
            // Read once per setter instance on the first load start, keyed by the unitId passed
            // in; the flag stops later load starts from calling the helper again.
            lastSessionMaxLoadEcpm = CompareMaxEcpmHelper.getAndResetLastSessionMaxLoadEcpm(unitId);
            maxLoadEcpmLoaded = true;
            if (DebugFlags.verboseLogging) {
                String message = "loadStart初始化lastSessionMaxLoadEcpm => adUnitId: " + unitId + ", lastSessionMaxLoadEcpm: " + lastSessionMaxLoadEcpm;
            }
        }


    }
    
    @Override
    public void onAdLoaded(MaxAd ad) {
        super.onAdLoaded(ad);
        
        // Only with the three-eCPM switch on is each loaded ad passed to CompareMaxEcpmHelper,
        // together with this setter's adUnitId.
        if (useThreeEcpmCompare) {
            CompareMaxEcpmHelper.handleAdLoaded(ad, adUnitId);
        }
    }

}
