/*
 * Creates the interstitial or rewarded loader named by a LoadInfo's load id, with "fsl_" ids for
 * interstitials and "rvl_" ids for rewards. Each method counts an attempt as "aa" and a null
 * result as "xa" on its own monitor. It returns a new loader per call, or null when the id is
 * missing or unmatched.
 */
package app.factory;

import com.zaldetec.juggle.common.utils.DebugFlags;

import banner.LoadInfo;

import ad.loader.InterstitialLoader;
import ad.loader.RewardLoader;
import ad.reward.RewardLoader1007;
import ad.reward.RewardLoader1008;
import ad.reward.RewardLoader1011;
import ad.reward.RewardLoaderBy1001;
import ad.reward.RewardLoaderBy1002;
import ad.reward.RewardLoaderBy1003;
import ad.reward.RewardLoaderBy1005;
import ad.reward.RewardLoaderBy104010;
import ad.reward.RewardLoaderLastSession;
import app.insert.InsertLoaderBy1001;
import app.insert.InsertLoaderBy1002;
import app.insert.InsertLoaderBy1003;
import app.insert.InsertLoaderBy1005;
import app.insert.InsertLoaderBy1006;
import app.insert.InsertLoaderBy1007;
import app.insert.InsertLoaderBy1008;
import app.insert.InsertLoaderBy1011;
import app.insert.InsertLoaderBy104010;
import app.monitor.MonitorCounter;

/**
 * @Description: 插屏与激励加载器工厂类
 */
public abstract class LoaderFactory {


    // 创建插屏加载
    public static InterstitialLoader createInsertLoader(LoadInfo cfg) {
        // Only null is screened out here, unlike the emptiness check in the other factories, so an
        // empty id still records "aa" and then matches no case; cfg must not be null.
        if (cfg.getLoadId() != null) {
            MonitorCounter.recordInsert("aa");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("\u63d2\u5c4f\uff1aparseConfigLoader, getLoadId:").append(cfg.getLoadId());
            }
            // getLoadId is read again for the switch; the null check above keeps this switch from
            // throwing only if the getter returns the same value as on the earlier call.
            switch (cfg.getLoadId()) {
                case "fsl_1002": {
                    return new InsertLoaderBy1002(cfg);
                }
                case "fsl_1003": {
                    return new InsertLoaderBy1003(cfg);
                }
                case "fsl_1005": {
                    return new InsertLoaderBy1005(cfg);
                }
                case "fsl_1006": {
                    return new InsertLoaderBy1006(cfg);
                }
                case "fsl_1007": {
                    return new InsertLoaderBy1007(cfg);
                }
                case "fsl_1011": {
                    return new InsertLoaderBy1011(cfg);
                }
                case "fsl_1001": {
                    return new InsertLoaderBy1001(cfg);
                }
                case "fsl_1008": {
                    return new InsertLoaderBy1008(cfg);
                }
                case "fsl_104010": {
                    return new InsertLoaderBy104010(cfg);
                }
            }

        }

        // Reached for a null or unmatched id; for example "rvl_1001" passed here finds no case
        // because interstitial ids use the "fsl_" prefix, so it records "aa" then "xa".
        MonitorCounter.recordInsert("xa");
        return null;
    }

    // 创建激励加载
    public static RewardLoader createRewardLoader(LoadInfo cfg) {
        if (cfg.getLoadId() != null) {
            MonitorCounter.recordReward("aa");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("\u6fc0\u52b1\uff1aparseConfigLoader, getLoadId:").append(cfg.getLoadId());
            }
            switch (cfg.getLoadId()) {
                case "rvl_1001": {
                    return new RewardLoaderBy1001(cfg);
                }
                case "rvl_1002": {
                    return new RewardLoaderBy1002(cfg);
                }
                case "rvl_1003": {
                    return new RewardLoaderBy1003(cfg);
                }
                case "rvl_1011": {
                    return new RewardLoader1011(cfg);
                }
                case "rvl_1005": {
                    return new RewardLoaderBy1005(cfg);
                }
                case "rvl_1007": {
                    return new RewardLoader1007(cfg);
                }
                case "rvl_1008": {
                    return new RewardLoader1008(cfg);
                }

                case "rvl_104010": {
                    return new RewardLoaderBy104010(cfg);
                }

                // This id maps to RewardLoaderLastSession rather than to a class carrying its
                // number.
                case "rvl_1006": {
                    return new RewardLoaderLastSession(cfg);
                }

            }
        }

        // Mirrors the interstitial fallback, recorded through recordReward instead.
        MonitorCounter.recordReward("xa");
        return null;
    }
}
