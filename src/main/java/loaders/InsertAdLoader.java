/*
 * Base for interstitial loaders that reads two settings from the LoadInfo's load-logic JSON at
 * construction. One is a serial-load error mode byte and the other is the
 * is_failed_reset_load2_ecpm flag. Subclasses read both through the protected fields.
 */
package loaders;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;

import ad.loader.AbstractInterstitialLoader;
import banner.LoadInfo;

import org.json.JSONObject;

public abstract class InsertAdLoader extends AbstractInterstitialLoader {
    /**
     * Final, so the mode fixed at construction stays even if loadLogicJson is later replaced.
     */
    protected final byte serialLoadMode;
    protected boolean failedResetLoad2Ecpm;
    protected JSONObject loadLogicJson;

    /**
     * Reads load settings once at construction. A null load logic leaves serialLoadMode at 0 and
     * failedResetLoad2Ecpm false.
     */
    public InsertAdLoader(LoadInfo ad) {
        this.loadLogicJson = ad.getLoadLogic();
        this.serialLoadMode = parseSerialLoadError(this.loadLogicJson);
        if (loadLogicJson != null) {
            // optBoolean gives false when the key is missing or holds no boolean value.
            failedResetLoad2Ecpm = loadLogicJson.optBoolean("is_failed_reset_load2_ecpm");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("loadInsert==> isFailedResetLoad2Ecpm:").append(failedResetLoad2Ecpm);
            }
        }
    }

    // 0: default, 1: "ignore_loading_or_65s", 2: "ignore_loading"
    private byte parseSerialLoadError(JSONObject loadLogicJson) {
        byte serialLoadMode = 0;
        if (loadLogicJson == null) {
            return serialLoadMode;
        }
        // optString gives an empty result for a missing key, so an absent setting and an empty one
        // both return mode 0 early.
        String serialLoadAdErrorConfig = loadLogicJson.optString("serial_load_error");
        if (StringUtils.isEmpty(serialLoadAdErrorConfig)) {
            return serialLoadMode;
        }
        // The match is exact and case-sensitive. Any other non-empty value, for example
        // "IGNORE_LOADING", leaves the mode at 0.
        if ("ignore_loading_or_65s".equals(serialLoadAdErrorConfig)) {
            serialLoadMode = 1;
        } else if ("ignore_loading".equals(serialLoadAdErrorConfig)) {
            serialLoadMode = 2;
        }
        return serialLoadMode;
    }
}
