/*
 * Builds the two per-placement modifiers from config. createCsTemplate maps a corridor-set
 * config's csId to a BaseCorridorSetter, and createCuTemplate maps a corridor-update config's cuId
 * to a BaseAdAdapter. Both return null for a null config or unknown id. Each step is counted
 * through logAdResult, which routes the counter key to the interstitial or reward monitor by ad
 * type. Counter keys are prefixed with the caller's idx, so several modifiers on one placement
 * stay distinguishable. No state is shared between calls.
 */
package app.factory;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import ad.base.BaseAdAdapter;
import ad.corridor.AECorridorUpdaterBy1001;
import ad.corridor.AECorridorUpdaterBy1002;
import ad.corridor.AdjacentRatioFloorUpdater;
import ad.corridor.ContinueFailCorridorUpdater;
import ad.corridor.FailFactorListFloorUpdater;
import ad.corridor.SessionShowFloorUpdater;
import ad.corridor.StackingCorridorUpdater;
import ad.corridor.TimeIntervalCorridorUpdater;

import ad.corridor.setter.AECorridorSetterBy1008;
import ad.corridor.setter.AECorridorSetterBy1009;
import ad.corridor.setter.AECorridorSetterBy1010;
import ad.corridor.setter.AECorridorSetterBy1011;
import ad.corridor.setter.AECorridorSetterBy1012;
import ad.corridor.setter.AECorridorSetterBy1013;
import ad.corridor.setter.AECorridorSetterBy1014;
import ad.corridor.setter.AECorridorSetterBy1015;
import ad.corridor.setter.AECorridorSetterBy1016;
import ad.corridor.setter.AECorridorSetterBy1017;
import ad.corridor.setter.AECorridorSetterBy1018;
import ad.corridor.setter.AdCorridorSetter1021;
import ad.corridor.setter.AeCorridorSetter;
import ad.corridor.setter.ConfigurableCorridorSetter;
import ad.corridor.setter.CorridorSetter;
import ad.corridor.setter.CycleCorridorSetter;
import ad.corridor.setter.DictCorridorSetter;
import ad.corridor.setter.EcpmCorridorSetter;
import ad.corridor.setter.EcpmThresholdCorridorSetter;
import ad.corridor.setter.FixedFactorCorridorSetter;
import ad.corridor.setter.LastSessionCorridorSetter;
import ad.corridor.setter.LocalTimeRangeCorridorSetter;
import ad.corridor.setter.MaxCorridorSetter;
import ad.corridor.setter.NoFloorCorridorSetter;
import ad.corridor.setter.SessionAwareCorridorSetter;
import ad.corridor.setter.SessionFlagCorridorSetter;
import ad.corridor.setter.ShowIntervalCorridorSetter;
import ad.corridor.setter.ThreeEcpmCorridorSetter;
import ad.corridor.setter.TimeBasedCorridorSetter;

import app.ad.config.AECorridorSet;
import app.ad.config.AECorridorUpdate;
import app.monitor.MonitorCounter;

import corridor.BaseCorridorSetter;

/**
 * @Description: 广告位样式模板工厂类
 */
public abstract class CreativeTemplateFactory {

