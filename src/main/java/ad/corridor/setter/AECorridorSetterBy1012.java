/*
 * Sets the floor price for reward and interstitial ads from a factor picked by one of three rules:
 * no last shown eCPM, too few shows so far, or the last shown eCPM measured against a threshold.
 * One counter, shared by both ad types, counts shows on this instance. Each corridor request
 * combines that count with the last eCPM in computeCorridor. buildCorridor may then swap in the
 * algorithm factor before writing weight, minLimit and baseValue into the shared corridor object.
 */
package ad.corridor.setter;

import app.ad.config.AECorridorSet;
import corridor.BaseCorridorSetter;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 按当前session已展示广告次数与上次展示eCPM阈值选取底板系数的底价设置
 * 配置方式：
 * "floor_factor":xxx,"floor_factor2":xxx,"floor_factor3":xxx,"floor_factor4":xxx,"ecpm_threshold":xxx,"show_times":xxx
 */
public class AECorridorSetterBy1012 extends BaseCorridorSetter {

    // 无上次展示eCPM时的常规底板系数
    private double floorFactor;
    // 次数未达到showTimes时的系数
    private double floorFactor2;
    // 次数>=showTimes且eCPM >= ecpmThreshold时系数
    private double floorFactor3;
    // 次数>=showTimes且eCPM < ecpmThreshold时系数
    private double floorFactor4;
    // eCPM阈值
    private double ecpmThreshold;
    // 展示次数阈值
    private int showTimes = 2;
    // 当前session已展示广告次数
    private final AtomicInteger showTimesCounter = new AtomicInteger(0);

    public AECorridorSetterBy1012(AECorridorSet corridorSet) {
        super(corridorSet);
        initConfigFromJson(corridorSet.getCsLogic());
    }

    /**
     * 计算并设置最终底价
     */
    private AECorridorSet buildCorridor(double baseEcpm, double factor) {
        // An enabled, non-negative algorithm factor overrides whichever of the four configured
        // factors was picked.
        if (useAlgorithmFactor && algorithmFactor >= 0d) {
            factor = algorithmFactor;
        }
        // A non-positive base or factor gives weight 0. With the default floorFactor4 of 0.0, a
        // low last eCPM after enough shows yields no floor unless the algorithm factor is
        // positive.
        if (baseEcpm > 0 && factor > 0) {
            corridorSet.weight = baseEcpm * factor;
        } else {
            corridorSet.weight = 0;
        }
        corridorSet.minLimit = factor;
        corridorSet.baseValue = baseEcpm;
        if (DebugFlags.verboseLogging) {
            new StringBuilder()
                    .append("AECorridorSetterBy1012 ==> 最终Floor Price: ")
                    .append(corridorSet.weight)
                    .append(", Factor: ").append(factor);
        }
        return corridorSet;
    }

    /**
     * 计算底价的通用逻辑
     */
    private AECorridorSet computeCorridor(double lastEcpm, double adUnitId2LoadEcpm) {
        double bestEcpm;
        double factor;
        // With no positive last eCPM, the load eCPM is the base and floorFactor applies, whatever
        // the show count.
        if (lastEcpm <= 0) {
            factor = floorFactor;
            bestEcpm = adUnitId2LoadEcpm;
        } else {
            // Once a last eCPM exists it is used alone, and the load eCPM is ignored even when it
            // is higher.
            bestEcpm = lastEcpm;
            // 如果当前session已展示广告次数小于showTimes
            if (showTimesCounter.get() < showTimes) {
                factor = floorFactor2;
            } else {
                if (bestEcpm >= ecpmThreshold) {
                    factor = floorFactor3;
                } else {
                    factor = floorFactor4;
                }
            }
        }

        if (DebugFlags.verboseLogging) {
            new StringBuilder()
                    .append("AECorridorSetterBy1012 ==> 使用的eCPM: ")
                    .append(bestEcpm)
                    .append(", floorPriceFactor: ").append(factor)
                    .append(", showTimesCounter: ").append(showTimesCounter.get())
                    .append(", showTimes阈值: ").append(showTimes)
                    .append(", ecpmThreshold: ").append(ecpmThreshold);
        }
        return buildCorridor(bestEcpm, factor);
    }


