/*
 * Lowers an ad's price floor after a run of load failures, and chooses how much to lower it by
 * comparing the two most recently displayed eCPMs. Revenue callbacks push the newest eCPM (revenue
 * × 1000) into a two-slot history and flag the failure run for reset. Load-failure callbacks
 * lengthen the run. getRewardCorridorUpdate and getInsertCorridorUpdate both call
 * computeFloorRate, which writes delta and scaleFactor onto the shared handler and returns it.
 * When persistence is enabled, the eCPM pair is saved per ad format and reloaded by the
 * config-from-server callbacks.
 */
package ad.corridor;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.PrefsManager;

import org.json.JSONObject;

import ad.base.BaseAdAdapter;
import app.ad.config.AECorridorUpdate;

/**
 * 相邻比例式
 */
public class AdjacentRatioFloorUpdater extends BaseAdAdapter {

    /** 上次展示ecpm */
    private double lastShowedEcpm;
    /** 倒数第二次展示ecpm */
    private double last2ndShowedEcpm;
    /** 相邻 */
    private double adjacentRatio;
    /** 计数  */
    private int count;
    /** 失败系数 1 */
    private double failFactor;
    /** 失败系数 2 */
    private double failFactor2;
    /**
     * Set by each revenue callback, so the run is zeroed on the next floor computation rather than
     * at display time.
     */
    private boolean needsReset = false;
    /* 是否保存相邻展示的ecpm */
    private boolean saveAdjacentShow;
    /** 重试加载的失败不计入连续失败次数 */
    private boolean continueFailExcludeReload;

    /**
     * Reads tuning from the handler's logic JSON. With no JSON, count stays 0 and every
     * computation gives scale 1. A missing numeric key comes back from optDouble as NaN, which
     * fails every comparison. So a missing fail_factor leaves the scale at 1, and a missing
     * adjacent_ratio always selects fail_factor2.
     */
    public AdjacentRatioFloorUpdater(AECorridorUpdate adHandler) {
        super(adHandler);
        // Starts at -1 and is overwritten with the eCPM ratio only when a failure run exists and
        // both stored eCPMs are positive.
        adHandler.delta = -1;

        JSONObject jsonObject = adHandler.getCuLogic();
        if (jsonObject != null) {
            continueFailExcludeReload = jsonObject.optBoolean("is_continue_fail_exclude_reload");
            count = jsonObject.optInt("count");
            adjacentRatio = jsonObject.optDouble("adjacent_ratio");
            failFactor = jsonObject.optDouble("fail_factor");
            failFactor2 = jsonObject.optDouble("fail_factor2");
            saveAdjacentShow = jsonObject.optBoolean("is_save_adjacent_show");
        }
    }

