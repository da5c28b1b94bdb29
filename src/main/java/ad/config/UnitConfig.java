package ad.config;

import app.adconfig.AdBaseConfig;

/**
 * Load settings of one MAX interstitial unit: whether it loads again on its own, whether a failed
 * load is retried, how many retries it gets, and whether it loads first. The insert manager builds
 * one per unit for each plan and hands it to the unit's setLoadConfig or setSdkConfig. For the
 * server's per-unit entry ("ad_unit_N" of "ae_sdk_config") it is also the sdk config that
 * MaxFullScreenManager.createCorridor parses and gives the unit's corridor.
 */
public class UnitConfig extends AdBaseConfig {
    private boolean autoLoad;
    private boolean retryOnFail;
    private int maxRetry;
    private boolean loadFirst;

    public int getMaxRetry() {
        return maxRetry;
    }

    public boolean isAutoLoad() {
        return autoLoad;
    }

    public boolean isRetryOnFail() {
        return retryOnFail;
    }

    public static class Builder {
        private final UnitConfig config = new UnitConfig();

        public Builder setAutoLoad(boolean autoLoad) {
            config.autoLoad = autoLoad;
            return this;
        }

        public Builder setRetryOnFail(boolean retryOnFail) {
            config.retryOnFail = retryOnFail;
            return this;
        }

        public Builder setMaxRetry(int maxRetry) {
            config.maxRetry = maxRetry;
            return this;
        }

        public Builder setLoadFirst(boolean loadFirst) {
            config.loadFirst = loadFirst;
            return this;
        }

        public UnitConfig build() {
            return config;
        }
    }
}
