/*
 * Base class for adapters that keeps the main, extra and AE configs given to the constructor and
 * supplies pass-through defaults for the AdAdapter hooks.
 */
package ad.network;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.business.manager.max.config.AEConfig;

import org.json.JSONObject;

public abstract class AbstractAdAdapter implements AdAdapter {
    protected JSONObject mainConfig;
    protected JSONObject extraConfig;
    protected AEConfig aeConfig;
    public AbstractAdAdapter(JSONObject mainConfig, JSONObject extraConfig, AEConfig aeConfig) {
        this.mainConfig = mainConfig;
        this.extraConfig = extraConfig;
        this.aeConfig = aeConfig;
    }

    @Override
    public String getNetworkName() {
        // No network name by default; a subclass that needs one overrides this method.
        return null;
    }

    @Override
    public JSONObject preprocessParams(JSONObject params) {
        return params;
    }

    @Override
    public JSONObject postprocessParams(JSONObject params) {
        return params;
    }

    @Override
    public AEConfig getAeConfig(WAdConfig.AdType adType) {
        // adType is ignored here, so every ad type gets the single AEConfig given to the
        // constructor.
        return aeConfig;
    }
}
