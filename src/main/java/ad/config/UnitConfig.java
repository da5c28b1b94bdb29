package ad.config;

import app.adconfig.AdConfigVariantA;

/**
 * Load settings of one MAX interstitial unit: whether it loads again on its own, whether a failed
 * load is retried, how many retries it gets, and whether it loads first. The insert manager builds
 * one per unit for each plan and hands it to the unit's setLoadConfig or setSdkConfig. For the
 * server's per-unit entry ("ad_unit_N" of "ae_sdk_config") it is also the sdk config that
 * MaxFullScreenManager.createCorridor parses and gives the unit's corridor, which a unit's
 * applyAdConfig or setAdPlanAndListeners takes as its AdConfigVariantA.
 */
public class UnitConfig extends AdConfigVariantA {
    private boolean autoLoad;
    private boolean retryOnFail;
    private int maxRetry;
    private boolean loadFirst;
    // Per-group switches some plans set (fs6425, fs6504, fs6524, fs6525, fs6624); nothing reads them yet.
    private boolean fs6425Enabled, fs6504Enabled, fs6524Enabled, fs6525Enabled, fs6624Enabled;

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

        public Builder setFs6425Enabled(boolean enabled) {
            config.fs6425Enabled = enabled;
            return this;
        }

        public Builder setFs6504Enabled(boolean enabled) {
            config.fs6504Enabled = enabled;
            return this;
        }

        public Builder setFs6524Enabled(boolean enabled) {
            config.fs6524Enabled = enabled;
            return this;
        }

        public Builder setFs6525Enabled(boolean enabled) {
            config.fs6525Enabled = enabled;
            return this;
        }

        public Builder setFs6624Enabled(boolean enabled) {
            config.fs6624Enabled = enabled;
            return this;
        }

        public UnitConfig build() {
            return config;
        }
    }
}
