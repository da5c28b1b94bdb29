/*
 * Turns a run of consecutive fill failures into a scale factor for the next floor price of an
 * interstitial or rewarded unit. The constructor reads the cuLogic options and builds at most one
 * range parser, keyed either by show interval or by hour of day. Revenue callbacks mark the
 * failure run for reset. When show-interval ranges exist, they also store the show time and the
 * gap since the previous show in preferences, under a key built from the unit id and the threshold
 * value. Load failures lengthen retryCount. Each get…CorridorUpdate call applies a pending reset,
 * picks count and fail_factor from the matching range or from per-unit defaults, and writes the
 * result into the shared handler's scaleFactor.
 */
package ad.corridor;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.api.WAdConfig.AdType;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.LocalTimeUtil;
import com.zaldetec.juggle.common.utils.PrefsManager;

import ad.base.BaseAdAdapter;
import ad.max.helper.RangeParser;
import ad.report2.MaxSdkUtils;
import app.ad.config.AECorridorUpdate;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * 按照连续填充失败次数，动态调整下次底价系数
 *
 * cuLogic 参数：
 * is_continue_fail_exclude_reload 连续填充失败时，是否剔除重试加载
 * rp_corridor_by_show_interval 按展示间隔区分 count、fail_factor
 * cross_session_clear_show_time 是否跨会话清空展示时间
 * local_time_rang 按本地时段区分 count、fail_factor
 */
public class AECorridorUpdaterBy1001 extends BaseAdAdapter {
    /**
     * Holds the ranges of whichever config object the constructor chose; it stays null when
     * neither is configured, and every lookup checks for that.
     */
    private RangeParser corridorManager;
    /***是否需要剔除重试的申量***/
    private boolean continueFailExcludeReload = false;
    /***按展示间隔区分的底价参数***/
    private JSONObject rpCorridorByShowInterval = null;
    /***是否跨会话清空展示时间***/
    private boolean crossSessionClearShowTime;
    /***对应hours-of-day***/
    private JSONObject localTimeRangeCorridor;
    /**
     * Set by the config-from-server callbacks and used to pick which stored interval
     * getShowIntervalByRange reads; while it is null that lookup uses an interval of 0.
     */
    private AdType adType;
    /**
     * Set on every revenue event and consumed by computeFailFactor, so the failure run restarts
     * when the next floor is computed, not at the moment of revenue.
     */
    private boolean resetContinueCount;

    /**
     * Options are read once here. With a null cuLogic all flags stay false and no parser is built,
     * so computeFailFactor always takes the per-unit defaults branch.
     */
    public AECorridorUpdaterBy1001(AECorridorUpdate adHandler) {
        super(adHandler);
        AECorridorUpdate corridorUpdate = adHandler;
        JSONObject cuLogic = corridorUpdate.getCuLogic();
        if (cuLogic != null) {
            // Missing keys read as false, and optJSONObject gives null for a missing or non-object
            // value, which turns the matching mode off.
            continueFailExcludeReload = cuLogic.optBoolean("is_continue_fail_exclude_reload");
            rpCorridorByShowInterval = cuLogic.optJSONObject("rp_corridor_by_show_interval");
            crossSessionClearShowTime = cuLogic.optBoolean("cross_session_clear_show_time");
            try {
                localTimeRangeCorridor = cuLogic.optJSONObject("local_time_rang");
            } catch (Exception e) {
                ExceptionReporter.reportException(e,"com/block/juggle/ad/business/manager/max/template/corridor/updater/AECorridorUpdaterBy1001","<init>");
            }
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("【底价更新】AECorridorUpdaterBy1001, isContinueFailExcludeReload:").append(continueFailExcludeReload).append(", rpCorridorByShowInterval: ").append(rpCorridorByShowInterval).append(",rangeTimeCorridorObject :").append(localTimeRangeCorridor);
        }
        // Show-interval ranges take precedence. When both objects are configured, the parser holds
        // only the show-interval ranges, and the local-time lookup is not used.
        if (rpCorridorByShowInterval != null) {
            corridorManager = new RangeParser();
            corridorManager.parseRangeData("AECorridorUpdaterBy1001", rpCorridorByShowInterval);
        } else {
            try {
                if (localTimeRangeCorridor != null) {
                    corridorManager = new RangeParser();
                    corridorManager.parseRangeData("AECorridorUpdaterBy1001", localTimeRangeCorridor);
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e,"com/block/juggle/ad/business/manager/max/template/corridor/updater/AECorridorUpdaterBy1001","<init>");
            }
        }
    }

