/*
 * Lowers the floor of reward and interstitial requests after consecutive load failures, choosing
 * the per-step factor by the time between the last two shows. Each revenue callback measures the
 * gap since the previous show and stores both the gap and the show time in VSPUtils, under keys
 * suffixed with its threshold value. Both getters read that stored gap back, look up a fail_factor
 * for it in seconds, and write factor^(retryCount / count) into adHandler.scaleFactor. The
 * config-from-server callbacks reload the last show time, so gaps can span sessions.
 */
package ad.corridor;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.max.helper.RangeParser;
import ad.base.BaseAdAdapter;
import app.ad.config.AECorridorUpdate;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

public class TimeIntervalCorridorUpdater extends BaseAdAdapter {
    private boolean adShown;
    /**
     * Last show time in milliseconds, shared by both ad kinds. A value of -1 marks no earlier
     * show, and the initial 0 lasts until a config-from-server callback loads the stored value.
     */
    private long lastShowTimeMillis;
    //插屏广告时间间隔
    private long insertTimeInterval = -1;
    //激励广告时间间隔
    private long rewardTimeInterval = -1;
    /**
     * Number of failures per extra multiplication. optInt without a fallback gives 0 when the key
     * is missing, which turns scaling off.
     */
    private int count = 0;
    private double failFactor = 0;
    private boolean excludeReloadOnFail;
    /**
     * When true, the stored last show time is reset to -1 right after it is read at config time,
     * so the next read from storage sees no earlier show.
     */
    boolean crossSessionClearShowTime;
    /**
     * Optional ranges keyed by the show gap in seconds; a matching entry's fail_factor replaces
     * the base one.
     */
    private RangeParser lastEcpmTimeRange;