    /**
     * 初始化从Json配置加载的参数
     */
    private void initConfigFromJson(JSONObject jsonObject) {
        try {
            // A null config skips every assignment, leaving all factors and the threshold at 0.0
            // and showTimes at 2. Every floor is then 0 unless the algorithm factor is enabled and
            // positive.
            if (jsonObject == null) {
                return;
            }
            // 解析配置参数
            floorFactor = jsonObject.optDouble("floor_factor", 2.0);
            floorFactor2 = jsonObject.optDouble("floor_factor2", 2.0);
            floorFactor3 = jsonObject.optDouble("floor_factor3", 2.0);
            floorFactor4 = jsonObject.optDouble("floor_factor4", 0.0);
            ecpmThreshold = jsonObject.optDouble("ecpm_threshold", 1.58);
            // A showTimes of 0 or below makes the count check always false, so the threshold rule
            // applies from the first request that has a last eCPM.
            showTimes = jsonObject.optInt("show_times", 2);
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("AECorridorSetterBy1012 ==> Corridor配置, ")
                        .append("floorFactor: ").append(floorFactor)
                        .append(", floorFactor2: ").append(floorFactor2)
                        .append(", floorFactor3: ").append(floorFactor3)
                        .append(", floorFactor4: ").append(floorFactor4)
                        .append(", ecpmThreshold: ").append(ecpmThreshold)
                        .append(", showTimes: ").append(showTimes);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/business/manager/max/template/corridor/setter/AECorridorSetterBy1012",
                    "initConfigFromJson");
            new StringBuilder()
                    .append("AECorridorSetterBy1012 ==> initConfigFromJson error: ")
                    .append(e.getMessage());
        }
    }

    @Override
    public void onRewardAdShow(WAdConfig adBean) {
        super.onRewardAdShow(adBean);
        if (adBean != null) {
            recordRewardEcpm(adBean.adRevenue * 1000);
        }
        // The counter grows with both reward and interstitial shows, and nothing in this class
        // resets it.
        int rewardShowTimes = showTimesCounter.incrementAndGet();
        if (DebugFlags.verboseLogging) {
            new StringBuilder()
                    .append("AECorridorSetterBy1012 ==> 激励视频广告展示计数 - showTimesCounter: ")
                    .append(rewardShowTimes);
        }
    }

    @Override
    public AECorridorSet getInsertCorridor() {
        double lastEcpm = getInsertLastEcpm();
        double adUnitId2LoadEcpm = VSPUtils.getInstance().getInterEcpmLast();
        if (DebugFlags.verboseLogging) {
            new StringBuilder()
                    .append("AECorridorSetterBy1012 ==> 插屏 lastEcpm: ").append(lastEcpm)
                    .append(", adUnit2Ecpm: ").append(adUnitId2LoadEcpm);
        }
        return computeCorridor(lastEcpm, adUnitId2LoadEcpm);
    }


    @Override
    public void onInsertAdShow(WAdConfig adBean) {
        super.onInsertAdShow(adBean);
        if (adBean != null) {
            recordInsertEcpm(adBean.adRevenue * 1000);
        }
        // This is the same shared counter, so interstitial shows count toward the showTimes
        // threshold for reward requests too.
        int insertShowTimes = showTimesCounter.incrementAndGet();
        if (DebugFlags.verboseLogging) {
            new StringBuilder()
                    .append("AECorridorSetterBy1012 ==> 插屏广告展示计数 - showTimesCounter: ")
                    .append(insertShowTimes);
        }
    }

    @Override
    public AECorridorSet getRewardCorridor() {
        double lastEcpm = getRewardLastEcpm();
        double adUnitId2LoadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
        if (DebugFlags.verboseLogging) {
            new StringBuilder()
                    .append("AECorridorSetterBy1012 ==> 激励 lastEcpm: ").append(lastEcpm)
                    .append(", adUnit2Ecpm: ").append(adUnitId2LoadEcpm);
        }
        return computeCorridor(lastEcpm, adUnitId2LoadEcpm);
    }
}
