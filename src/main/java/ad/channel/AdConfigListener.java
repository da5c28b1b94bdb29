/*
 * Callback contract that reports an initialization outcome and, separately, a loaded ad
 * configuration.
 */
package ad.channel;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

public interface AdConfigListener {
    void onInitResult(boolean success);

    void onAdConfigLoaded(WAdConfig config);
}