    public TimeIntervalCorridorUpdater(AECorridorUpdate cuLogic) {
        super(cuLogic);
        try {
            JSONObject cuLogicDate = cuLogic.getCuLogic();
            if (cuLogicDate != null) {
                excludeReloadOnFail = cuLogicDate.optBoolean("is_continue_fail_exclude_reload");
                crossSessionClearShowTime = cuLogicDate.optBoolean("cross_session_clear_show_time");
                count = cuLogicDate.optInt("count");
                failFactor = cuLogicDate.optDouble("fail_factor");
                JSONObject jsonObject = cuLogicDate.optJSONObject("last_ecpm_time_rang");
                if (jsonObject != null) {
                    lastEcpmTimeRange = new RangeParser();
                    lastEcpmTimeRange.parseRangeData("last_ecpm_time_rang", jsonObject);
                }
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("AECorridorUpdaterBy1004 ")
                            .append(" fail_factor_cuLogic:").append(failFactor).append(", count：").append(count)
                            .append(", 是否清除展示时间：").append(crossSessionClearShowTime)
                            .append(", 是否包含失败重试：").append(excludeReloadOnFail)
                            .append("last_ecpm_time_rang:").append(jsonObject);
                }
            }

        } catch (Exception e) {
            // Errors while parsing are reported and swallowed, and fields set before the error
            // keep their values.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/corridor/updater/AECorridorUpdaterBy1004", "<init>");
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("【底价更新】AECorridorUpdaterBy110002, getFailFactorValue() is error:").append(e.getMessage());
            }

        }
    }

    /**
     * Retries are counted from the last show: the first resolve after a show resets them, so the
     * exponent starts again from zero.
     */
    private AECorridorUpdate resolveUpdate(double timeInterval) {
        if (adShown) {
            retryCount = 0;
            adShown = false;
        }
        double getFailFactor = getFailFactor(timeInterval);
        if (getFailFactor > 0) {
            adHandler.scaleFactor = getFailFactor;
        } else {
            adHandler.scaleFactor = 1;
        }
        return adHandler;
    }

    private double getFailFactor(double timeInterval) {
        double getFailFactor = 0;
        try {
            double extraFailFactor = failFactor;
            // The stored gap is in milliseconds and the ranges are in seconds. Example: 30000 ms
            // is looked up as 30.0, and a missing gap of -1 is looked up as -0.001.
            RangeParser.RangeBean points = lastEcpmTimeRange == null ? null : lastEcpmTimeRange.findRangeBean(timeInterval / 1000);
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("getFailFactor ")
                        .append(" timeInterval: ").append(timeInterval)
                        .append("  rangBean:").append(points == null);
            }
            if (points != null && points.jsonObject != null) {
                // An entry without a JSON object keeps the base factor.
                extraFailFactor = points.jsonObject.optDouble("fail_factor");
            }

            // 如果上次有点击，叠乘以算法组吐出的系数
            if (clicked && this.price >= 0) {
                // A click replaces even the interval-based factor with price.
                extraFailFactor = this.price;
            }

            // 第n次失败，叠乘n次extra_fail_factor
            if (retryCount > 0 && count > 0 && extraFailFactor > 0) {
                // Example: retryCount 4, count 2 and factor 0.7 give floorDiv 2, so the result is
                // 0.7^2 = 0.49, which resolveUpdate puts into scaleFactor.
                int iRetryAttemptWithConfig = Math.floorDiv(retryCount, count);
                if (iRetryAttemptWithConfig > 0) {
                    getFailFactor = Math.pow(extraFailFactor, iRetryAttemptWithConfig);
                }
            }
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("getFailFactor ")
                        .append(" extraFailFactor: ").append(extraFailFactor)
                        .append(", count: ").append(count)
                        .append(" continueFailNum:").append(retryCount)
                        .append(" ,getAlgorithmRate():").append(this.price)
                        .append("isMaxAdShowed: ").append(adShown)
                        .append("timeInterval: ").append(timeInterval);
            }
        } catch (Exception e) {
            // An exception returns 0 here, which resolveUpdate turns into the neutral 1.0.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/corridor/updater/AECorridorUpdaterBy1004", "getFailFactor");
            StringBuilder sb = new StringBuilder();
            sb.append("Exception ").append(" ").append(e.toString());
        }
        return getFailFactor;
    }

    @Override
    public AECorridorUpdate getRewardCorridorUpdate() {
        // 1、获取上次广告和本次广告展示的时间间隔
        double timeInterval = VSPUtils.getInstance().getLong("reward_time_interval" + VSPUtils.getInstance().getThresholdValue(), -1L);
        // The gap read here was stored at the last reward show, so it describes the spacing of the
        // previous two shows rather than the time since the last one.
        return resolveUpdate(timeInterval);
    }

    @Override
    public void onRewardEveryAdRevenue(WAdConfig adConfig) {
        super.onRewardEveryAdRevenue(adConfig);
        try {
            adShown = true;
            long currentTimeMillis = System.currentTimeMillis();
            // 1、获取上次广告和本次广告展示的时间间隔
            rewardTimeInterval = currentTimeMillis - lastShowTimeMillis;
            // 第一次换量，为0
            if (lastShowTimeMillis == -1) {
                // A last show time of -1 marks the first show, so the gap is stored as 0 instead
                // of the whole time since the epoch.
                rewardTimeInterval = 0;
            }
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("onRewardEveryAdRevenue ")
                        .append("广告展示")
                        .append(" currentTimeMillis：")
                        .append(currentTimeMillis)
                        .append("lastShowAdTimeMillis:")
                        .append(lastShowTimeMillis)
                        .append("rewardTimeInterval时间间隔: ")
                        .append(rewardTimeInterval);
            }
            //更新上次广告展示的时间
            lastShowTimeMillis = currentTimeMillis;

            // Both values are persisted: the gap for getRewardCorridorUpdate, and the show time
            // for a later onRewardConfigFromServer.
            VSPUtils.getInstance().putLongValue("reward_time_interval" + VSPUtils.getInstance().getThresholdValue(), rewardTimeInterval);
            VSPUtils.getInstance().putLongValue("reward_last_show_time_millis_" + VSPUtils.getInstance().getThresholdValue(), currentTimeMillis);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/corridor/updater/AECorridorUpdaterBy1004", "onRewardEveryAdRevenue");
            StringBuilder sb = new StringBuilder();
            sb.append("onRewardEveryAdRevenue, e ,").append(e.toString());
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error, int iRetryAttempt) {
        super.onAdLoadFailed(adUnitId, error, iRetryAttempt);
        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append("【底价更新】onAdLoadFailed, isLoadByRetryAttempt:")
                    .append(loaded)
                    .append(" ,continueFailNum")
                    .append(retryCount)
                    .append(" ,iRetryAttempt:")
                    .append(iRetryAttempt);
        }

        // When the exclusion is on and loaded is set, the failure only clears the flag; otherwise
        // retryCount grows.
        if (excludeReloadOnFail && loaded) {
            loaded = false;
        } else {
            retryCount++;
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        super.onAdDisplayed(ad);
        // Clears loaded, so the next failure after a display is counted unless loaded is set again
        // before it.
        loaded = false;
    }

    @Override
    public AECorridorUpdate getInsertCorridorUpdate() {
        // Reads the gap stored by onInsertEveryAdRevenue, which is -1 when no interstitial gap has
        // been stored.
        double timeInterval = VSPUtils.getInstance().getLong("insert_time_interval" + VSPUtils.getInstance().getThresholdValue(), -1L);
        return resolveUpdate(timeInterval);
    }

    @Override
    public void onInsertEveryAdRevenue(WAdConfig adConfig) {
        super.onInsertEveryAdRevenue(adConfig);
        try {
            adShown = true;
            long currentTimeMillis = System.currentTimeMillis();
            // 第一次换量，为0
            insertTimeInterval = currentTimeMillis - lastShowTimeMillis;
            if (lastShowTimeMillis == -1) {
                insertTimeInterval = 0;
            }
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("onInsertEveryAdRevenue ")
                        .append("广告展示")
                        .append(" currentTimeMillis：")
                        .append(currentTimeMillis)
                        .append("lastShowAdTimeMillis:")
                        .append(lastShowTimeMillis)
                        .append("insertTimeInterval时间间隔: ")
                        .append(insertTimeInterval);
            }
            lastShowTimeMillis = currentTimeMillis;

            // Persisted under interstitial keys, so the gap and show time remain available to
            // getInsertCorridorUpdate and the next session.
            VSPUtils.getInstance().putLongValue("insert_time_interval" + VSPUtils.getInstance().getThresholdValue(), insertTimeInterval);
            VSPUtils.getInstance().putLongValue("insert_last_show_time_millis_" + VSPUtils.getInstance().getThresholdValue(), currentTimeMillis);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/corridor/updater/AECorridorUpdaterBy1004", "onInsertEveryAdRevenue");
            StringBuilder sb = new StringBuilder();
            sb.append("onInsertEveryAdRevenue, e ,").append(e.toString());
        }
    }

    @Override
    public void onInsertConfigFromServer(int resultCount) {
        super.onInsertConfigFromServer(resultCount);
        // Loads the stored interstitial show time into the field shared with rewards; it is -1 if
        // none was stored.
        lastShowTimeMillis = VSPUtils.getInstance().getLong("insert_last_show_time_millis_" + VSPUtils.getInstance().getThresholdValue(), -1);
        if (crossSessionClearShowTime) {
            // The value just loaded stays in memory; only later reads from storage see the reset.
            VSPUtils.getInstance().putLongValue("insert_last_show_time_millis_" + VSPUtils.getInstance().getThresholdValue(), -1);
        }
    }

    @Override
    public void onRewardConfigFromServer(int resultCount) {
        super.onRewardConfigFromServer(resultCount);
        // The same load for rewards; whichever config callback runs last sets the shared last show
        // time.
        lastShowTimeMillis = VSPUtils.getInstance().getLong("reward_last_show_time_millis_" + VSPUtils.getInstance().getThresholdValue(), -1);
        if (crossSessionClearShowTime) {
            VSPUtils.getInstance().putLongValue("reward_last_show_time_millis_" + VSPUtils.getInstance().getThresholdValue(), -1);
        }
    }
}
