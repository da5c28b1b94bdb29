/*
 * Holds the WAdConfig queued by the bridge emitter until InitAdSdk can be sent to JavaScript.
 */
package app.react;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

public class InitAdSdkEvent {

    private final WAdConfig adConfig;

    public InitAdSdkEvent(WAdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public WAdConfig getAdConfig() {
        return adConfig;
    }
}
