/*
 * Sets the floor price for reward and interstitial ads as a base eCPM times a factor looked up by
 * how many ads this instance has shown. Every reward or interstitial show increments one shared
 * counter. Each corridor request maps the current count through the configured
 * session_show_count_rang ranges to a floor_factor, or 3.0 when nothing matches. It then takes the
 * base eCPM from the last shown and latest load values and writes the product into the shared
 * corridor object.
 */
package ad.corridor.setter;

import app.ad.config.AECorridorSet;
import corridor.BaseCorridorSetter;
import ad.max.helper.RangeParser;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 根据当前session已展示广告次数所在区间选取底板系数的底价设置，未配置时底板系数默认为3.0
 */
public class AECorridorSetterBy1011 extends BaseCorridorSetter {

    // 当前session已展示广告次数
    private final AtomicInteger showTimesCounter = new AtomicInteger(0);
    // 配置-当前session已展示广告次数 - 区间的帮助类，提供查询当前区间
    private volatile RangeParser showCountRangHelper;

    public AECorridorSetterBy1011(AECorridorSet corridorSet) {
        super(corridorSet);
        initConfigFromJson(corridorSet.getCsLogic());
    }

    /**
     * 配置缺失处理
     */
    private void logConfigMissing() {
    }

    /**
     * 计算并设置最终底价
     */
    private AECorridorSet buildCorridor(double baseEcpm, double factor) {
        // 使用算法辅助底板系数且系数有效时，直接使用该系数
        if (useAlgorithmFactor && algorithmFactor >= 0d) {
            // The algorithm factor replaces the range factor when it is enabled and non-negative.
            // A zero algorithm factor therefore forces a zero floor.
            factor = algorithmFactor;
        }
        // 统一处理底价计算逻辑
        if (baseEcpm > 0 && factor > 0) {
            corridorSet.weight = baseEcpm * factor;
        } else {
            corridorSet.weight = 0;
        }
        corridorSet.minLimit = factor;
        corridorSet.baseValue = baseEcpm;
        if (DebugFlags.verboseLogging) {
            new StringBuilder()
                    .append("AECorridorSetterBy1011 ==> 最终Floor Price: ")
                    .append(corridorSet.weight)
                    .append(", Factor: ").append(factor)
                    .append(", originalEcpm: ").append(baseEcpm)
                    .append(", algorithmFactor: ").append(algorithmFactor);
        }
        return corridorSet;
    }

    /**
     * 计算底价的通用逻辑
     */
    private AECorridorSet computeCorridor(double lastEcpm, double requestEcpm) {
        double baseEcpm;
        double factor = getFloorFactor();
        // Without a positive last eCPM the load eCPM is used as is; otherwise the larger value
        // wins. So last 1.1 and load 0.9 give 1.1, while last 0 and load 0.9 give 0.9.
        baseEcpm = (lastEcpm <= 0) ? requestEcpm : Math.max(lastEcpm, requestEcpm);
        if (DebugFlags.verboseLogging) {
            new StringBuilder()
                    .append("AECorridorSetterBy1011 ==> 使用的eCPM: ").append(baseEcpm)
                    .append(", lastEcpm: ").append(lastEcpm)
                    .append(", adUnit2Ecpm: ").append(requestEcpm)
                    .append(", floorPriceFactor: ").append(factor)
                    .append(", showTimes: ").append(showTimesCounter.get());
        }
        return buildCorridor(baseEcpm, factor);
    }

    /**
     * 根据当前session已展示广告次数获取对应的底板系数
     */
    private double getFloorFactor() {
        if (showCountRangHelper != null) {
            // The count is read at request time, so a corridor requested before any show looks up
            // 0, and one requested after two shows looks up 2.
            JSONObject jsonObject = showCountRangHelper.getJsonByValue(showTimesCounter.get());
            if (jsonObject != null && jsonObject.has("floor_factor")) {
                // If floor_factor is present but not numeric, optDouble returns the 3.0 default,
                // matching the fallback below.
                return jsonObject.optDouble("floor_factor", 3.0);
            }
        }
        logConfigMissing();
        return 3.0;
    }


    /**
     * 初始化从Json配置加载的参数
     */
    private void initConfigFromJson(JSONObject jsonObject) {
        try {
            // A null config leaves the helper null, which makes every factor lookup return 3.0.
            if (jsonObject == null) {
                return;
            }
            // 解析场景配置
            if (jsonObject.has("session_show_count_rang")) {
                JSONObject showCountRangObj = jsonObject.optJSONObject("session_show_count_rang");
                if (showCountRangObj != null) {
                    this.showCountRangHelper = new RangeParser();
                    showCountRangHelper.parseRangeData("AECorridorSetterBy1011", showCountRangObj);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/business/manager/max/template/corridor/setter/AECorridorSetterBy1011",
                    "initConfigFromJson");
            new StringBuilder()
                    .append("AECorridorSetterBy1011 ==> initConfigFromJson error: ")
                    .append(e.getMessage());
        }
    }

    @Override
    public void onRewardAdShow(WAdConfig adBean) {
        super.onRewardAdShow(adBean);
        if (adBean != null) {
            recordRewardEcpm(adBean.adRevenue * 1000);
        }
        // The eCPM is recorded before the count increases. The next getRewardCorridor or
        // getInsertCorridor call then uses the new count.
        int rewardShowTimes = showTimesCounter.incrementAndGet();
        if (DebugFlags.verboseLogging) {
            new StringBuilder()
                    .append("AECorridorSetterBy1011 ==> 激励视频广告展示计数 - showTimesCounter: ")
                    .append(rewardShowTimes);
        }
    }

    @Override
    public AECorridorSet getInsertCorridor() {
        double lastEcpm = getInsertLastEcpm();
        double adUnitId2LoadEcpm = VSPUtils.getInstance().getInterEcpmLast();
        if (DebugFlags.verboseLogging) {
            new StringBuilder()
                    .append("AECorridorSetterBy1011 ==> 插屏 lastEcpm: ").append(lastEcpm)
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
        // Interstitial shows increment the same counter as reward shows, so one of each moves the
        // lookup value from 0 to 2.
        int insertShowTimes = showTimesCounter.incrementAndGet();
        if (DebugFlags.verboseLogging) {
            new StringBuilder()
                    .append("AECorridorSetterBy1011 ==> 插屏广告展示计数 - showTimesCounter: ")
                    .append(insertShowTimes);
        }
    }

    @Override
    public AECorridorSet getRewardCorridor() {
        double lastEcpm = getRewardLastEcpm();
        double adUnitId2LoadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
        if (DebugFlags.verboseLogging) {
            new StringBuilder()
                    .append("AECorridorSetterBy1011 ==> 激励 lastEcpm: ").append(lastEcpm)
                    .append(", adUnit2Ecpm: ").append(adUnitId2LoadEcpm);
        }
        return computeCorridor(lastEcpm, adUnitId2LoadEcpm);
    }
}
