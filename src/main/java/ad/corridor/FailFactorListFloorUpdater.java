/*
 * Lowers an ad's price floor after a run of load failures by multiplying configured factors in
 * list order, one factor per block of failures. Load-failure callbacks lengthen the inherited
 * retry count, and revenue callbacks flag it for reset. Both corridor getters call
 * computeFloorRate, which gets a factor from computeFailFactor and writes it to the shared
 * handler's scaleFactor, or 1 when the factor is not positive. Beyond the end of the list,
 * computeFailFactorAt continues with the helper's per-placement factor.
 */
package ad.corridor;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.base.BaseAdAdapter;
import app.ad.config.AECorridorUpdate;
import diagnostics2.ExceptionReporter;

/**
 * 根据配置 按照数组顺序乘以系数
 */
public class FailFactorListFloorUpdater extends BaseAdAdapter {


    /**
     * Set by each revenue callback; the run is zeroed on the next computation, not immediately.
     */
    private boolean needsReset = false;
    private boolean continueFailExcludeReload;
    private JSONArray failFactorList;

    public FailFactorListFloorUpdater(AECorridorUpdate adHandler) {
        super(adHandler);

        JSONObject jsonObject = adHandler.getCuLogic();
        if (jsonObject != null) {
            try {
                if (jsonObject.has("is_continue_fail_exclude_reload")) {
                    continueFailExcludeReload = jsonObject.optBoolean("is_continue_fail_exclude_reload");
                }
                // getJSONArray throws when the value is not an array. The catch reports it and
                // leaves failFactorList null, so the helper-factor fallback applies.
                if (jsonObject.has("fail_factor_list")) {
                    failFactorList = jsonObject.getJSONArray("fail_factor_list");
                }
                if (DebugFlags.debug) {
                    String message = "【底价更新】AECorridorUpdaterBy110002" + ", isContinueFailExcludeReload:" + continueFailExcludeReload + "," + "failFactorList:" + failFactorList;
                }
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/corridor/updater/AECorridorUpdaterBy110002", "<init>");
                if (DebugFlags.debug) {
                    String message = "【底价更新】AECorridorUpdaterBy110002, json parse exception:" + e.getMessage();
                }
            }
        }
    }

    //计算调价
    private AECorridorUpdate computeFloorRate() {
        if (needsReset) {
            retryCount = 0;
            needsReset = false;
        }
        // Passes a default block size of 1; the helper may supply a per-placement count instead.
        double failFactor = computeFailFactor(adUnitId, 1, retryCount, clicked, price);
        if (failFactor > 0) {
            adHandler.scaleFactor = failFactor;
        } else {
            adHandler.scaleFactor = 1;
        }
        return adHandler;
    }

    @Override
    public AECorridorUpdate getRewardCorridorUpdate() {
        return computeFloorRate();
    }

    @Override
    public void onRewardEveryAdRevenue(WAdConfig adInfo) {
        super.onRewardEveryAdRevenue(adInfo);
        needsReset = true;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error, int iRetryAttempt) {
        super.onAdLoadFailed(adUnitId, error, iRetryAttempt);
        if (DebugFlags.debug) {
            String message = "【底价更新】" + "onAdLoadFailed, isLoadByRetryAttempt:" + loaded + " ," + "continueFailNum" + retryCount + " ," + "iRetryAttempt:" + iRetryAttempt;
        }
        // When enabled, one failure of a load marked by the inherited loaded flag is absorbed and
        // clears the flag; every other failure lengthens the run.
        if (continueFailExcludeReload && loaded) {
            loaded = false;
        } else {
            retryCount++;
        }

    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        super.onAdDisplayed(ad);
        loaded = false;
    }

    @Override
    public AECorridorUpdate getInsertCorridorUpdate() {
        return computeFloorRate();
    }

    /**
     * {@inheritDoc}
     * 插屏展示后获取最新的广告信息
     */
    @Override
    public void onInsertEveryAdRevenue(WAdConfig adInfo) {
        super.onInsertEveryAdRevenue(adInfo);
        // Only the reset flag is set here; this class keeps no eCPM history.
        needsReset = true;

    }