    @Override
    public AECorridorUpdate getRewardCorridorUpdate() {
        // A default of 0 means no reward show has been recorded, which keeps computeFailFactor out
        // of the show-interval branch.
        long lastTime = PrefsManager.getRewardLastShowTime("ae_corridor_update" + adUnitId + PrefsManager.getInstance().getThresholdValue(), 0);
        return computeFailFactor(lastTime, false);
    }

    @Override
    public void onRewardEveryAdRevenue(WAdConfig adConfig) {
        super.onRewardEveryAdRevenue(adConfig);
        // The reset flag is set for any revenue event. The timestamps move only when show-interval
        // ranges exist and the revenue is positive.
        resetContinueCount = true;
        if (isSupportRpCorridorByShowInterval() && adConfig != null && adConfig.adRevenue > 0) {
            long showTime = System.currentTimeMillis();
            // Passing showTime as the fallback makes the first interval 0 when no earlier show is
            // stored. Shows at 10 000 ms and 70 000 ms store an interval of 60 000 ms.
            long showInterval = showTime - PrefsManager.getRewardLastShowTime("ae_corridor_update" + adUnitId + PrefsManager.getInstance().getThresholdValue(), showTime);
            // The interval has to be computed before the new time is saved; saving first would
            // make every stored interval 0.
            PrefsManager.setRewardLastShowTime("ae_corridor_update" + adUnitId + PrefsManager.getInstance().getThresholdValue(), showTime);
            PrefsManager.setRewardShowIntervalTime("ae_corridor_update" + adUnitId + PrefsManager.getInstance().getThresholdValue(), showInterval);
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError onAdLoadFailed, int iRetryAttempt) {
        super.onAdLoadFailed(adUnitId, onAdLoadFailed, iRetryAttempt);
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("【底价更新】onAdLoadFailed, isLoadByRetryAttempt:").append(loaded).append(" ,continueFailNum").append(retryCount).append(" ,iRetryAttempt:").append(iRetryAttempt);
        }
        // With exclusion on, a failure while loaded is true only clears the flag and does not
        // count. Otherwise every failure lengthens the run.
        if (continueFailExcludeReload && loaded) {
            loaded = false;
        } else {
            retryCount++;
        }
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        super.onAdDisplayed(maxAd);
        // Clearing loaded after a display makes the next failure count toward the run, even when
        // exclusion is on.
        loaded = false;
    }

    @Override
    public AECorridorUpdate getInsertCorridorUpdate() {
        // The retry path reads the interstitial timestamp, while getRewardCorridorUpdate reads the reward
        // one.
        long lastTime = PrefsManager.getInterLastShowTime("ae_corridor_update" + adUnitId + PrefsManager.getInstance().getThresholdValue(), 0);
        return computeFailFactor(lastTime, true);
    }

    @Override
    public void onInsertEveryAdRevenue(WAdConfig adConfig) {
        super.onInsertEveryAdRevenue(adConfig);
        resetContinueCount = true;
        if (isSupportRpCorridorByShowInterval() && adConfig != null && adConfig.adRevenue > 0) {
            long showTime = System.currentTimeMillis();
            long showInterval = showTime - PrefsManager.getInterLastShowTime("ae_corridor_update" + adUnitId + PrefsManager.getInstance().getThresholdValue(), showTime);
            PrefsManager.setInterLastShowTime("ae_corridor_update" + adUnitId + PrefsManager.getInstance().getThresholdValue(), showTime);
            PrefsManager.setInterShowIntervalTime("ae_corridor_update" + adUnitId + PrefsManager.getInstance().getThresholdValue(), showInterval);
        }
    }

