/*
 * Sets the eCPM floor for interstitial and rewarded ad loads from the last shown and last loaded
 * eCPM. That value is scaled by a coefficient (extraEcpm) from an algorithm service response and
 * by configured factors. beforeLoad picks a path from the session show count. At or below the
 * threshold it requests the algorithm, or on a retry reuses the cached coefficient. Above the
 * threshold it applies the fixed floorFactor2 and loads at once. Accepted responses land in the
 * shared cachedResult, which applyDefaultEcpm reuses on failure, and updateFloorPrice writes the
 * floor, bias and coefficient into strategyPair.
 */
package ad.algorithm2;

import android.text.TextUtils;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;

import org.json.JSONObject;

import ad.algorithm3.BaseAlgorithmType;
import ad.loadcallback.LoadCallback;
import app.ad.config.AEAlgorithm;
import diagnostics2.ExceptionReporter;

public class FloorFactorAlgorithm1014 extends BaseAlgorithmType {
    /**
     * Multiplier applied in updateFloorPrice only while the show count is at or below
     * sessionShowCountThreshold; stays 1.0 unless the config sets floor_factor.
     */
    private double floorFactor = 1.0;
    /**
     * Fixed coefficient that beforeLoad uses in place of a service response once the show count
     * passes the threshold.
     */
    private double floorFactor2 = 1.0;
    /**
     * The comparisons are inclusive: with the default 2, show counts 0, 1 and 2 take the
     * first-factor path and 3 onward the fixed path.
     */
    private int sessionShowCountThreshold = 2; // 2次前用系数1，2次后用系数2
    /**
     * Last accepted coefficient, written from response callbacks and read in beforeLoad and
     * applyDefaultEcpm; volatile so a write on one thread is seen by readers on another.
     */
    private volatile EcpmData cachedResult;

