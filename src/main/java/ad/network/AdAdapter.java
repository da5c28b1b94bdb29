/*
 * Contract for ad network adapters: a network name, two hooks that take and return params as
 * JSONObject, and an AEConfig per ad type.
 */
package ad.network;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.business.manager.max.config.AEConfig;

import org.json.JSONObject;

public interface AdAdapter {
    String getNetworkName();
    JSONObject preprocessParams(JSONObject params);
    JSONObject postprocessParams(JSONObject params);
    AEConfig getAeConfig(WAdConfig.AdType adType);
}
