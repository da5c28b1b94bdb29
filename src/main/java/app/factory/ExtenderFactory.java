/*
 * Picks the ad adapter that extends interstitial or rewarded loading, keyed by the "extend_id"
 * field of the ad-id config; the same three inputs are passed unchanged to whichever extender is
 * built. Both methods count a lookup as "ca" and a null result as "xb", on the interstitial or
 * reward monitor respectively.
 */
package app.factory;

import com.zaldetec.juggle.ad.business.manager.max.config.AEConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;

import org.json.JSONObject;

import ad.extender.InsertLoadIdExtender;
import ad.extender.LoaderExtenderBase;
import ad.network.AdAdapter;
import app.monitor.MonitorCounter;
import reward.RewardExtenderBy104005;

/**
 * 创建扩展器工厂类
 */
public abstract class ExtenderFactory {

    // 创建插屏的广告扩展器
    public static AdAdapter createInsertExtender(JSONObject adIdConfig, JSONObject expDataObj, AEConfig config) {
        // optString returns an empty string when the key is absent, so a missing field behaves
        // like an unknown id and yields null; adIdConfig itself must not be null.
        String extendId = adIdConfig.optString("extend_id");

        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("\u63d2\u5c4f\uff1acreateInsertExtender, extendId:").append(extendId);
        }

        if (StringUtils.isNotEmpty(extendId)) {
            MonitorCounter.recordInsert("ca");
            switch (extendId) {
                // "ex_1002" and "fse_1001" both build the generic LoaderExtenderBase; only
                // "ex_104005" gets a type-specific extender.
                case "ex_1002" : {
                    return new LoaderExtenderBase(adIdConfig, expDataObj, config);
                }
                case "ex_104005" : {
                    return new InsertLoadIdExtender(adIdConfig, expDataObj, config);
                }

                case "fse_1001": {
                    return new LoaderExtenderBase(adIdConfig, expDataObj, config);
                }
            }
        }
        MonitorCounter.recordInsert("xb");
        return null;
    }

    // 创建奖励视频的广告扩展器
    public static AdAdapter createRewardExtender(JSONObject adIdConfig, JSONObject expDataObj, AEConfig config) {
        String extendId = adIdConfig.optString("extend_id");

        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("\u6fc0\u52b1\uff1acreateRewardExtender, extendId:").append(extendId);
        }

        if (StringUtils.isNotEmpty(extendId)) {
            MonitorCounter.recordReward("ca");
            switch (extendId) {
                case "ex_1002" : {
                    return new LoaderExtenderBase(adIdConfig, expDataObj, config);
                }
                case "ex_104005" : {
                    // The reward variant of "ex_104005" builds RewardExtenderBy104005, whereas the
                    // interstitial variant builds InsertLoadIdExtender.
                    return new RewardExtenderBy104005(adIdConfig, expDataObj, config);
                }
                case "rve_1001" : {
                    return new LoaderExtenderBase(adIdConfig, expDataObj, config);
                }

            }
        }

        MonitorCounter.recordReward("xb");
        return null;
    }
}
