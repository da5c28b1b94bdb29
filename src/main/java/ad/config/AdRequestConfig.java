package ad.config;

import android.os.Bundle;

/**
 * What every SCAR ad request carries: the request agent, which is the text the adapter is built
 * with, and the AdMob network extras (none are set).
 */
public class AdRequestConfig {
    private final String requestAgent;

    public AdRequestConfig(String requestAgent) {
        this.requestAgent = requestAgent;
    }

    public String getRequestAgent() {
        return requestAgent;
    }

    public Bundle getNetworkExtras() {
        return new Bundle();
    }
}