    //计算调价
    private AECorridorUpdate computeFloorRate() {
        // Because the reset happens here, failures reported between a display and the next
        // computation are dropped along with the old run.
        if (needsReset) {
            retryCount = 0;
            needsReset = false;
        }

        double failFactor = 0;
        // With no failures, or a count that is not positive (which would also make floorDiv divide
        // by zero), the floor stays unscaled.
        if (retryCount > 0 && count > 0) {
            if (lastShowedEcpm > 0 && last2ndShowedEcpm > 0) {
                // Example: previous eCPM 10 and latest 8 give a ratio of 1.25. With adjacent_ratio
                // 1.2 the test passes and fail_factor is used; otherwise fail_factor2 is used. A
                // click with a non-negative price replaces either factor with the price.
                double ratio = last2ndShowedEcpm / lastShowedEcpm;
                adHandler.delta = ratio;
                boolean isReach = ratio >= adjacentRatio;
                if (isReach) {
                    if (clicked) {
                        failFactor = price >= 0 ? price : this.failFactor;
                    } else {
                        failFactor = this.failFactor;
                    }
                } else {
                    if (clicked) {
                        failFactor = price >= 0 ? price : this.failFactor2;
                    } else {
                        failFactor = this.failFactor2;
                    }
                }

                if (DebugFlags.debug) {
                    String message = "【底价更新】AECorridorUpdaterBy104006" + ", 符合比例条件，" + "ratio:" + adHandler.delta + "," + "usedFailFactor:" + failFactor + " ," + "unitId: " + adUnitId + " ," + "algorithmRate:" + price;
                }
            } else {
                // With fewer than two positive eCPMs there is no ratio to test, so fail_factor (or
                // the clicked price) is used and delta keeps its previous value.
                if (clicked) {
                    failFactor = price >= 0 ? price : this.failFactor;
                } else {
                    failFactor = this.failFactor;
                }
                if (DebugFlags.debug) {
                    String message = "【底价更新】AECorridorUpdaterBy104006" + " 不符合比例条件，" + "ratio:" + adHandler.delta + "," + "usedFailFactor:" + failFactor + " ," + "unitId: " + adUnitId + " ," + "algorithmRate:" + price;
                }

            }

            double updateFloorRate = 0;
            if (failFactor > 0) {
                // The factor is applied once per full block of count failures. With count 2 and 5
                // failures, failCount is 2, so fail_factor 0.8 gives 0.64. A single failure gives
                // failCount 0 and scale 1.
                int failCount = Math.floorDiv(retryCount, count);
                if (failCount > 0) {
                    updateFloorRate = Math.pow(failFactor, failCount);
                }
            }

            if (DebugFlags.debug) {
                String message = "【底价更新】AECorridorUpdaterBy104006 count: " + count + ", continueFailNum: " + retryCount + " ," + "updateFloorRate:" + updateFloorRate + " ," + "unitId: " + adUnitId;
            }

            if (updateFloorRate > 0) {
                adHandler.scaleFactor = updateFloorRate;
            } else {
                adHandler.scaleFactor = 1;
            }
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
        // Marks the run for reset even when adInfo is null.
        needsReset = true;
        if (adInfo != null) {
            // The previous latest value becomes second-to-last before the new per-thousand eCPM is
            // stored.
            last2ndShowedEcpm = lastShowedEcpm;
            lastShowedEcpm = adInfo.adRevenue * 1000;
            if(saveAdjacentShow){
                // The key suffix comes from the stored threshold value, so a saved pair is
                // restored only while that same value is current.
                String tPrefKey = String.valueOf(PrefsManager.getInstance().getThresholdValue());

                PrefsManager.getInstance().getStorage().encode("save_adjacent_show_last_showed_ecpm_reward" + tPrefKey, lastShowedEcpm);
                PrefsManager.getInstance().getStorage().encode("save_adjacent_show_last_2nd_showed_ecpm_reward" + tPrefKey, last2ndShowedEcpm);
            }
        }

        if (DebugFlags.debug) {
            String message = "【底价更新】" + " onRewardEveryAdRevenue-- unitId: " + adUnitId + "，\n" + " 上次展示的ecpm: : " + lastShowedEcpm + "，\n" + " 倒数第二次展示ecpm: last2ndShowedEcpm: " + last2ndShowedEcpm;
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error, int iRetryAttempt) {
        super.onAdLoadFailed(adUnitId, error, iRetryAttempt);
        if (DebugFlags.debug) {
            String message = "【底价更新】" + "onAdLoadFailed, isLoadByRetryAttempt:" + loaded + " ," + "continueFailNum" + retryCount + " ," + "iRetryAttempt:" + iRetryAttempt;
        }
        // When enabled, one failure of a load marked by the inherited loaded flag is absorbed and
        // clears the flag instead of lengthening the run.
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
        needsReset = true;
        if (adInfo != null) {
            last2ndShowedEcpm = lastShowedEcpm;
            lastShowedEcpm = adInfo.adRevenue * 1000;
        }
        // Unlike the reward path, this save also runs when adInfo is null, rewriting the current
        // pair unchanged.
        if(saveAdjacentShow){
            String tPrefKey = String.valueOf(PrefsManager.getInstance().getThresholdValue());

            PrefsManager.getInstance().getStorage().encode("save_adjacent_show_last_showed_ecpm_insert" + tPrefKey, lastShowedEcpm);
            PrefsManager.getInstance().getStorage().encode("save_adjacent_show_last_2nd_showed_ecpm_insert" + tPrefKey, last2ndShowedEcpm);
        }

        if (DebugFlags.debug) {
            String message = "【底价更新 onInsertEveryAdRevenue-- ，\n 上次展示的ecpm: : " + lastShowedEcpm + "，\n 倒数第二次展示ecpm: last2ndShowedEcpm: " + last2ndShowedEcpm;
        }
    }

    @Override
    public void onInsertConfigFromServer(int threshold_key) {
        super.onInsertConfigFromServer(threshold_key);
        // Restores the interstitial pair. The key suffix is read from PrefsManager, not from
        // threshold_key. A missing entry restores 0.0, which disables the ratio test until two new
        // displays arrive.
        if(saveAdjacentShow){
            String tPrefKey = String.valueOf(PrefsManager.getInstance().getThresholdValue());
            lastShowedEcpm = PrefsManager.getInstance().getStorage().decodeDouble("save_adjacent_show_last_showed_ecpm_insert" + tPrefKey, 0.0);
            last2ndShowedEcpm = PrefsManager.getInstance().getStorage().decodeDouble("save_adjacent_show_last_2nd_showed_ecpm_insert" + tPrefKey, 0.0);
        }
        if (DebugFlags.debug) {
            String message = "【底价更新】" + "【初始化数据】 插屏-- unitId: " + adUnitId + "，\n count: : " + count + "，\n adjacentRatio: : " + adjacentRatio + "，\n failFactor: : " + failFactor + "，\n failFactor2: : " + failFactor2 + "，\n isSaveAdjacentShow: : " + saveAdjacentShow + "，\n lastShowedEcpm: : " + lastShowedEcpm + "，\n last2ndShowedEcpm: : " + last2ndShowedEcpm + "，\n isContinueFailExcludeReload: : " + continueFailExcludeReload;
        }
    }

    @Override
    public void onRewardConfigFromServer(int threshold_key) {
        super.onRewardConfigFromServer(threshold_key);
        // Both formats share the same two fields, so whichever restore or revenue callback runs
        // last decides the history.
        if(saveAdjacentShow){
            String tPrefKey = String.valueOf(PrefsManager.getInstance().getThresholdValue());
            lastShowedEcpm = PrefsManager.getInstance().getStorage().decodeDouble("save_adjacent_show_last_showed_ecpm_reward" + tPrefKey, 0.0);
            last2ndShowedEcpm = PrefsManager.getInstance().getStorage().decodeDouble("save_adjacent_show_last_2nd_showed_ecpm_reward" + tPrefKey, 0.0);
        }
        if (DebugFlags.debug) {
            String message = "【底价更新】" + "【初始化数据】激励 -- unitId: " + adUnitId + "，\n count: : " + count + "，\n adjacentRatio: : " + adjacentRatio + "，\n failFactor: : " + failFactor + "，\n failFactor2: : " + failFactor2 + "，\n isSaveAdjacentShow: : " + saveAdjacentShow + "，\n lastShowedEcpm: : " + lastShowedEcpm + "，\n last2ndShowedEcpm: : " + last2ndShowedEcpm + "，\n isContinueFailExcludeReload: : " + continueFailExcludeReload;
        }
    }
}