    public FloorFactorAlgorithm1014(AEAlgorithm aeAlgorithm) {
        super(aeAlgorithm);

        try {
            // Each key is read only when present, so an absent key keeps its field default; an
            // exception part-way keeps the keys already read and is reported instead of thrown.
            JSONObject root = aeAlgorithm.getAlLogic();
            if (root != null) {
                if (root.has("floor_factor")) {
                    floorFactor = root.optDouble("floor_factor");
                }
                if (root.has("floor_factor2")) {
                    floorFactor2 = root.optDouble("floor_factor2");
                }
                if (root.has("session_show_count_before_or_after")) {
                    sessionShowCountThreshold = root.optInt("session_show_count_before_or_after");
                }
                if (DebugFlags.verboseLogging) {
                    String info = "初始化参数 - delay_time: " + delayTime + "ms, level: " + level + ", algo_service_report: " + algoServiceReport +
                            ", floorFactor: " + floorFactor + ", floorFactor2: " + floorFactor2 + ", sessionShowCountBeforeOrAfter: " + sessionShowCountThreshold;
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/algorithm/AlgorithmBy1014", "<init>");
        }
    }

    /**
     * 根据计算出的 extraEcpm 与显示逻辑更新底价并下发数据。
     */
    private void updateFloorPrice(EcpmData data) {
        // Without a strategy pair there is nowhere to write the floor, so the call does nothing.
        if (strategyPair == null) {
            return;
        }

        double backupECPM = data.extraEcpm;
        double floorPrice = -1.0;
        double showEcpm = -1.0;
        double loadEcpm = -1.0;
        int count = 0;

        // For ad types other than interstitial and rewarded, both eCPMs stay -1 and count stays 0,
        // so the first branch runs on a base of -1.
        if (adType == WAdConfig.AdType.interstitialAd) {
            showEcpm = getLastInterShowEcpm();
            loadEcpm = VSPUtils.getInstance().getInterEcpmLast();
            count = getInterShowCount();
        } else if (adType == WAdConfig.AdType.rewardAd) {
            showEcpm = getLastRewardShowEcpm();
            loadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
            count = getRewardShowCount();
        }

        // Example: show 2.0, load 3.0, extraEcpm 1.2, floorFactor 0.9, count 1 with threshold 2
        // gives 3.0 × 1.2 × 0.9 = 3.24; at count 3 the same inputs give 3.6.
        if (count <= sessionShowCountThreshold) {
            floorPrice = Math.max(showEcpm, loadEcpm) * backupECPM * floorFactor;
        } else {
            floorPrice = Math.max(showEcpm, loadEcpm) * backupECPM;
        }

        // Clamps at -1 from below, e.g. the -1 base of an unhandled ad type times a coefficient of
        // 2 gives -2, stored as -1.
        floorPrice = floorPrice < -1.0 ? -1.0 : floorPrice;
        // The pair receives the floor, the last show eCPM as bias, and the raw coefficient as
        // final value.
        strategyPair.setInitialValue(floorPrice);
        strategyPair.setBias(showEcpm);
        strategyPair.setFinalValue(backupECPM);

        if (DebugFlags.verboseLogging) {
            String info = "设置数据返回的FloorFactor: " + data.extraEcpm + ", 如果使用算法接口需要额外乘floorFactor：" + floorFactor + ", floorPrice: " + floorPrice + ", lastEcpm: " + showEcpm + ",loadEcpm: " + loadEcpm;
        }
    }

    @Override
    protected void onAlgorithmEcpmReady(String adUnitId, String result, EcpmData data) {
        super.onAlgorithmEcpmReady(adUnitId, result, data);

        // 缓存接口返回的系数
        if (!TextUtils.isEmpty(result) && data != null) {
            // Only a non-empty result with data and a coefficient above zero is cached. The cache
            // feeds the retry path in show() and the fallback in applyDefaultEcpm().
            if (data.extraEcpm > 0) {
                cachedResult = data;
            }
            String info = "算法接口请求成功,保存数据- adUnitId: " + adUnitId;
        } else {
            if (DebugFlags.verboseLogging) {
                String info = "请求成功 onAlRequestOnSuccess() 但是数据为空 data：" + result + "model: " + data;
            }
            // An empty result or missing data resets to the default eCPM directly, not through
            // applyDefaultEcpm, so the cache is not consulted here.
            setDefaultEcpm();
        }
    }

    @Override
    protected void applyDefaultEcpm(String adUnitId) {
        // 算法接口请求失败情况下的兜底预估逻辑
        if (cachedResult != null) {
            if (DebugFlags.verboseLogging) {
                String info = "算法接口请求超时等和其他异常情况，上次算法返回有结果，使用上次结果系数：" + cachedResult.extraEcpm;
            }
            updateFloorPrice(cachedResult);
        } else {
            super.applyDefaultEcpm(adUnitId);
        }
    }

    @Override
    protected void applyAdxCorridor(String adUnitId, String result, EcpmData data) {
        // A usable response needs a non-empty result, data and a positive coefficient; anything
        // else resets to the default eCPM and leaves the cache unchanged.
        if (!TextUtils.isEmpty(result) && data != null) {
            // 算法接口请求成功情况下的预估逻辑
            if (data.extraEcpm <= 0) {
                setDefaultEcpm();
                if (DebugFlags.verboseLogging) {
                    String info = "请求成功 onAlRequestOnSuccess() 或系数 <= 0: " + data.extraEcpm;
                }
                return;
            }
            // Cached before applying so a later retry load or a failed request can reuse this
            // coefficient.
            cachedResult = data;
            updateFloorPrice(data);
        } else {
            setDefaultEcpm();
            if (DebugFlags.verboseLogging) {
                String info = "请求成功 onAlRequestOnSuccess() 但是数据为空 data：" + result + "model: " + data + "或系数 <= 0: ";
            }
        }
    }


    @Override
    public void beforeLoad(String adUnitId, LoadCallback showCallback) {
        // 根据展示次数选择不同的floorFactor
        int showCount = adType == WAdConfig.AdType.interstitialAd ? getInterShowCount() : getRewardShowCount();

        if (showCount <= sessionShowCountThreshold) {
            if (DebugFlags.verboseLogging) {
                String info = "走展示2次前 floorFactor:" + floorFactor;
            }
            // 2次前用系数1
            if (loadByRetryAttempt) {
                if (cachedResult != null) {
                    updateFloorPrice(cachedResult);
                } else {
                    applyDefaultEcpm(adUnitId);
                }
                loadByRetryAttempt = false;
                doRealLoad(showCallback);
            } else {
                // Non-retry loads on this path hand the callback to requestAlgorithmWithConfig
                // instead of loading here.
                requestAlgorithmWithConfig(adUnitId, showCallback);
            }
        } else {
            // 2次后用系数2
            EcpmData model = new EcpmData();
            model.extraEcpm = floorFactor2;
            updateFloorPrice(model);
            doRealLoad(showCallback);
            if (DebugFlags.verboseLogging) {
                String info = "展示2次已后直接走固定系数 " + floorFactor2;
            }
        }
    }

}