    @Override
    public void onInsertConfigFromServer(int adUnitType) {
        super.onInsertConfigFromServer(adUnitType);
        // Marks the unit as interstitial so that getShowIntervalByRange reads the interstitial
        // interval.
        adType = AdType.interstitialAd;
        // When cross_session_clear_show_time is set, both stored values are zeroed at config time.
        // Until the next positive revenue, lastShowTime is 0 and the show-interval branch is
        // skipped.
        if (isSupportRpCorridorByShowInterval() && crossSessionClearShowTime) {
            PrefsManager.setInterLastShowTime("ae_corridor_update" + adUnitId + PrefsManager.getInstance().getThresholdValue(), 0);
            PrefsManager.setInterShowIntervalTime("ae_corridor_update" + adUnitId + PrefsManager.getInstance().getThresholdValue(), 0);
        }
    }

    @Override
    public void onRewardConfigFromServer(int adUnitType) {
        super.onRewardConfigFromServer(adUnitType);
        // Same as the interstitial case, but for the reward timestamps and interval.
        adType = AdType.rewardAd;
        if (isSupportRpCorridorByShowInterval() && crossSessionClearShowTime) {
            PrefsManager.setRewardLastShowTime("ae_corridor_update" + adUnitId + PrefsManager.getInstance().getThresholdValue(), 0);
            PrefsManager.setRewardShowIntervalTime("ae_corridor_update" + adUnitId + PrefsManager.getInstance().getThresholdValue(), 0);
        }
    }

