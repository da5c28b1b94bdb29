/*
 * Contract that returns a JSON config object for a given ad type.
 */
package app.extra;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import org.json.JSONObject;

public interface AdExtraProvider {
    JSONObject getConfig(WAdConfig.AdType adType);
}
