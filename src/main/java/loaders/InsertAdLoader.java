package loaders;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;

import ad.loader.AbstractInterstitialLoader;
import banner.LoadInfo;

import org.json.JSONObject;

public abstract class InsertAdLoader extends AbstractInterstitialLoader {
    protected final byte serialLoadError;
    protected boolean failedResetLoad2Ecpm;
    protected JSONObject loadConfig;

    /**
     * Reads load settings once at construction. A null load logic leaves serialLoadError at 0 and
     * failedResetLoad2Ecpm false.
     */
    public InsertAdLoader(LoadInfo ad) {
        this.loadConfig = ad.getLoadLogic();
        this.serialLoadError = parseSerialLoadError(this.loadConfig);
        if (loadConfig != null) {
            // optBoolean yields false when the key is missing.
            failedResetLoad2Ecpm = loadConfig.optBoolean("is_failed_reset_load2_ecpm");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("loadInsert==> isFailedResetLoad2Ecpm:").append(failedResetLoad2Ecpm);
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
        // Only these two exact strings change the result; any other non-empty value also stays 0.
        if ("ignore_loading_or_65s".equals(serialLoadAdErrorConfig)) {
            serialLoadError = 1;
        } else if ("ignore_loading".equals(serialLoadAdErrorConfig)) {
            serialLoadError = 2;
        }
        return serialLoadError;
    }
}
