/*
 * Reward-loader counterpart of InsertAdLoader. At construction it parses serial_load_error into a
 * byte mode and reads is_failed_reset_load2_ecpm from the LoadInfo's load logic, exposing both to
 * subclasses.
 */
package loaders;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;

import ad.loader.AbstractRewardLoader;
import banner.LoadInfo;

import org.json.JSONObject;

public abstract class RewardAdLoader extends AbstractRewardLoader {
    protected final byte serialLoadError;
    protected boolean failedResetLoad2Ecpm;
    protected JSONObject loadConfig;

    /**
     * A null load logic leaves serialLoadError at 0 and failedResetLoad2Ecpm at false. The ad
     * argument itself is dereferenced at once, so it cannot be null.
     */
    public RewardAdLoader(LoadInfo ad) {
        this.loadConfig = ad.getLoadLogic();
        this.serialLoadError = parseSerialLoadError(loadConfig);
        if (loadConfig != null) {
            failedResetLoad2Ecpm = loadConfig.optBoolean("is_failed_reset_load2_ecpm");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("loadReward==> isFailedResetLoad2Ecpm:").append(failedResetLoad2Ecpm);
            }
        }
    }

    // 0: default, 1: "ignore_loading_or_65s", 2: "ignore_loading"
    private byte parseSerialLoadError(JSONObject loadConfig) {
        byte serialLoadError = 0;
        if (loadConfig == null) {
            return serialLoadError;
        }
        String serialLoadAdErrorConfig = loadConfig.optString("serial_load_error");
        if (StringUtils.isEmpty(serialLoadAdErrorConfig)) {
            return serialLoadError;
        }
        // An unknown non-empty value such as "skip" matches neither branch and keeps 0, the same
        // as a missing key.
        if ("ignore_loading_or_65s".equals(serialLoadAdErrorConfig)) {
            serialLoadError = 1;
        } else if ("ignore_loading".equals(serialLoadAdErrorConfig)) {
            serialLoadError = 2;
        }
        return serialLoadError;
    }
}
