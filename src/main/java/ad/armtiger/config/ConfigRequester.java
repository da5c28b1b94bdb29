package ad.armtiger.config;

import app.ad.config.ArmTigerData;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

/**
 * Fetches one kind of arm-tiger config for an ad type; ArmTigerType maps a config name to one.
 */
public interface ConfigRequester {
    void requestConfig(WAdConfig.AdType adType, ArmTigerData loadOptions, ConfigCallback callback);
}