    // 创建广告位修饰器 BaseCorridorSetter
    public static BaseCorridorSetter createCsTemplate(AECorridorSet aeCo, WAdConfig.AdType type, int idx) {
        // A null config skips both the "ga" count and the lookup and goes straight to the "xc"
        // count.
        if (aeCo != null) {
            // The key is idx followed by the suffix; for example idx 2 with an interstitial type
            // records "2ga" via recordInsert.
            logAdResult(idx + "ga", type);
            String templateId = aeCo.getCsId();

            // Switching on a String calls hashCode on it, so a config whose csId is null throws
            // NullPointerException here instead of returning null; matching is exact and
            // case-sensitive.
            switch (templateId){
                case "cs_1020" : {
                    return new CorridorSetter(aeCo);
                }
                case "cs_1017" : {
                    return new AECorridorSetterBy1017(aeCo);
                }
                case "cs_105002": {
                    return new LastSessionCorridorSetter(aeCo);
                }
                case "cs_1000" : {
                    return new NoFloorCorridorSetter(aeCo);
                }
                case "cs_1001" : {
                    return new AeCorridorSetter(aeCo);
                }
                case "cs_104003" : {
                    return new CycleCorridorSetter(aeCo);
                }
                case "cs_1002" : {
                    return new ShowIntervalCorridorSetter(aeCo);
                }
                case "cs_1003" : {
                    return new EcpmThresholdCorridorSetter(aeCo);
                }
                case "cs_1004" : {
                    return new SessionAwareCorridorSetter(aeCo);
                }
                case "cs_1005" : {
                    return new SessionFlagCorridorSetter(aeCo);
                }
                case "cs_1006" : {
                    return new EcpmCorridorSetter(aeCo);
                }
                case "cs_1007" : {
                    return new TimeBasedCorridorSetter(aeCo);
                }
                case "cs_1008" : {
                    return new AECorridorSetterBy1008(aeCo);
                }
                case "cs_1009" : {
                    return new AECorridorSetterBy1009(aeCo);
                }
                case "cs_1010" : {
                    return new AECorridorSetterBy1010(aeCo);
                }
                case "cs_1011" : {
                    return new AECorridorSetterBy1011(aeCo);
                }
                case "cs_1012" : {
                    return new AECorridorSetterBy1012(aeCo);
                }
                case "cs_1013" : {
                    return new AECorridorSetterBy1013(aeCo);
                }
                case "cs_1014" : {
                    return new AECorridorSetterBy1014(aeCo);
                }
                case "cs_1024" : {
                    return new LocalTimeRangeCorridorSetter(aeCo);
                }
                case "cs_1015" : {
                    return new AECorridorSetterBy1015(aeCo);
                }
                case "cs_1016" : {
                    return new AECorridorSetterBy1016(aeCo);
                }
                case "cs_1018" : {
                    return new AECorridorSetterBy1018(aeCo);
                }
                case "cs_1019" : {
                    return new MaxCorridorSetter(aeCo);
                }
                case "cs_1021" : {
                    return new AdCorridorSetter1021(aeCo);
                }
                case "cs_110010" : {
                    return new ConfigurableCorridorSetter(aeCo);
                }
                case "cs_110012" : {
                    return new DictCorridorSetter(aeCo);
                }
                case "cs_104002" : {
                    return new ThreeEcpmCorridorSetter(aeCo);
                }
                // Case order has no effect on the result because every label is distinct; a new id
                // can go anywhere, and repeating an existing label is a compile error.
                case "cs_110004": {
                    return new FixedFactorCorridorSetter(aeCo);
                }
            }
        }

        // Reached for a null config or an unmatched csId; for example idx 0, reward type and id
        // "cs_9999" record "0ga" and then "0xc" through recordReward before returning null.
        logAdResult(idx + "xc", type);
        return null;
    }

    // 创建广告更新修饰器   BaseAdAdapter
    public static BaseAdAdapter createCuTemplate(AECorridorUpdate aeCu, WAdConfig.AdType type, int idx) {
        // Same flow as createCsTemplate, with "ha" marking a lookup and "xd" marking a null
        // result.
        if (aeCu != null) {
            logAdResult(idx + "ha", type);
            String templateId = aeCu.getCuId();

            // A null cuId throws NullPointerException in this switch, as with csId above.
            switch (templateId) {
                case "cu_110005": {
                    return new SessionShowFloorUpdater(aeCu);
                }
                case "cu_110002": {
                    return new FailFactorListFloorUpdater(aeCu);
                }
                case "cu_104006": {
                    return new AdjacentRatioFloorUpdater(aeCu);
                }
                case "cu_1001" : {
                    return new AECorridorUpdaterBy1001(aeCu);
                }
                case "cu_1002" : {
                    return new AECorridorUpdaterBy1002(aeCu);
                }
                case "cu_1003" : {
                    return new StackingCorridorUpdater(aeCu);
                }
                case "cu_1004" : {
                    return new TimeIntervalCorridorUpdater(aeCu);
                }
                case "cu_1005" : {
                    return new ContinueFailCorridorUpdater(aeCu);
                }
            }
        }

        // Null-config and unmatched-id paths end here; callers receive null and must handle it.
        logAdResult(idx + "xd" , type);
        return null;
    }

    /**
     * Despite its name, the first parameter is the full counter key, not an ad type; it is
     * recorded only for interstitial and reward types.
     */
    private static void logAdResult(String type, WAdConfig.AdType adType) {
        // Enum constants are compared by identity, which is exact for enums.
        if (adType == WAdConfig.AdType.interstitialAd) {
            MonitorCounter.recordInsert(type);
        } else if(adType == WAdConfig.AdType.rewardAd) {
            MonitorCounter.recordReward(type);
        }
    }
}