    /**
     * 按连续加载失败设置
     *
     * @param lastShowTime 上次展示时间
     * @param isRetryLoad 是否填充重试
     */
    private AECorridorUpdate computeFailFactor(long lastShowTime, boolean isRetryLoad) {
        // Applies a reset requested by a revenue callback, so failures that came before a paid
        // show no longer lower the floor.
        if (resetContinueCount) {
            retryCount = 0;
            resetContinueCount = false;
        }
        double failFactor;
        // Priority is the local-time range first (only when show-interval ranges are absent), then
        // the show-interval range (only after a recorded show), and otherwise the per-ad-unit
        // defaults from MaxSdkUtils.
        if (isSupportRangeTimeCorridor()) {
                double failFactorFromCorridorData = getLocalTimeRangeFailFactor();
                int countFromCorridorData = getLocalTimeRangeCount();
                // Takes the current hour's count and fail_factor, which fall back to 1 and 0.8
                // when nothing matches; clicked and price are passed to MaxSdkUtils as they are.
                failFactor = MaxSdkUtils.getFailFactorByContinueFailNum(retryCount, countFromCorridorData, failFactorFromCorridorData, clicked, price);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("【底价更新】isSupportRangeTimeCorridor ：true， failFactorFromCorridorData: ").append(failFactorFromCorridorData).append(", countFromCorridorData: ").append(countFromCorridorData).append(", adunitId : ").append(adUnitId).append(", final failFactor: ").append(failFactor);
            }
        } else if (isSupportRpCorridorByShowInterval() && lastShowTime > 0) {
            JSONObject jsonObject = getShowIntervalByRange();
            double failFactorFromCorridorData;
            int countFromCorridorData;
            if (jsonObject != null) {
                // Keys missing from the matched range fall back to ExtraMultiScopeHelper's
                // per-unit values, with 0.8 and 1 passed as that helper's defaults.
                failFactorFromCorridorData = jsonObject.optDouble("fail_factor", ExtraMultiScopeHelper.getFailFactor(adUnitId, 0.8));
                countFromCorridorData = jsonObject.optInt("count", ExtraMultiScopeHelper.getCount(adUnitId, 1));
            } else {
                failFactorFromCorridorData = ExtraMultiScopeHelper.getFailFactor(adUnitId, 0.8);
                countFromCorridorData = ExtraMultiScopeHelper.getCount(adUnitId, 1);
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("【底价更新】isSupportRpCorridorByShowInterval ：true， failFactorFromCorridorData: ").append(failFactorFromCorridorData).append(", countFromCorridorData: ").append(countFromCorridorData).append(", adunitId : ").append(adUnitId);
            }
            failFactor = MaxSdkUtils.getFailFactorByContinueFailNum(retryCount, countFromCorridorData, failFactorFromCorridorData, clicked, price);
        } else {
            // No range applies, so MaxSdkUtils resolves the factor from the unit id and the
            // current run length.
            failFactor = MaxSdkUtils.getFailFactorByContinueFailNum(adUnitId, 1, retryCount, clicked, price);
        }
        // A factor of 0 or below is replaced by 1, which leaves the floor unscaled. The same
        // handler object is returned on every call.
        if (failFactor > 0) {
            adHandler.scaleFactor = failFactor;
        } else {
            adHandler.scaleFactor = 1;
        }
        return adHandler;
    }

    /**
     * 根据时间区间获取对应参数信息
     */
    public double getLocalTimeRangeFailFactor(){
        // Called from computeFailFactor only when the parser holds hour-of-day ranges. optDouble
        // gives NaN if the matched range lacks fail_factor. The 0.8 is returned only when there is
        // no parser, no range matches, or an exception is caught.
        try {
            if (corridorManager != null){
                int localTime = LocalTimeUtil.getHourOfDay();
                RangeParser.RangeBean rangBean = corridorManager.findRangeBean(localTime);
                JSONObject localTimeObject = null;
                if (rangBean != null) {
                    localTimeObject = rangBean.jsonObject;
                }
                if (localTimeObject != null) {
                    return localTimeObject.optDouble("fail_factor");
                }
            }
        }catch (Exception e){
            ExceptionReporter.reportException(e,"com/block/juggle/ad/business/manager/max/template/corridor/updater/AECorridorUpdaterBy1001","getLocalTimeRangeFailFactor");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getLocalTimeRangeFailFactor error: ").append(e);
            }
        }
        return 0.8;
    }

    /**
     * optInt gives 0 when the matched range lacks count. 1 is returned only when there is no
     * parser, no range matches, or an exception is caught.
     */
    private int getLocalTimeRangeCount(){
        try {
            if (corridorManager != null){
                int localTime = LocalTimeUtil.getHourOfDay();
                RangeParser.RangeBean rangBean = corridorManager.findRangeBean(localTime);
                JSONObject localTimeObject = null;
                if (rangBean != null) {
                    localTimeObject = rangBean.jsonObject;
                }
                if (localTimeObject != null) {
                    return localTimeObject.optInt("count");
                }
            }
        }catch (Exception e){
            ExceptionReporter.reportException(e,"com/block/juggle/ad/business/manager/max/template/corridor/updater/AECorridorUpdaterBy1001","getLocalTimeRangeCount");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getLocalTimeRangeCount error: ").append(e);
            }
        }
        return 1;
    }

    /**
     * 判断是否按本地时段区分 count、fail_factor
     */
    private boolean isSupportRangeTimeCorridor() {
        // False whenever show-interval ranges exist, because the parser then holds interval
        // ranges, not hours.
        return localTimeRangeCorridor != null && rpCorridorByShowInterval == null;
    }

    /**
     * 判断是否按展示间隔区分 count、fail_factor
     */
    private boolean isSupportRpCorridorByShowInterval() {
        return rpCorridorByShowInterval != null;
    }

    /**
     * 根据展示时间间隔控制 数据所属区间
     *
     * @return jsonobject
     */
    private JSONObject getShowIntervalByRange() {
        try {
            long showInterval = 0;
            // Before either config callback has run, adType is null and showInterval stays 0.
            if (adType == AdType.interstitialAd) { //插屏
                showInterval = PrefsManager.getInterShowIntervalTime("ae_corridor_update" + adUnitId + PrefsManager.getInstance().getThresholdValue(), 0);
            } else if (adType == AdType.rewardAd) { //激励
                showInterval = PrefsManager.getRewardShowIntervalTime("ae_corridor_update" + adUnitId + PrefsManager.getInstance().getThresholdValue(), 0);
            }
            RangeParser.RangeBean rangBean = null;
            if (corridorManager != null) {
                // Intervals are stored in milliseconds but matched against the ranges in seconds;
                // 90 000 ms is looked up as 90.0.
                rangBean = corridorManager.findRangeBean(showInterval / 1000.0);
            }
            JSONObject jsonObject = null;
            if (rangBean != null) {
                jsonObject = rangBean.jsonObject;
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("【底价更新】本次展示距离上次展示时间: ").append(showInterval / 1000.0).append("s, rangBean: ").append(jsonObject == null ? null : jsonObject.toString());
            }
            return jsonObject;
        } catch (Exception e) {
            // Any failure is reported and gives null, which makes computeFailFactor fall back to
            // the per-unit defaults.
            ExceptionReporter.reportException(e,"com/block/juggle/ad/business/manager/max/template/corridor/updater/AECorridorUpdaterBy1001","getShowIntervalByRange");
            return null;
        }
    }
}
