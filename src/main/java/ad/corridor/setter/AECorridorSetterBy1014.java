/*
 * Sets interstitial and rewarded floors from a single eCPM rather than a maximum. It uses the last
 * show eCPM when positive, and otherwise the id2 load eCPM. When the last show eCPM is used, the
 * coefficient comes from a range table keyed by one show counter that both show callbacks
 * increment. The id2 path uses the configured floor_factor. The algorithm factor overrides either
 * choice, and the result is written into the inherited corridorSet.
 */
package ad.corridor.setter;

import app.ad.config.AECorridorSet;
import ad.max.helper.RangeParser;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.PrefsManager;
import diagnostics2.ExceptionReporter;
import corridor.BaseCorridorSetter;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class AECorridorSetterBy1014 extends BaseCorridorSetter {
    private volatile double floorFactor;
    private volatile RangeParser sessionShowCountRange; // 展示次数区间
    /**
     * Shared by the interstitial and rewarded callbacks, so a show of either type moves the range
     * lookup for both. It is not persisted and starts at 0 with each instance.
     */
    private final AtomicInteger showTimesCounter = new AtomicInteger(0); 

    public AECorridorSetterBy1014(AECorridorSet aeCorridorSet) {
        super(aeCorridorSet);
        parseConfig(aeCorridorSet.getCsLogic());
    }

    private void checkDebugFlag() {
        // Intentionally empty.
    }

    /**
     * A positive eCPM and a positive factor are both required for a nonzero weight. Any zero or
     * negative input makes the floor 0, while minLimit and baseValue still record the inputs.
     */
    private AECorridorSet computeFloorPrice(final double originalEcpm, final double floorPriceFactor) {
        double factor = floorPriceFactor;
        if (this.fromAlgorithm && this.algorithmFactor >= 0.0d) {
            factor = this.algorithmFactor;
        }
        // Example: eCPM 2.0 with factor 1.5 gives weight 3.0. Factor 0 gives weight 0.
        if (originalEcpm > 0.0d && factor > 0.0d) {
            this.corridorSet.weight = originalEcpm * factor;
        } else {
            this.corridorSet.weight = 0.0d;
        }

        this.corridorSet.minLimit = factor;
        this.corridorSet.baseValue = originalEcpm;

        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("AECorridorSetterBy1014 ==> 最终Floor Price: ").append(this.corridorSet.weight).append(
                    ", Factor: ").append(factor).append(", originalEcpm: ").append(originalEcpm).append(", algorithmFactor: ").append(this.algorithmFactor);
        }
        return this.corridorSet;
    }

    private AECorridorSet computeCorridorSet(double lastEcpm, double adUnit2Ecpm) {
        double usedEcpm;
        double floorPriceFactor;
        
        // Example: with lastEcpm 0 and id2 eCPM 3.0, the base is 3.0 and the factor is
        // floorFactor. That field is 0.0 if unconfigured, which makes the floor 0 unless the
        // algorithm factor applies.
        if (lastEcpm <= 0) {
            // 没有上次展示 eCPM 时使用 id2 的 eCPM
            usedEcpm = adUnit2Ecpm;
            floorPriceFactor = this.floorFactor;
        } else {
            // 否则使用 lastEcpm
            usedEcpm = lastEcpm;
            // Only this branch consults the show-count range. The id2 branch ignores the show
            // count entirely.
            floorPriceFactor = getFloorFactor();
        }
        
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("AECorridorSetterBy1014 ==> 使用的eCPM: ").append(usedEcpm)
                    .append(", lastEcpm: ").append(lastEcpm)
                    .append(", adUnit2Ecpm: ").append(adUnit2Ecpm)
                    .append(", floorPriceFactor: ").append(floorPriceFactor)
                    .append(", showTimes: ").append(showTimesCounter.get());
        }
        
        return computeFloorPrice(usedEcpm, floorPriceFactor);
    }

    private double getFloorFactor() {
        // Falls back to 2.5 when there is no range table, no entry matches the current count, or
        // the entry lacks floor_factor.
        if (sessionShowCountRange == null) {
            checkDebugFlag();
            return 2.5; // 默认系数为 2.5
        }

        JSONObject jsonResult = sessionShowCountRange.getJsonByValue(showTimesCounter.get());
        if (jsonResult == null) {
            checkDebugFlag();
            return 2.5;
        }

        if (!jsonResult.has("floor_factor")) {
            checkDebugFlag();
            return 2.5;
        }

        // optDouble also returns 2.5 when floor_factor is present but not numeric.
        return jsonResult.optDouble("floor_factor", 2.5d);
    }

    /**
     * A null object or missing keys leave floorFactor at 0.0 and sessionShowCountRange null.
     */
    private void parseConfig(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                if (jsonObject.has("floor_factor")) {
                    this.floorFactor = jsonObject.optDouble("floor_factor");
                }

                if (jsonObject.has("session_show_count_rang")) {
                    JSONObject rangeObj = jsonObject.optJSONObject("session_show_count_rang");
                    if (rangeObj != null) {
                        this.sessionShowCountRange = new RangeParser();
                        this.sessionShowCountRange.parseRangeData("AECorridorSetterBy1014", rangeObj);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/corridor/setter/AECorridorSetterBy1014", "initConfigFromJson");
            new StringBuilder().append("AECorridorSetterBy1014 ==> initConfigFromJson error: ").append(e.getMessage());
        }
    }

    @Override
    public void onAdRevenue(WAdConfig iAd) {
        super.onAdRevenue(iAd);
        if (iAd != null) {
            updateRewardShowEcpm(iAd.adRevenue * 1000.0d);
        }
        // Increments the shared counter, so a rewarded show also advances the count used for
        // interstitial floors.
        int currentCount = showTimesCounter.incrementAndGet();
        
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("AECorridorSetterBy1014 ==> 激励视频广告展示计数 - showTimesCounter: ").append(currentCount);
        }
    }

    @Override
    public AECorridorSet computeLoadFloor() {
        double lastEcpm = getInterLastShowEcpm();
        double adUnit2Ecpm = PrefsManager.getInstance().getInterEcpmLast();
        
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("AECorridorSetterBy1014 ==> 插屏 lastEcpm: ").append(lastEcpm)
                    .append(", adUnit2Ecpm: ").append(adUnit2Ecpm);
        }
        
        return computeCorridorSet(lastEcpm, adUnit2Ecpm);
    }

    @Override
    public void onAdLoadRevenue(WAdConfig iAd) {
        super.onAdLoadRevenue(iAd);
        if (iAd != null) {
            updateInterShowEcpm(iAd.adRevenue * 1000.0d);
        }
        int currentCount = showTimesCounter.incrementAndGet();
        
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("AECorridorSetterBy1014 ==> 插屏广告展示计数 - showTimesCounter: ").append(currentCount);
        }
    }

    @Override
    public AECorridorSet computeAltLoadFloor() {
        double lastEcpm = getRewardLastShowEcpm();
        double adUnit2Ecpm = PrefsManager.getInstance().getRewardEcpmLast();
        
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("AECorridorSetterBy1014 ==> 激励 lastEcpm: ").append(lastEcpm)
                    .append(", adUnit2Ecpm: ").append(adUnit2Ecpm);
        }
        
        return computeCorridorSet(lastEcpm, adUnit2Ecpm);
    }
}
