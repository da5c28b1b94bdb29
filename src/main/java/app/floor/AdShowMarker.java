/*
 * Adds experiment fields to a show-event JSON object for interstitial and reward ad payloads.
 * putShowActionParams is the entry point. It drops null arguments, stops when both FeatureFlags
 * 100007 checks are off, classifies the payload by the runtime class of payload.value, and calls
 * doInsertMark or doRewardMark. Each of those takes exactly one branch, checking the FeatureFlags2
 * flags in the order 100010, 100002, 100005, then a default, and writes fields into the caller's
 * object. Most branches read shared static state (win flags, price ratios, fallbackUsed) and reset
 * it right after, so each value goes out with one show only.
 */
package app.floor;

import ad.almax.helper.AdShowCounter;
import app.ads.interstitial.FourOrnInterstitialManager;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import app.floor.AdCacheHelper.InsertCacheState;
import app.floor.AdCacheHelper.RewardCacheState;
import app.flags.FeatureFlags;
import app.flags.FeatureFlags2;
import app.reward2.FourPaRewardAdMaxManager;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;
import com.zaldetec.juggle.ad.almax.base.AdPayload2;
import com.zaldetec.juggle.common.utils.DebugFlags;
import diagnostics2.ExceptionReporter;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdShowMarker {

    /**
     * markCommon copies this into s_ad_winal for insert payloads and then resets it to false. Only
     * the 100002, 100005 and default insert branches reach markCommon, so the 100010 branch leaves
     * this flag untouched.
     */
    public static volatile boolean insertWinFlag = false;
    /**
     * Reward counterpart of insertWinFlag, read and reset by markCommon when adType is 2.
     */
    public static volatile boolean rewardWinFlag = false;
    /**
     * The 100005 and default insert branches write this as s_2price_ratio and then reset it to
     * 0.0. A following show reports 0.0 unless the field is set again in between.
     */
    public static volatile double insertPriceRatio = 0.0d;
    /**
     * Reward counterpart of insertPriceRatio, read and reset by doRewardMark.
     */
    public static volatile double rewardPriceRatio = 0.0d;

    /**
     * 执行插屏广告专用打点处理
     */
    private static void doInsertMark(JSONObject extraParams) throws JSONException {

        // 检查是否启用100010Extra实验
        if (FeatureFlags2.isExtra100010()) {

            // 设置主备价格字段
            extraParams.put("s_ad_winal", InsertCacheState.fallbackUsed);
            
            // Cleared right after being copied, so the fallback marker goes out with this show
            // only. This branch skips markCommon, so here s_ad_winal comes from the cache state
            // instead of insertWinFlag.
            InsertCacheState.fallbackUsed = false;

            // 设置垄断标识
            boolean isMonopoly = InsertCacheState.lastSessionShowRate > InsertCacheState.minShowRate;
            // The comparison is strict: a last-session rate of 0.6 over a minimum of 0.5 puts
            // true, while equal rates put false. Neither rate is reset here.
            extraParams.put("s_imps_sov", isMonopoly);

        } else if (FeatureFlags2.isExtra100002()) {
            
            // 处理100002Extra实验：获取AL序列数量
            // The cast to int keeps only the low 32 bits, so a count above Integer.MAX_VALUE would
            // wrap.
            try {
                // 获取插屏广告类型(adType=1)的AL序列数量
                long alSequenceCount = AdShowCounter.getInstance().getAllApplovinShowCount(1);
                
                // 设置s_al_seq_count字段，转换为int类型
                extraParams.put("s_al_seq_count", (int) alSequenceCount);
                
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("doInsertMark - 插屏AL序列数量: ").append((int) alSequenceCount);
                }
                
                // 调用通用处理方法
                markCommon(extraParams, 1);
                
                
            } catch (Exception e) {
                // 上报异常后重新抛出
                ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business100MarkHelper", "doInsertMark");
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("doInsertMark - 100002Extra处理异常: ").append(e.getMessage());
                }
                // Catching Exception and rethrowing still fits the throws JSONException clause,
                // because Java's precise rethrow sees that the try body can only throw
                // JSONException or unchecked exceptions. Fields already put stay in extraParams.
                throw e;
            }
            
        } else if (FeatureFlags2.isExtra100005()) {
            
            // 逻辑：设置插屏价格比值字段
            // 设置价格比值字段：s_2price_ratio = 插屏价格比值
            extraParams.put("s_2price_ratio", insertPriceRatio);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("doInsertMark - 插屏价格比值: ").append(insertPriceRatio);
            }
            
            // 重置价格比值数据
            insertPriceRatio = 0.0;
            
            // 调用通用处理方法
            markCommon(extraParams, 1);
            
            
        } else {
            
            // 计算插屏广告当日占比
            // Both counts are held as doubles so the division is not integer division. For
            // example, 3 AL shows out of 12 gives 0.25.
            double alCount = AdShowCounter.getInstance().getAllApplovinShowCount(1);
            double totalCount = AdShowCounter.getInstance().getAllShowCount(1);
            // Stays 0.0 when there were no shows, instead of 0.0/0.0 giving NaN, which org.json's
            // put rejects with a JSONException.
            double dayRatio = 0.0;
            
            if (totalCount != 0) {
                dayRatio = alCount / totalCount;
            }
            
            // 设置插屏当日占比字段
            extraParams.put("s_day_imps_sov", dayRatio);
            

            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("doInsertMark - 插屏当日占比: ").append(String.format("%.4f (%f/%f)", dayRatio, alCount, totalCount));
            }
            
            // 设置价格比值字段：s_2price_ratio = 插屏价格比值
            extraParams.put("s_2price_ratio", insertPriceRatio);
            // Unlike the 100005 branch, the default branch sends both the day share and the price
            // ratio before markCommon adds s_ad_winal.
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("doInsertMark - 插屏价格比值: ").append(insertPriceRatio);
            }
            
            // 重置价格比值数据
            insertPriceRatio = 0.0;
            
            // 调用通用处理方法
            markCommon(extraParams, 1);
            
        }
    }

    /**
     * 执行激励广告专用打点处理
     */
    private static void doRewardMark(JSONObject extraParams) throws JSONException {

        // 检查是否启用100010Extra实验
        if (FeatureFlags2.isRvExtra100010()) {

            // 设置主备价格字段
            extraParams.put("s_ad_winal", RewardCacheState.fallbackUsed);

            // Same one-show reset as the insert path, but on RewardCacheState, so the insert and
            // reward fallback markers stay separate.
            RewardCacheState.fallbackUsed = false;
            // 设置垄断标识
            boolean isMonopoly = RewardCacheState.lastSessionShowRate > RewardCacheState.minShowRate;
            // True only when the reward last-session rate is strictly above its minimum.
            extraParams.put("s_imps_sov", isMonopoly);

        } else if (FeatureFlags2.isRvExtra100002()) {
            
            // 处理100002Extra实验：获取AL序列数量
            try {
                // 获取激励广告类型(adType=2)的AL序列数量
                long alSequenceCount = AdShowCounter.getInstance().getAllApplovinShowCount(2);
                
                // 设置s_al_seq_count字段，转换为int类型
                extraParams.put("s_al_seq_count", (int) alSequenceCount);
                
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("doRewardMark - 激励AL序列数量: ").append((int) alSequenceCount);
                }
                
                // 调用通用处理方法
                markCommon(extraParams, 2);
                
                
            } catch (Exception e) {
                // 上报异常后重新抛出
                ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business100MarkHelper", "doRewardMark");
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("doRewardMark - 100002Extra处理异常: ").append(e.getMessage());
                }
                // A JSONException raised inside markCommon is reported three times in all: by
                // markCommon, here, and again by putShowActionParams, which then swallows it.
                throw e;
            }
            
        } else if (FeatureFlags2.isRvExtra100005()) {
            
            // 逻辑：设置激励价格比值字段
            // 设置价格比值字段：s_2price_ratio = 激励价格比值
            extraParams.put("s_2price_ratio", rewardPriceRatio);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("doRewardMark - 激励价格比值: ").append(rewardPriceRatio);
            }
            
            // 重置价格比值数据
            rewardPriceRatio = 0.0;
            
            // 调用通用处理方法
            markCommon(extraParams, 2);
            
            
        } else {
            
            // 计算激励广告当日占比
            // Both counts are doubles to avoid integer division. A total of zero keeps the ratio
            // at 0.0.
            double alCount = AdShowCounter.getInstance().getAllApplovinShowCount(2);
            double totalCount = AdShowCounter.getInstance().getAllShowCount(2);
            double dayRatio = 0.0;
            
            // Example: 5 AL reward shows out of 20 puts 0.25. Twenty shows with none from AL puts
            // 0.0, the same value as no shows at all.
            if (totalCount != 0) {
                dayRatio = alCount / totalCount;
            }
            
            // 设置激励当日占比字段
            extraParams.put("s_day_imps_sov", dayRatio);

            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("doRewardMark - 激励当日占比: ").append(String.format("%.4f (%f/%f)", dayRatio, alCount, totalCount));
            }
            
            // 设置价格比值字段：s_2price_ratio = 激励价格比值
            extraParams.put("s_2price_ratio", rewardPriceRatio);
            // As on the insert path, the default branch sends both the day share and the price
            // ratio.
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("doRewardMark - 激励价格比值: ").append(rewardPriceRatio);
            }
            
            // 重置价格比值数据
            rewardPriceRatio = 0.0;
            
            // 调用通用处理方法
            markCommon(extraParams, 2);
            
        }
    }


    /**
     * 检查AdPayload2是否为插屏类型
     */
    private static boolean isInsertType(AdPayload2 payload) {
        // Classifies by the runtime class of payload.value, and instanceof also accepts subclasses
        // of the four interstitial managers. A null payload, a null value or any exception gives
        // false, so putShowActionParams then tries the reward check.
        try {
            if (payload == null) {
                return false;
            }
            
            Object value = payload.value;
            if (value == null) {
                return false;
            }
            
            // 检查各种插屏类型
            boolean isInsert = value instanceof OrnInterstitialAdMaxManager ||
                             value instanceof TwoOrnInterstitialAdMaxManager ||
                             value instanceof OneOrnInterstitialAdMaxManager ||
                             value instanceof FourOrnInterstitialManager;
            
            // 调试模式下记录检查结果
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("isInsertType - 检查结果: ").append(isInsert).append(", 类型: ").append(payload.value.getClass().getSimpleName());
            }
            
            return isInsert;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business100MarkHelper", "isInsertType");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("isInsertType - 异常: ").append(e.getMessage());
            }
            // An exception here is reported and turned into false instead of propagating, so the
            // caller cannot tell it apart from a payload that does not match.
            return false;
        }
    }

    /**
     * 检查AdPayload2是否为激励类型
     */
    private static boolean isRewardType(AdPayload2 payload) {
        // Mirror of isInsertType over four reward manager classes. It runs only for payloads that
        // isInsertType rejected.
        try {
            if (payload == null) {
                return false;
            }
            
            Object value = payload.value;
            if (value == null) {
                return false;
            }
            
            // 检查各种激励类型
            boolean isReward = value instanceof PaRewardAdMaxManager ||
                             value instanceof TwoPaRewardAdMaxManager ||
                             value instanceof MaxRewardAdManager ||
                             value instanceof FourPaRewardAdMaxManager;
            
            // 调试模式下记录检查结果
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("isRewardType - 检查结果: ").append(isReward).append(", 类型: ").append(payload.value.getClass().getSimpleName());
            }
            
            return isReward;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business100MarkHelper", "isRewardType");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("isRewardType - 异常: ").append(e.getMessage());
            }
            // Mapped to false, so the payload ends in putShowActionParams' unrecognised branch and
            // gets no fields.
            return false;
        }
    }
    
    /**
     * 处理通用打点数据
     * @param extraParams JSON参数对象
     * @param adType 广告类型(1=插屏, 2=激励)
     */
    private static void markCommon(JSONObject extraParams, int adType) throws JSONException {
        
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("markCommon - 处理通用打点数据，广告类型: ").append(adType);
        }

        // Reached from the 100002, 100005 and default branches with adType 1 or 2, after their own
        // fields, so s_ad_winal is the last field each of those branches writes.
        try {
            // 根据广告类型设置对应的胜负标识
            if (adType == 1) {
                // 插屏广告类型
                extraParams.put("s_ad_winal", insertWinFlag);
                
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("markCommon - 插屏s_ad_winal: ").append(insertWinFlag);
                }

                // Reset after reading, so the next insert show reports false unless the flag is
                // set true again before it.
                insertWinFlag = false;

            } else if (adType == 2) {
                // 激励广告类型
                extraParams.put("s_ad_winal", rewardWinFlag);
                
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("markCommon - 激励s_ad_winal: ").append(rewardWinFlag);
                }

                // The reward flag is reset on its own; an insert show does not clear it.
                rewardWinFlag = false;

            } else {
                
                // Any other adType writes nothing and resets neither flag.
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("markCommon - 未知的广告类型: ").append(adType);
                }
            }
            
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business100MarkHelper", "markCommon");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("markCommon - JSON处理异常: ").append(e.getMessage());
            }
            // Rethrown to the calling branch. In the 100002 branches that branch reports it again.
            throw e;
        }
    }
    
    /**
     * 添加广告展示打点上报参数
     * 
     * 插屏与激励的100007配置相互独立，可以同时启用或单独启用。
     * 
     * 打点字段说明：
     * - s_ad_winal: 胜负标识
     * - s_day_imps_sov: 当日占比 = AL展示数 / 总展示数
     * - s_2price_ratio: 价格比值
     * 
     * @param extraParams JSON参数对象
     * @param payload 广告载荷
     */
    public static void putShowActionParams(JSONObject extraParams, AdPayload2 payload) {
        // The whole body sits in one try, so no exception reaches the caller. extraParams is
        // changed in place and may be left with only part of the fields if a step fails.
        try {

            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("putShowActionExtParams - 开始处理打点参数,map:").append(extraParams);
            }

            // 参数验证
            if (extraParams == null) {
                // A null object or payload leaves nothing to fill, so the call does nothing.
                return;
            }
            
            if (payload == null) {
                return;
            }

            // 检查插屏或激励的100007配置是否启用
            boolean insertBy100007 = FeatureFlags.isFs100007();
        // Each flag lets through only payloads of its own ad type: insertBy100007 for insert
        // payloads and rewardBy100007 for reward payloads.
        boolean rewardBy100007 = FeatureFlags.isRv100007();

            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("putShowActionExtParams - 配置检查: insertBy100007=").append(insertBy100007).append(", rewardBy100007=").append(rewardBy100007);
            }

            // 如果配置未启用，直接返回
            if (!insertBy100007 && !rewardBy100007) {
                // With both checks off, the payload is not classified at all.
                return;
            }

            // 根据广告类型分别处理打点数据
            if (isInsertType(payload)) {
                // 处理插屏广告专用逻辑
                // The insert check runs first. A payload matching neither list gets no extra
                // fields.
                if (insertBy100007) {
                    // An insert payload with only rewardBy100007 on gets nothing. The else-if is
                    // not reached, so the reward check does not run for it.
                    doInsertMark(extraParams);
                }
            } else if (isRewardType(payload)) {
                // 处理激励广告专用逻辑
                if (rewardBy100007) {
                    // A reward payload needs rewardBy100007 even when insertBy100007 is on.
                    doRewardMark(extraParams);
                }
            } else {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("putShowActionExtParams - 未识别的广告类型: ").append(payload.value != null ? payload.value.getClass().getSimpleName() : "null");
                }
            }

        } catch (Exception e) {
            // Reported and swallowed; the caller gets no sign that fields were not added.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business100MarkHelper", "putShowActionExtParams");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("putShowActionExtParams - 异常: ").append(e.getMessage());
            }
            // 异常不向外抛出
        }
    }
}