    /**
     * @param defaultCount    间隔判断次数的默认值
     * @param continueFailNum 连续失败次数
     */
    public double computeFailFactor(String placement, int defaultCount, int continueFailNum, boolean clicked, double price) {
        // Returns 0 when no factor applies, which the caller turns into scale 1. A helper count of
        // 0 makes floorDiv throw; that is caught below and also returns 0.
        double failFactor = 0.0;
        try {
            double extraFailFactor = 0;
            int count = ExtraMultiScopeHelper.getCount(placement, defaultCount);
            int failCount = Math.floorDiv(continueFailNum, count);
            // A click with a non-negative price returns the price itself, not raised to failCount,
            // even when there have been no failures. A price of 0 still ends as scale 1.
            if (clicked && price >= 0) {
                failFactor = price;
            } else {
                if (failFactorList != null && failFactorList.length() > 0) {
                    if (failCount > 0) {
                        failFactor = computeFailFactorAt(failFactorList, failCount);
                        if (DebugFlags.debug) {
                            String message = "【底价更新】AECorridorUpdaterBy110002, 根据服务端返回的集合拿到系数：" + failFactor + ", fail_count:" + failCount;
                        }
                    }
                } else {
                    // With no list, the helper factor (default 0.8) is raised to the power of
                    // failCount; with failCount 0 the factor stays 0 and the scale stays 1.
                    failFactor = failCount > 0 ? Math.pow(ExtraMultiScopeHelper.getFailFactor(placement, 0.8), failCount) : 0.0;
                    if (DebugFlags.debug) {
                        String message = "【底价更新】AECorridorUpdaterBy110002, 数组为空的时候,返回默认值:" + failFactor;
                    }
                }
            }
            extraFailFactor = failFactor;

            String message = "[底价更新】AECorridorUpdaterBy110002 最终系数: defCount: " + defaultCount + ", extraFailFactor: " + extraFailFactor + ", count: " + count + " continueFailNum:" + continueFailNum + " failFactor:" + failFactor + " ,getAlgorithmRate():" + price;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/corridor/updater/AECorridorUpdaterBy110002", "getFailFactorByContinueFailNum");
            if (DebugFlags.debug) {
                String message = "【底价更新】AECorridorUpdaterBy110002, 设置低价更新系数出现异常：" + e.getMessage();
            }
        }
        return failFactor;
    }


    public Double computeFailFactorAt(JSONArray failFactorList, int index) {
        Double failFactor = 1.0;
        try {
            if (DebugFlags.debug) {
                String message = "【底价更新】AECorridorUpdaterBy110002, index需要叠成的次数,返回默认值:" + index;
            }
            // Example: list [0.9, 0.8] with index 3 multiplies both entries (0.72), then one power
            // of the helper factor (0.8 by default), giving 0.576. Index 1 uses only 0.9.
            int startIndex = Math.min(index, failFactorList.length());
            if (DebugFlags.debug) {
                String message = "Math.min(index, failFactorList.length())" + startIndex;
            }
            for (int i = 0; i < startIndex; i++) {
                // getDouble throws on a non-numeric entry. The catch then discards the partial
                // product and returns the helper factor on its own.
                failFactor = failFactor * failFactorList.getDouble(i);
            }
            if (index > startIndex) {
                double updateFloorRate = Math.pow(ExtraMultiScopeHelper.getFailFactor(this.adUnitId, 0.8), index - startIndex);
                failFactor = failFactor * updateFloorRate;
                if (DebugFlags.debug) {
                    String message = "【底价更新】AECorridorUpdaterBy110002, index > min:" + (index - startIndex) + ", updateFloorRate: , failFactor: " + failFactor;
                }
            }
            if (DebugFlags.debug) {
                String message = "【底价更新】AECorridorUpdaterBy110002, 最终系数failFactor:" + failFactor;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/corridor/updater/AECorridorUpdaterBy110002", "getFailFactorValue");
            if (DebugFlags.debug) {
                String message = "【底价更新】AECorridorUpdaterBy110002, getFailFactorValue() is error:" + e.getMessage();
            }
            failFactor = ExtraMultiScopeHelper.getFailFactor(adUnitId, 0.8);
        }
        return failFactor;
    }
}
